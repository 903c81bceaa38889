/*
 * Plays a pop effect that shrinks a view from 1.6 to normal scale over 400 ms, overshooting past
 * 1.0 before settling.
 */
package com.lorlenia.mile.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 数字弹出执行动画
 */
public class NumAnim {

    private Animator lastAnimator = null;

    public void start(View view) {
        // Listeners are removed before end() so ending the previous set fires no callbacks, and
        // its scales jump to 1.0 before the new run.
        if (lastAnimator != null) {
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.6F, 1.0F);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.6F, 1.0F);
        AnimatorSet anim = new AnimatorSet();
        lastAnimator = anim;
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator());
        anim.playTogether(anim1, anim2);
        anim.start();
    }
}
