/*
 * Animated coin pickup built from a 14-frame strip; each frame is the strip width divided by colNr
 * wide, and initBadge places it.
 */
package com.sylarex.views.entities.collidables;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.services.SoundService;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class CoinBadge extends Badge {

	public CoinBadge(FlappyView view, GameActivity game){
		super(view, game);
		if(bitmap == null){
			bitmap = Util.getBitmapAlpha8(game, R.drawable.coin);
		}
		colNr = 14;
		width = bitmap.getWidth() / colNr;
		// Assigns Badge's static sound, which LifeBadge's constructor also overwrites.
		collideSound = SoundService.soundPool.load(game, R.raw.coin_pick, 1);
		variableCollisionTolerance = 30;
		init();
	}

	
	public void initBadge(int x, int y) {
		this.x = x;
		this.y= y;
	}
}
