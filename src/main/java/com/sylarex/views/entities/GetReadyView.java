/*
 * Loads the get-ready image. Once initPosition is given a pipe height, it centres the image
 * horizontally and lifts it a tenth of the fixed height above that height.
 */
package com.sylarex.views.entities;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

public class GetReadyView extends BaseView {

    public GetReadyView(FlappyView v, GameActivity g) {
        super(v, g);
        bitmap = Util.getBitmapAlpha8(g, R.drawable.get_ready);
        width = bitmap.getWidth();
        height = bitmap.getHeight();

    }

    public void initPosition(int pipeHeight) {
        x = view.getFixedWidth() / 2 - width / 2;
        // Example: pipeHeight 600 with a fixed height of 1000 gives y = 600 - 100 = 500.
        y = pipeHeight - view.getFixedHeight() / 10;
    }


}
