/*
 * Animated extra-life pickup using a 10-frame strip, with a VISIBLE, INVISIBLE or INIT state;
 * setting INIT restarts the badge through initBadge before the state is stored.
 */
package com.sylarex.views.entities.collidables;

import android.support.annotation.IntDef;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.services.SoundService;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LifeBadge extends Badge{

	public static final int VISIBLE= 0;

	public static final int INVISIBLE = 1;


	public static final int INIT = 3;

	@Retention(RetentionPolicy.SOURCE)
	@IntDef({VISIBLE, INVISIBLE, INIT})
	public @interface State { }

	@State
	int badgeState;
	
	public int getBadgeState() {
		return badgeState;
	}

	public void setBadgeState(@State int badgeState) {
		if(badgeState == INIT) {
			initBadge();
		}
		this.badgeState = badgeState;
	}

	public LifeBadge(FlappyView view, GameActivity game){
		super(view, game);
		if(bitmap == null){
			bitmap = Util.getBitmapAlpha8(game, R.drawable.life);
		}
		colNr = 10;
		width = bitmap.getWidth() / colNr;
		collideSound = SoundService.soundPool.load(game, R.raw.coin_pick, 1);
		variableCollisionTolerance = 30;
	}
	
	public void initBadge() {
		// Runs first so that height is set before y is placed one badge-height above the top edge.
		init();
		this.x =  view.getFixedWidth()*4/5;
		this.y = 0-this.height;
		this.speedX = - view.getSpeedX();
		// random()+0.5 lies in [0.5, 1.5), so with a view speed of 10 the cast gives a speedY of 5
		// to 14.
		this.speedY = (int) (view.getSpeedX()*(Math.random()+0.5));
	}
}
