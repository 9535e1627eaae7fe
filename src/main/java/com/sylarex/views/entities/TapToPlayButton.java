package com.sylarex.views.entities;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class can be used to show any tap to type information to the user.
 * Use the Type annotation to setup all the valid types of area to tap on.
 */
public class TapToPlayButton extends BaseView {

    /**
     * This class can represent different states - each state can be one tap area
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, TAP_TO_PLAY, TAP_TO_CONTINUE})
    public @interface Type {
    }

    public static final int NONE = -1;
    public static final int TAP_TO_PLAY = 1;
    public static final int TAP_TO_CONTINUE = 2;


    /**
     * Shared by all instances, each decoded on first use.
     */
    public static Bitmap tapToPlayBitmap;
    public static Bitmap tapToContinueBitmap;

    /**
     * Vertical divisor: 2 centres the bitmap, 3 raises it toward the top third.
     */
    int heightFactor = 2;

    public TapToPlayButton(FlappyView v, GameActivity g) {
        super(v, g);
        setTapToBitmap(TAP_TO_PLAY);
    }

    private void setupBitmap(Bitmap b) {
        bitmap = b;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    private void initPosition() {
        x = view.getFixedWidth() / 2 - width / 2;
        // For H=900 and h=90, factor 2 gives y=405 (centred) and factor 3 gives y=270.
        y = view.getFixedHeight() / heightFactor - height / heightFactor;
    }

    public void setTapToBitmap(@Type int tapToType) {
        // NONE and TAP_TO_PLAY both fall through to the tap-to-play bitmap.
        if(tapToType == TAP_TO_CONTINUE) {
            setTapToContinueBitmap();
        } else {
            setTapToPlayBitmap();
        }
        // Must run after the bitmap and heightFactor are set, since both feed the position.
        initPosition();
    }

    private void setTapToPlayBitmap() {
        if(tapToPlayBitmap == null) {
            tapToPlayBitmap = Util.getBitmapAlpha8(game, R.drawable.tap_to_play);
        }
        setupBitmap(tapToPlayBitmap);
        heightFactor = 2;

    }

    private void setTapToContinueBitmap() {
        if(tapToContinueBitmap == null) {
            tapToContinueBitmap = Util.getBitmapAlpha8(game, R.drawable.tap_to_continue);
        }
        setupBitmap(tapToContinueBitmap);

        heightFactor = 3;

    }



}
