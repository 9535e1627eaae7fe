/*
 * One obstacle half drawn from the bush_ballot drawable; a TOP half loads its inverted drawable
 * through BaseObst.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

public class JebBallot extends BaseObst {

    public JebBallot(FlappyView view, GameActivity act, @Position int monumentPosition) {
        super(view, act, monumentPosition, R.drawable.bush_ballot);
    }
}
