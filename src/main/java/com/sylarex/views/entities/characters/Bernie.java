/*
 * Bernie player character. initBitmap slices an 8-column, 3-row sprite sheet. Each move advances
 * the animation, applies the shared physics and, unless dead, picks row 0 or 1 from the vertical
 * speed. On death it plays its own clip instead of the inherited collision sound.
 */
package com.sylarex.views.entities.characters;

import com.sylarex.SylaRexApplication;
import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.services.SoundService;
import com.sylarex.views.FlappyView;

public class Bernie extends Character {
    private static int sound = -1;

    private static final int POINTS_TO_COOL = 35;
    private static final int POINTS_TO_SIR = 23;

    public Bernie(FlappyView view, GameActivity game, String playerType) {
        super(view, game, playerType);
        frameTime = 3;

        if (sound == -1) {
        }

    }

    @Override
    protected void initBitmap() {
        if (bitmap == null) {
            bitmap = getCharacterBitmap(R.drawable.bernie);
        }

        final int pixelWidth = bitmap.getWidth();
        colNr = 8;
        width = pixelWidth / colNr;
        height = bitmap.getHeight() / 3;
    }

    @Override
    public void move() {
        changeToNextFrame();

        super.move();
        if (row != 2) {
            // Row 0 is used only while the speed lies strictly between a third of the tap speed
            // and a third of the max speed; any faster rise or fall shows row 1.
            if (speedY > getTabSpeed() / 3 && speedY < getMaxSpeed() * 1 / 3) {
                row = 0;
            } else {
                row = 1;
            }
        }
    }

    @Override
    protected void reinitSoundIfNeededAndPlay(int obstacleType) {
        // Goes through the sound service's play with this character's clip, bypassing the
        // collideSound id loaded in Character.
        SylaRexApplication.getFlappyInstance().getSoundService().play(SoundService.AUDIO_BERNIE_RANDOM);

    }

}
