/*
 * Builds a pop-in effect for a view: prepare fills the library's animator set with X and Y scale
 * animations that run together, growing from 60% past full size to 130%, dipping to 90%, then
 * settling at 100%.
 */
package com.lorlenia.mile.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class BounceAnimator extends BaseViewAnimator {

    @Override
    public void prepare(View target) {
        AnimatorSet animSet = getAnimatorAgent();
        Animator animScaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.6f, 1.3f, 0.9f, 1.0f);
        Animator animScaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.6f, 1.3f, 0.9f, 1.0f);
        animSet.playTogether(animScaleX, animScaleY);
    }
}
