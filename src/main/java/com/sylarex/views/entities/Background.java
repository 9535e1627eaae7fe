package com.sylarex.views.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

/**
 * Scrolling strip: the bitmap is scaled to the strip's height (the full view height unless the
 * view sets y and height) and tiled horizontally from x, which wraps after one tile.
 */
public class Background extends BaseView {

    //Reusing the global bitmap
    private static Bitmap globalBitmap;

    public Background(FlappyView v, GameActivity g) {
        super(v, g);
        if (globalBitmap == null) {
            globalBitmap = Util.getBitmapAlpha8(g, R.drawable.background);
        }
        bitmap = globalBitmap;
        height = v.getFixedHeight();
    }

    private int getTileWidth() {
        return bitmap.getWidth() * height / bitmap.getHeight();
    }

    @Override
    public void move() {
        super.move();
        int tileWidth = getTileWidth();
        if (x <= -tileWidth) {
            x += tileWidth;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        int tileWidth = getTileWidth();
        for (int left = x; left < view.getFixedWidth(); left += tileWidth) {
            dst.set(left, y, left + tileWidth, y + height);
            canvas.drawBitmap(bitmap, null, dst, customPaint);
        }
    }
}
