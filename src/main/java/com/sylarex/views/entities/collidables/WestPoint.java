/*
 * A BaseObst subtype that passes R.drawable.carson_west_point and the given position value to the
 * BaseObst constructor.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

public class WestPoint extends BaseObst {

    public WestPoint(FlappyView _view, GameActivity _game, int _obstaclePos) {
        super(_view, _game, _obstaclePos, R.drawable.carson_west_point);
    }

}
