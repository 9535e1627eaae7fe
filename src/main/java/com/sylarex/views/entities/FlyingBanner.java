/*
 * A banner entity that starts just past the right edge of the fixed view at a random height, with
 * a visibility flag that callers toggle. Both constructors record the bitmap size and start
 * position, start hidden, and then pick the random height. One constructor takes a ready bitmap,
 * and the other loads one chosen by a type string.
 */
package com.sylarex.views.entities;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;

import com.sylarex.R;
import com.sylarex.activities.GameActivity;
import com.sylarex.utils.Util;
import com.sylarex.views.FlappyView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FlyingBanner extends BaseView {

    /**
     * Visibility modes of the banner.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_VISIBLE, MODE_GONE})
    public @interface Visibility {
    }

    public static final int MODE_VISIBLE = 0;
    public static final int MODE_GONE = 1;

    /**
     * Start position saved at construction: the fixed width, which is off the right edge, and the
     * fixed height, from which initRandomly derives y.
     */
    int xStart, yStart;
    int visibility;

    public FlyingBanner(FlappyView view, GameActivity game, Bitmap b) {
        super(view, game);
        // The bitmap is only assigned here if BaseView left it null, but the size below is always
        // taken from b.
        if (this.bitmap == null) {
            this.bitmap = b;
        }

        this.width = b.getWidth();
        height = b.getHeight();
        xStart = view.getFixedWidth(); //starting from offscreen
        yStart = view.getFixedHeight();
        // New banners stay hidden until setVisibility(MODE_VISIBLE) is called, because isVisible
        // compares against MODE_VISIBLE.
        visibility = MODE_GONE;

        initRandomly();
    }

    /**
     * @param view
     * @param game
     * @param type  - "trump" or "hillary" select their banners, any other value picks a random reporter balloon
     */
    public FlyingBanner(FlappyView view, GameActivity game, String type) {
        super(view, game);

        if (bitmap == null) {
            // For any other type, a random 0–99 value below 50 picks the reporter balloon, and
            // otherwise the female reporter balloon, so each comes up about half the time.
            bitmap = Util.getBitmapAlpha8(game, type.equalsIgnoreCase("trump") ? R.drawable.trump_flying_banner : type.equalsIgnoreCase("hillary") ? R.drawable.hillary_billboard : ((int) (Math.random() * 100) < 50) ? R.drawable.reporter_balloon : R.drawable.female_reporter_balloon);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        xStart = view.getFixedWidth(); //starting from offscreen
        yStart = view.getFixedHeight();
        visibility = MODE_GONE;

        initRandomly();
    }

    public void initRandomly() {
        // The x stays at the stored start, and y is the fixed height divided by a random divisor;
        // with a height of 1000 and a draw of 4, y is 250.
        init(xStart, yStart / Util.getRandomBetween(2, 9));
    }

    public void init(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setVisibility(@Visibility int visibility) {
        this.visibility = visibility;
    }

    public boolean isVisible() {
        return visibility == MODE_VISIBLE;
    }

}
