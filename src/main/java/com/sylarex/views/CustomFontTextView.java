/*
 * A TextView drawn in a font loaded once from the app's assets and shared by every instance.
 * setOnTouchFeedback makes it act as a button: a press dims it to half alpha, and a release
 * animates it back over FEEDBACK_DURATION before calling the listener. A cancelled touch restores
 * full alpha without calling the listener.
 */
package com.sylarex.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sylarex.utils.WapoAnimatorListener;

/**
 * TextView in the game's font. Used as a button, a touch dims it and the listener runs once it
 * has faded back.
 */
public class CustomFontTextView extends TextView {

    /**
     * Milliseconds for the fade back to full alpha after a release.
     */
    private static final long FEEDBACK_DURATION = 150;
    /**
     * Static so the asset is read only by the first instance constructed; later views reuse it.
     */
    private static Typeface font;

    public interface OnTouchFeedbackListener {
        void onEndAnimation();
    }

    public CustomFontTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (font == null) {
            font = Typeface.createFromAsset(getContext().getAssets(), "fonts/slkscrb.ttf");
        }
        setTypeface(font);
    }

    public void setOnTouchFeedback(final OnTouchFeedbackListener listener) {
        // A disabled view gets no touches, so the listener only runs while enabled.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on down is what makes the view receive the matching up or
                    // cancel event.
                    case MotionEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // The listener runs at the end of the fade, not at the touch, so the full
                        // feedback plays before any action.
                        ObjectAnimator feedback = ObjectAnimator.ofFloat(CustomFontTextView.this, "alpha", 0.5f, 1f).setDuration(FEEDBACK_DURATION);
                        feedback.addListener(new WapoAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                listener.onEndAnimation();
                            }
                        });
                        feedback.start();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture is not a tap, so alpha is restored directly and the
                        // listener is not called.
                        setAlpha(1f);
                        return true;
                }
                // Other actions, such as moves, are left unhandled.
                return false;
            }
        });
    }

    public void disableItself() {
        setEnabled(false);
    }

    public void enableItself() {
        setEnabled(true);
    }
}
