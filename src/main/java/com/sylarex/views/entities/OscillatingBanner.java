/*
 * A FlyingBanner whose bitmap is a floating billboard for type trump and otherwise a random
 * reporter balloon. It bobs vertically between bounds set a twentieth of the screen height above
 * and below its starting y. Each move runs the parent move first, and then oscilate steps y by
 * oscSpeed and flips direction at the bounds.
 */
package com.sylarex.views.entities;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class OscillatingBanner extends FlyingBanner {

	private int oscDirection = 0; //0 == moving up and 1 == moving down
	/**
	 * Stays 0 until setOscSpeed is called, so the banner holds its height until then.
	 */
	private float oscSpeed;
	private int oscYUpper, oscYLower;

	public OscillatingBanner(FlappyView view, GameActivity game, String type) {
		super(view, game, Util.getBitmapAlpha8(game, type.equalsIgnoreCase("trump") ? R.drawable.trump_floating_balloon_billboard :
			((int) (Math.random() * 100) < 50) ? R.drawable.reporter_balloon : R.drawable.female_reporter_balloon));

		// The bounds use the display's heightPixels rather than the fixed view height.
		oscYUpper = y - (game.getResources().getDisplayMetrics().heightPixels/20);
		oscYLower = y + (game.getResources().getDisplayMetrics().heightPixels/20);
	}

	public void oscilate() {
		float temp1 = y - oscSpeed;
		float temp2 = y + oscSpeed;

		if(oscDirection == 0) { //moving up, reached top?
			if(temp1 <= oscYUpper) {
				oscDirection = 1; //move down
			}
			y = (int) temp1;
		} else { //moving down, reached bottom?
			if(temp1 >= oscYLower) {
				oscDirection = 0;
			}
			y = (int) temp2;
		}
	}

	@Override
	public void move() {
		super.move();
		oscilate();
	}

	public void setOscSpeed(float s) {
		this.oscSpeed = s;
	}

}
