/*
 * Base player character. The constructor loads the shared tap sound and a per-instance collision
 * sound, lets the subclass load its sprite sheet, then derives the frame step and the start and
 * hover positions from the frame size that sheet gave. Each move call adds a fixed gravity step to
 * the pending speed, onTap resets it to a strong upward value, and dead switches to the death row
 * and plays a death sound that subclasses may replace. Static helpers map a character code to a
 * concrete subclass or to its single-image drawable.
 */
package com.sylarex.views.entities.characters;

import android.graphics.Bitmap;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.services.SoundService;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;
import com.sylarex.views.entities.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class Character extends BaseView {
    /**
     * Tap sound id shared by all instances; -1 means not yet loaded, so only the first constructed
     * character loads it.
     */
    private static int sound = -1;

    /**
     * dy is the speed the next move call uses; each call adds gravity * (1 + dt), that is 1.3, to
     * it.
     */
    float gravity = 1f;
    float dy = 0;
    boolean playerTapped = false;
    float dt = 0.3f;

    /**
     * 0 moves the hover upward and 1 downward, between bounds set in initPositions.
     */
    private int oscDirection = 0;
    private int oscYUpper;
    private int oscYLower;


    protected boolean isDead = false;
    public String currentCharacter;


    protected int frameWidthFactor;
    public int xFactor = 0;

    /**
     * Sound pool id of this instance's collision sound, -1 until initDeathSound loads it.
     */
    protected int collideSound = -1;

    public Character(FlappyView view, GameActivity game, String playerType) {
        super(view, game);

        // currentCharacter must be set before initBitmap, since Generic chooses its sheet from it.
        // initBitmap must run before initFrameWidthFactor and initPositions, which read the width,
        // colNr and height it sets.
        initDeathSound();
        initTapSound();
        currentCharacter = playerType;
        initBitmap();
        initFrameWidthFactor();
        initPositions();
    }

    public void dead(int obstacleType) {
        dead();
        reinitSoundIfNeededAndPlay(obstacleType);
    }

    protected void reinitSoundIfNeededAndPlay(int obstacleType) {
        SylaRexApplication.getFlappyInstance().getSoundService().playShortSound(collideSound);
    }

    public void oscilate(int speed) {
        x = view.getFixedWidth() / 6;
        int temp1 = y - speed;
        int temp2 = y + speed;
        if (oscDirection == 0) {
            if (temp1 <= oscYUpper) {
                oscDirection = 1;
            }
            y = temp1;
        } else {
            // The downward phase tests y - speed, so with oscYLower 500, speed 5 and y 505 the
            // direction flips while y still becomes 510.
            if (temp1 >= oscYLower) {
                oscDirection = 0;
            }
            y = temp2;
        }
    }



    /**
     * Kept only in source, it marks character-code strings without reaching the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static String getReadableName(@Character.Type String charcterCode) {
        return SylaRexApplication.getFlappyInstance().getAppConfig().getCharacters().get(charcterCode).getFullName();
    }


    public int getXForCurrentFrame() {
        // Columns 0 and 1 both give index 0; with width 80 (frameWidthFactor 10) and col 3 the
        // result is x + 20.
        int colIndex = col - 1 <= 0 ? 0 : col - 1;
        return colIndex * frameWidthFactor + x;
    }

    private void initFrameWidthFactor() {
        frameWidthFactor = width / colNr;
    }

    private void initTapSound() {
        if (sound == -1) {
            sound = SoundService.soundPool.load(game, R.raw.tap, 1);
        }
    }

    protected void initDeathSound() {
        if (collideSound == -1) {
            collideSound = SoundService.soundPool.load(game, R.raw.gameover, 1);
        }
    }

    protected void initPositions() {
        // Centres the frame vertically. The hover bounds lie a twentieth of the display's pixel
        // height either side, for example 96 px each way on a 1920 px screen.
        y = view.getFixedHeight() / 2 - height / 2;
        oscYUpper = y - game.getResources().getDisplayMetrics().heightPixels / 20;
        oscYLower = y + game.getResources().getDisplayMetrics().heightPixels / 20;
    }

    @Override
    public void move() {
        x = view.getFixedWidth() / 6;

        // Uses the speed from before this step's gravity: after onTap the calls use -17, -15.7,
        // -14.4 and so on, first turning downward on about the 15th call.
        speedY = dy;
        dy += gravity + gravity * dt;

        // Keeps the character from leaving the top edge: with y 10 and speedY -17, speedY becomes
        // -10.
        if (y + speedY < 0) speedY = -y;

        super.move();
    }

    protected void dead() {
        // Row 2 holds the death frames; the fall starts at half of getMaxSpeed.
        row = 2;
        frameTime = 3;
        isDead = true;
        speedY = getMaxSpeed() / 2;
    }

    public void onTap() {
        // Replaces the pending speed rather than adding to it, so a tap cancels any fall speed.
        dy = -17f;
        playerTapped = true;
        playSound();
    }

    private void playSound() {
        SylaRexApplication.getFlappyInstance().getSoundService().playShortSound(sound);
    }

    protected float getMaxSpeed() {
        // Speeds scale with the fixed view height; at 1280 this gives 25, and getTabSpeed about
        // -49.2.
        return view.getFixedHeight() / 51.2f;
    }

    protected float getSpeedTimeDecrease() {
        return view.getFixedHeight() / 720;
    }

    protected float getTabSpeed() {
        return -view.getFixedHeight() / 26f;
    }

    protected int getPosTabIncrease() {
        return -view.getFixedHeight() / 100;
    }

    public void revive() {
        // Only the flag and the row change; position and speed stay as they are.
        isDead = false;
        row = 0;
    }

    public void upgradeBitmap(int points) {
    }

    public boolean isDead() {
        return isDead;
    }

    public void resetPosition() {
        x = view.getFixedWidth() / 6;
        // Unlike initPositions, y is the plain vertical centre, not offset by half the frame
        // height.
        y = view.getFixedHeight() / 2;
        col = 0;

        row = 0;
        speedY = 0;
        // Loads only if collideSound is still -1, so an id already held is kept.
        initDeathSound();
    }

    public static Character getGameCharacter(@Type String gameCharacter, FlappyView flappyView, GameActivity game) {
        Character character;
        // Seven codes share Generic, which chooses its sheet from the code; any unrecognised code
        // returns null.
        switch (gameCharacter) {
            case "biden":
                character = new Biden(flappyView, game, gameCharacter);
                break;
            case "hillary":
                character = new Hillary(flappyView, game, gameCharacter);
                break;
            case "jeb":
                character = new Jeb(flappyView, game, gameCharacter);
                break;
            case "obama":
                character = new Obama(flappyView, game, gameCharacter);
                break;
            case "trump":
                character = new Trump(flappyView, game, gameCharacter);
                break;
            case "carson":
                character = new Carson(flappyView, game, gameCharacter);
                break;
            case "bernie":
                character = new Bernie(flappyView, game, gameCharacter);
                break;
            case "rubio":
                character = new Rubio(flappyView, game, gameCharacter);
                break;
            case "cruz":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            case "fiorina":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            case "paul":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            case "christie":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            case "kasich":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            case "huckabee":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            case "omalley":
                character = new Generic(flappyView, game, gameCharacter);
                break;
            default:
                character = null;
        }
        return character;
    }

    @Override
    protected void changeToNextFrame() {
        // With frameTime 3 and colNr 8, a living character steps one column every 3 calls and
        // cycles columns 0 to 6 every 21 calls.
        frameTimeCounter++;
        if (frameTimeCounter >= frameTime) {
            // the last column is only reached while dead (row 2); alive, the others cycle
            col = (byte) ((col + 1) % (row == 2 ? colNr : colNr - 1));
            frameTimeCounter = 0;
        }
    }

    protected Bitmap getCharacterBitmap(int resId) {
        // Every character sheet goes through Util with the same main-character scale factor.
        return Util.getScaledBitmapAlpha8(game, resId, Util.MAIN_CHARACTER_SCALE_FACTOR);
    }

    public static int getCharacterAsset(String gameCharacterCode) {
        int resId;
        // Single-image drawable for a code; unknown codes fall back to the drawable used for
        // trump.
        switch (gameCharacterCode) {
            case "biden":
                resId = R.drawable.biden_single;
                break;
            case "hillary":
                resId = R.drawable.hillary_single;
                break;
            case "jeb":
                resId = R.drawable.jeb_single;
                break;
            case "obama":
                resId = R.drawable.obama_single;
                break;
            case "trump":
                resId = R.drawable.trump_single_select;
                break;
            case "carson":
                resId = R.drawable.carson_single;
                break;
            case "bernie":
                resId = R.drawable.bernie_single;
                break;
            case "rubio":
                resId = R.drawable.rubio_single;
                break;
            case "cruz":
                resId = R.drawable.cruz_single;
                break;
            case "fiorina":
                resId = R.drawable.fiorina_single;
                break;
            case "paul":
                resId = R.drawable.paul_single;
                break;
            case "christie":
                resId = R.drawable.christie_single;
                break;
            case "kasich":
                resId = R.drawable.kasich_single;
                break;
            case "huckabee":
                resId = R.drawable.huckabee_single;
                break;
            case "omalley":
                resId = R.drawable.omalley_single;
                break;
            default:
                resId = R.drawable.trump_single_select;
        }
        return resId;
    }

    /**
     * Implementations must set bitmap, colNr, width and height, as the constructor reads them
     * right after this call.
     */
    protected abstract void initBitmap();


}
