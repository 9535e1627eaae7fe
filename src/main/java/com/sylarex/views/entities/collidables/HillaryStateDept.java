/*
 * One obstacle half drawn from the hillary_dept_state drawable; a TOP half loads its inverted
 * drawable through BaseObst.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

public class HillaryStateDept extends BaseObst {

	public HillaryStateDept(FlappyView view, GameActivity act, @Position int monumentPosition) {
		super(view, act, monumentPosition, R.drawable.hillary_dept_state);
	}
}
