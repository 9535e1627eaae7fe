/*
 * Full-height quiz obstacle. It starts at x equal to the view's fixed width and y 0, and draws its
 * bitmap stretched to the view's height. It collides with anything whose horizontal range overlaps
 * its own, ignoring y entirely, and every such contact counts as a collision for a new level. The
 * pass, reset and typed-collision hooks do nothing, and setSpeedX applies only half the speed it
 * is given.
 */
package com.sylarex.views.entities.collidables;

import android.graphics.Canvas;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

/**
 * Obstacle representing the levels live debate
 *
 */
public class LiveDebateObstacle extends Obstacle {
	private static int collideSound = -1;

	public LiveDebateObstacle(FlappyView view, GameActivity game, @Type int type) {
		super(view, game);
		obstacleType = type;
		if (bitmap == null) {
			bitmap = Util.getBitmapAlpha8(game, R.drawable.quiz);
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		init(view.getFixedWidth(),0);
	}

	@Override
	public void onPass() {
		
	}

	public void init(int startX, int startY) {
		this.x = startX;
		this.y = startY;
	}

	@Override
	public void draw(Canvas canvas) {
		src.set(col*width, row*height, (col+1)*width, (row+1)*height);
		dst.set(x, y, x + width, y + view.getFixedHeight());
		canvas.drawBitmap(bitmap, src, dst, null);
	}

	@Override
	public boolean isCollisionForNewLevel(com.sylarex.views.entities.characters.Character player) {
		return true;
	}

	@Override
	void resetToNew() {
		
	}

	@Override
	public int getObstacleX() {
		return getX();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void onCollision(@CollisionType int collisionType) {
		
	}

	@Override
	public boolean isColliding(BaseView baseView) {
		// Example: with tolerance 10, the obstacle at x 100 with width 50 and a sprite at x 140
		// with width 30, 110 < 170 holds but 150 > 150 fails, so there is no hit.
		return	x+getCollisionTolerance() < baseView.x+baseView.width 
				&& x+width > baseView.x+getCollisionTolerance();
	}

	@Override
	public int getObstacleTopY() {
		return 0;
		
	}

	@Override
	public int getObstacleBottomY() {
		return 0;
	}

	@Override
	public void setSpeedX(float speedX) {
		super.setSpeedX(speedX/2);
	}

	public void onCollision() {
		super.onCollision();
		SylaRexApplication.getFlappyInstance().getSoundService().playShortSound(collideSound);
	}
}
