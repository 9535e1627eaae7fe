/*
 * Player character for the codes that have no class of their own. It loads the sprite sheet chosen
 * from currentCharacter, and otherwise behaves like the dedicated characters: 8-column, 3-row
 * frames, the shared physics, and rows 0 or 1 picked by speed while alive. With no sound override,
 * dying plays the collision sound loaded in Character.
 */
package com.sylarex.views.entities.characters;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.views.FlappyView;

public class Generic extends Character {
    private static final int POINTS_TO_COOL = 35;
    private static final int POINTS_TO_SIR = 23;

    public Generic(FlappyView view, GameActivity game, String playerType) {
        super(view, game, playerType);
        frameTime = 3;
    }

    @Override
    protected void initBitmap() {
        if (bitmap == null) {
            // currentCharacter is already set here, because the Character constructor assigns it
            // before calling initBitmap.
            bitmap = getCharacterBitmap(getResIdForGenericCharacter());
        }

        final int pixelWidth = bitmap.getWidth();
        colNr = 8;
        width = pixelWidth / colNr;
        height = bitmap.getHeight() / 3;
    }

    // Just use "Trump" as default
    private int getResIdForGenericCharacter() {
        int resId;
        // Only seven codes have their own sheet; "trump" and every other string use the trump
        // sheet.
        switch (currentCharacter) {
            case "cruz":
                resId = R.drawable.cruz;
                break;
            case "fiorina":
                resId = R.drawable.fiorina;
                break;
            case "paul":
                resId = R.drawable.paul;
                break;
            case "christie":
                resId = R.drawable.christie;
                break;
            case "kasich":
                resId = R.drawable.kasich;
                break;
            case "huckabee":
                resId = R.drawable.huckabee;
                break;
            case "omalley":
                resId = R.drawable.omalley;
                break;
            case "trump":
            default:
                resId = R.drawable.trump;
                break;
        }
        return resId;
    }

    @Override
    public void move() {
        changeToNextFrame();
        super.move();
        if (row != 2) {
            // For example, at fixed height 1280 row 0 covers speeds from about -16.4 to 8.3 and
            // row 1 everything outside that range.
            if (speedY > getTabSpeed() / 3 && speedY < getMaxSpeed() * 1 / 3) {
                row = 0;
            } else {
                row = 1;
            }
        }
    }
}
