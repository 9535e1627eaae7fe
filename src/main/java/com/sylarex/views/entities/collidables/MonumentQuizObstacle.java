/*
 * Paired obstacle with a QuizBadge in its gap. The badge sits at the top half's horizontal centre,
 * between the top half's lower edge and the bottom half's y. It moves, draws and changes speed
 * together with the halves, and resetToNew places it again. Only touching the badge counts for a
 * new level.
 */
package com.sylarex.views.entities.collidables;

import android.graphics.Canvas;

import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

public class MonumentQuizObstacle extends TwoEntityObstacle {
	
	public MonumentQuizObstacle(FlappyView view, GameActivity game, @Type int type) {
		super(view, game, type);
		badge = new QuizBadge(view, game);
		badge.initBadge(monumentTop.x + monumentTop.width/2, monumentTop.y + monumentTop.height, monumentBottom.y);
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawn before the halves, so they paint over it.
		badge.draw(canvas);
		super.draw(canvas);
	}

	@Override
	public void move() {
		badge.move();
		super.move();
	}
	
	public boolean isColliding(BaseView player) {
		return monumentBottom.isColliding(player)||monumentTop.isColliding(player) || badge.isColliding(player);
	}
	
	public void setSpeedX(float speedX){
		super.setSpeedX(speedX);
		badge.setSpeedX(speedX);
	}

	@Override
	public boolean isCollisionForNewLevel(com.sylarex.views.entities.characters.Character player) {
		return badge.isColliding(player);
	}

	public void resetToNew() {
		super.resetToNew();
		badge.initBadge(monumentTop.x + monumentTop.width/2, monumentTop.y + monumentTop.height, monumentBottom.y);
	}

	@Override
	public void onCollision(int collisionType) {}
}
