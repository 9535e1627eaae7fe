/*
 * Keeps the pause button pinned in the top-left corner, inset on both axes by a thirtieth of the
 * fixed view width, and move only reapplies that position.
 */
package com.sylarex.views.entities;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class PauseButton extends BaseView {

    int variation; //some level of padding

    public PauseButton(FlappyView v, GameActivity g) {
        super(v, g);
        bitmap = Util.getBitmapAlpha8(g, R.drawable.pause_button);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // With a fixed width of 900, the inset is 30 pixels.
        variation = v.getFixedWidth() / 30;

        initPosition();
    }

    private void initPosition() {
        x = variation; //padding of a 30th of the width
        y = variation;
    }
    

    @Override
    public void move() {
        initPosition();
    }
}
