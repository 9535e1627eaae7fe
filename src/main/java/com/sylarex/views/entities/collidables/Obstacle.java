/*
 * Abstract base for scrolling obstacles, each identified by an integer Type code. getObstacle
 * builds the concrete class for a code: LIVE_DEBATE gives a LiveDebateObstacle, QUIZ_MONUMENT a
 * MonumentQuizObstacle, every other listed code a TwoEntityObstacle, and any other code null.
 * Subclasses supply position, width, vertical bounds, collision handling and reset, while the
 * is*Obstacle checks compare the stored code.
 */
package com.sylarex.views.entities.collidables;

import android.support.annotation.IntDef;

import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base class for Obstacles such as monument
 *
 */
public abstract class Obstacle extends BaseView {

	/**
	 * These codes 0 to 14 are separate from BaseObst's drawable-id types; BaseObst.getBaseObst
	 * maps one set to the other.
	 */
	public static final int MONUMENT_ONLY =  0;

	public static final int LIVE_DEBATE = 1;

	public static final int TRUMP_WALL_1_ONLY = 2;

	public final static int QUIZ_MONUMENT = 3;

	public static final int HILLARY_EMAIL_SERVER_ONLY = 4;

	public static final int BARNIE_WALLSTREET_ONLY = 5;

	public static final int RUBIO_ONLY = 6;

	public static final int CARSON_WEST_POINT_ONLY = 7;

	public static final int CARSON_TRUMP_ONLY = 8;

	public static final int HILLARY_STATE_DEPT_ONLY = 9;

	public static final int TRUMP_WALL_2_ONLY = 10;

	public static final int TRUMP_CASINO_ONLY = 11;

	public final static int JEB_BOOT_ONLY = 12;

	public final static int GOP_MEDIA_ONLY = 13;

	public static final int JEB_BALLOT_ONLY = 14;

	/**
	 * With source retention only lint checks arguments against this list; any int is accepted at
	 * run time.
	 */
	@IntDef({LIVE_DEBATE, MONUMENT_ONLY, QUIZ_MONUMENT,TRUMP_WALL_1_ONLY,
			HILLARY_EMAIL_SERVER_ONLY, BARNIE_WALLSTREET_ONLY, RUBIO_ONLY,
			CARSON_WEST_POINT_ONLY, CARSON_TRUMP_ONLY, HILLARY_STATE_DEPT_ONLY,
			TRUMP_WALL_2_ONLY, TRUMP_CASINO_ONLY, JEB_BOOT_ONLY, GOP_MEDIA_ONLY,
			JEB_BALLOT_ONLY})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type { }

	/**
	 * onCollision in this class takes a plain int; LiveDebateObstacle marks its override's
	 * parameter with this annotation.
	 */
	public static final int COLLISION_1 = 1;
	public static final int COLLISION_2 = 2;
	public static final int COLLISION_3 = 3;

	@IntDef({COLLISION_1, COLLISION_2, COLLISION_3})
	@Retention(RetentionPolicy.SOURCE)
	public @interface CollisionType { }

	/**
	 * Public and starts false; nothing in this class sets or reads it.
	 */
	public boolean isAlreadyPassed = false;

	/**
	 * Package-private so subclasses in this package can assign it, as LiveDebateObstacle's
	 * constructor does. Until assigned it holds 0, which equals MONUMENT_ONLY, so
	 * isMonumentOnlyObstacle returns true.
	 */
	@Type
	int obstacleType;

	public Obstacle(FlappyView view, GameActivity game) {
		super(view, game);
	}


	/**
	 * The chosen constructor also receives the code, so the halves that get built depend on it;
	 * any code outside the cases below returns null.
	 */
	public static Obstacle getObstacle(@Type int type, FlappyView flappyView, GameActivity act) {
		Obstacle obstacle;
		switch (type) {
			case LIVE_DEBATE:
				obstacle = new LiveDebateObstacle(flappyView, act, type);
				break;
			case MONUMENT_ONLY:
			case HILLARY_EMAIL_SERVER_ONLY:
			case TRUMP_WALL_1_ONLY:
			case Obstacle.BARNIE_WALLSTREET_ONLY:
			case Obstacle.CARSON_WEST_POINT_ONLY:
			case Obstacle.CARSON_TRUMP_ONLY:
			case Obstacle.HILLARY_STATE_DEPT_ONLY:
			case Obstacle.TRUMP_WALL_2_ONLY:
			case Obstacle.TRUMP_CASINO_ONLY:
			case Obstacle.JEB_BOOT_ONLY:
			case Obstacle.GOP_MEDIA_ONLY:
			case Obstacle.JEB_BALLOT_ONLY:
			case Obstacle.RUBIO_ONLY:
				// Thirteen codes share this class; each one picks only which halves it builds.
				obstacle = new TwoEntityObstacle(flappyView, act, type);
				break;

			case QUIZ_MONUMENT:
				obstacle = new MonumentQuizObstacle(flappyView, act, type);
				break;
			default:
				obstacle = null;
				break;
		}
		return obstacle;
	}

	public abstract int getObstacleX();

	public boolean isLiveDebateObstacle()
	{
		return obstacleType == LIVE_DEBATE;
	}

	public boolean isMonumentOnlyObstacle() {
		return obstacleType == MONUMENT_ONLY;
	}

	public boolean isQuizMonumentObstacle() {
		return obstacleType == QUIZ_MONUMENT;
	}

	public boolean isEmailServerObstacle() {
		return obstacleType == HILLARY_EMAIL_SERVER_ONLY;
	}

	public boolean isTrumpWallOneObstacle() {
		return obstacleType == TRUMP_WALL_1_ONLY;
	}

	/**
	 * Gets called whenever this obstacle is passed.
	 */
	public abstract void onPass();
	
	/**
	 * Returns this obstacles type
	 */
	public int getObstacleType() {
		return obstacleType;
	}

	/**
	 * Returns the width of the obstacle.
	 * @return width in pixels.
	 */
	public abstract int getWidth();

	/**
	 * Returns if the specified player collides with the obstacle and the obstacle should
	 * cause a new level to start.
	 * @param character which should be checked.
	 * @return if character collides.
	 */
	public abstract boolean isCollisionForNewLevel(com.sylarex.views.entities.characters.Character character);

	// Reset values to default
	abstract void resetToNew();

	/**
	 * Handles a collision of the given collision type.
	 */
	public abstract void onCollision(int collisionType);

	/**
	 * LiveDebateObstacle returns 0 from both of these.
	 */
	public abstract int getObstacleTopY();

	public abstract int getObstacleBottomY();
}
