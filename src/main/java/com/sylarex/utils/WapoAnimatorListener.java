package com.sylarex.utils;

import android.animation.Animator;

/**
 * Animator listener for callers that only need the end of the animation.
 */
public abstract class WapoAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
