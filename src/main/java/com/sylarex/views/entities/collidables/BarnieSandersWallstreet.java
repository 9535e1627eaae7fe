/*
 * One obstacle half drawn from the barnie_wall_street drawable. BaseObst loads its inverted
 * drawable when the half is at TOP.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

public class BarnieSandersWallstreet extends BaseObst {

	public BarnieSandersWallstreet(FlappyView view, GameActivity act, @Position int monumentPosition) {
		super(view, act, monumentPosition, R.drawable.barnie_wall_street);
		
	}
}
