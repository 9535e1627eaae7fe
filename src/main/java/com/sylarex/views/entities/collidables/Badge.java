/*
 * Base for collectible badges: each move steps the animation frame before the inherited movement,
 * and a collision also plays the pickup sound if one has been loaded.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.SylaRexApplication;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

public class Badge extends BaseView {

	/**
	 * This is static, so every Badge subclass shares it. A value of -1 means no sound is loaded,
	 * and playSound then stays silent.
	 */
	protected static int collideSound = -1;
	
	public Badge(FlappyView view, GameActivity game) {
		super(view, game);
	}

	protected void init() {
		height = bitmap.getHeight();
		frameTime = 2;
	}
	
	public void onCollision() {
		super.onCollision();
		playSound();
	}

	private void playSound() {
		if(collideSound!=-1){
			SylaRexApplication.getFlappyInstance().getSoundService().playShortSound(collideSound);
		}	
	}
	
	@Override
	public void move() {
		changeToNextFrame();
		super.move();
	}
}
