/*
 * Builds one half of a paired obstacle, placed at BOTTOM or TOP, and fixes its bitmap and size
 * once, at construction. BOTTOM loads the type's drawable as it is. TOP goes through
 * getFlippedBitmap, which picks a pre-inverted drawable where one exists and otherwise flips the
 * loaded bitmap at run time. getBaseObst turns an Obstacle.Type code into the matching subclass,
 * each of which passes its own drawable id, and init then sets where the half sits.
 */
package com.sylarex.views.entities.collidables;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseObst extends BaseView {

    /**
     * The constructor tests only for TOP, so any value other than TOP gets the upright bitmap.
     */
    public static final int BOTTOM = 0;
    public static final int TOP = 1;
    /**
     * Obstacle types are the drawable resource ids themselves, so a type goes straight to
     * Util.getBitmapAlpha8. The *_INVERTED ids are not ObstacleType values; only
     * getFlippedBitmap uses them.
     */
    public static final int MONUMENT = R.drawable.monument;
    /**
     * Each upright id here has a matching *_INVERTED id that only TOP halves load; MONUMENT has
     * none and is flipped in code instead.
     */
    public static final int TRUMP_WALL_1 = R.drawable.trump_wall_one;
    public static final int TRUMP_WALL_1_INVERTED = R.drawable.trump_wall_one_inverted;
    public static final int TRUMP_WALL_2 = R.drawable.trump_wall_two;
    public static final int TRUMP_WALL_2_INVERTED = R.drawable.trump_wall_two_inverted;
    public static final int RUBIO_2016 = R.drawable.rubio_obstacle;
    public static final int RUBIO_2016_INVERTED = R.drawable.rubio_obstacle_inverted;
    public static final int GOP_MEDIA = R.drawable.media;
    public static final int GOP_MEDIA_INVERTED = R.drawable.media_inverted;
    public static final int JEB_BALLOT = R.drawable.bush_ballot;
    public static final int JEB_BALLOT_INVERTED = R.drawable.bush_ballot_inverted;
    public static final int EMAIL_SERVER = R.drawable.hillary_email_server;
    public static final int EMAIL_SERVER_INVERTED = R.drawable.hillary_email_server_inverted;
    public static final int BARNIE_WALLSTREET = R.drawable.barnie_wall_street;
    public static final int BARNIE_WALLSTREET_INVERTED = R.drawable.barnie_wall_street_inverted;
    public static final int CARSON_TRUMP_TOWER = R.drawable.carson_trump_tower;
    public static final int CARSON_TRUMP_TOWER_INVERTED = R.drawable.carson_trump_tower_inverted;
    public static final int HILLARY_STATE_DEPT = R.drawable.hillary_dept_state;
    public static final int HILLARY_STATE_DEPT_INVERTED = R.drawable.hillary_dept_state_inverted;
    public static final int TRUMP_CASINO = R.drawable.trump_casino;
    public static final int TRUMP_CASINO_INVERTED = R.drawable.trump_casino_inverted;
    /**
     * JEB_BOOT has no inverted id. getFlippedBitmap loads this same drawable for TOP.
     */
    public static final int JEB_BOOT = R.drawable.bush_boot;
    public static final int WEST_POINT = R.drawable.carson_west_point;
    public static final int WEST_POINT_INVERTED = R.drawable.carson_west_point_inverted;

    /**
     * With source retention only lint checks these arguments; nothing at run time rejects other
     * ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BOTTOM, TOP})
    public @interface Position { }

    /**
     * Kept for subclasses: Monument picks its cone direction and its point tests from this value.
     */
    protected int position;
    @ObstacleType
    protected int obstacleType;

    /**
     * Every subclass passes one of these ids. An id outside this list still loads directly at
     * BOTTOM, and at TOP it falls to getFlippedBitmap's runtime flip.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MONUMENT, TRUMP_WALL_1, RUBIO_2016, EMAIL_SERVER, BARNIE_WALLSTREET, GOP_MEDIA,
    JEB_BALLOT, CARSON_TRUMP_TOWER, HILLARY_STATE_DEPT, TRUMP_WALL_2, TRUMP_CASINO, JEB_BOOT,
            WEST_POINT})
    public @interface ObstacleType { }


    /**
     * The bitmap is chosen before width and height are read from it, so the size always matches
     * the image this half draws.
     */
    public BaseObst(FlappyView view, GameActivity act, @Position int position, @ObstacleType int obstacleType) {
        super(view, act);
        this.position = position;
        this.obstacleType = obstacleType;
        if (position == TOP) {
            bitmap = getFlippedBitmap(act, obstacleType);

        } else {
            bitmap = Util.getBitmapAlpha8(act, obstacleType);
        }
        // A TOP half takes its size from the inverted drawable, so its dimensions follow that
        // image rather than the upright one.
        width = bitmap.getWidth();
        height = bitmap.getHeight();

    }

    /**
     * Sets only the position; bitmap, width and height stay as the constructor left them.
     */
    public void init(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Maps an Obstacle.Type code to its subclass and passes the position through. LIVE_DEBATE and
     * any code not listed give null, so a caller must handle null.
     */
    public static BaseObst getBaseObst(@Obstacle.Type int type, FlappyView flappyView, GameActivity act,
                                       @Position int position) {
        BaseObst obst;
        switch (type) {
            case Obstacle.HILLARY_EMAIL_SERVER_ONLY:
                obst = new EmailServer(flappyView, act, position);
                break;
            case Obstacle.TRUMP_WALL_1_ONLY:
                obst = new TrumpWallOne(flappyView, act, position);
                break;
            // QUIZ_MONUMENT gets the same Monument half as MONUMENT_ONLY.
            case Obstacle.MONUMENT_ONLY:
            case Obstacle.QUIZ_MONUMENT:
                obst = new Monument(flappyView, act, position);
                break;
            case Obstacle.RUBIO_ONLY:
                obst = new RubioObstacle(flappyView, act, position);
                break;
            case Obstacle.BARNIE_WALLSTREET_ONLY:
                obst = new BarnieSandersWallstreet(flappyView, act, position);
                break;
            case Obstacle.CARSON_WEST_POINT_ONLY:
                obst = new WestPoint(flappyView, act, position);
                break;
            case Obstacle.CARSON_TRUMP_ONLY:
                obst = new TrumpCarsonTower(flappyView, act, position);
                break;
            case Obstacle.HILLARY_STATE_DEPT_ONLY:
                obst = new HillaryStateDept(flappyView, act, position);
                break;
            case Obstacle.TRUMP_WALL_2_ONLY:
                obst = new TrumpWallTwo(flappyView, act, position);
                break;
            case Obstacle.TRUMP_CASINO_ONLY:
                obst = new TrumpCasino(flappyView, act, position);
                break;
            case Obstacle.JEB_BOOT_ONLY:
                obst = new JebBoot(flappyView, act, position);
                break;
            case Obstacle.GOP_MEDIA_ONLY:
                obst = new GopMedia(flappyView, act, position);
                break;
            case Obstacle.JEB_BALLOT_ONLY:
                obst = new JebBallot(flappyView, act, position);
                break;
            default:
                obst = null;
                break;
        }

        return obst;
    }

    /**
     * Example: TRUMP_CASINO at TOP loads trump_casino_inverted directly. MONUMENT has no case
     * here, so it falls to default, loads the upright monument drawable and flips it with
     * Util.flip.
     */
    private Bitmap getFlippedBitmap(GameActivity act, @ObstacleType int obstacleType) {
        Bitmap flippedBitmap;
        switch (obstacleType) {
            case EMAIL_SERVER:
                flippedBitmap = Util.getBitmapAlpha8(act, EMAIL_SERVER_INVERTED);
                break;
            case TRUMP_WALL_1:
                flippedBitmap = Util.getBitmapAlpha8(act, TRUMP_WALL_1_INVERTED);
                break;
            case TRUMP_WALL_2:
                flippedBitmap = Util.getBitmapAlpha8(act, TRUMP_WALL_2_INVERTED);
                break;
            case RUBIO_2016:
                flippedBitmap = Util.getBitmapAlpha8(act, RUBIO_2016_INVERTED);
                break;
            case BARNIE_WALLSTREET:
                flippedBitmap = Util.getBitmapAlpha8(act, BARNIE_WALLSTREET_INVERTED);
                break;
            case CARSON_TRUMP_TOWER:
                flippedBitmap = Util.getBitmapAlpha8(act, CARSON_TRUMP_TOWER_INVERTED);
                break;
            case HILLARY_STATE_DEPT:
                flippedBitmap = Util.getBitmapAlpha8(act, HILLARY_STATE_DEPT_INVERTED);
                break;
            case TRUMP_CASINO:
                flippedBitmap = Util.getBitmapAlpha8(act, TRUMP_CASINO_INVERTED);
                break;
            case WEST_POINT:
                flippedBitmap = Util.getBitmapAlpha8(act, WEST_POINT_INVERTED);
                break;
            case JEB_BALLOT:
                flippedBitmap = Util.getBitmapAlpha8(act, JEB_BALLOT_INVERTED);
                break;
            case GOP_MEDIA:
                flippedBitmap = Util.getBitmapAlpha8(act, GOP_MEDIA_INVERTED);
                break;
            // Unlike MONUMENT, this type never reaches Util.flip, so its TOP half shows the
            // upright image.
            case JEB_BOOT:
                flippedBitmap = Util.getBitmapAlpha8(act, JEB_BOOT);
                break;
            default:
                // Reached by MONUMENT and by any id not listed above.
                flippedBitmap = Util.flip(Util.getBitmapAlpha8(act, obstacleType));
                break;
        }
        return flippedBitmap;
    }
}
