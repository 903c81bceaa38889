/*
 * Each call builds new Animation objects, so callers can start them on different views at once.
 * Both animations last 500ms and move the view by its own size.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 直播礼物条的进场/出场动画
 */
public class AnimUtils {

    /**
     * 从左侧滑入
     */
    public static Animation getInAnimation(Context context) {
        // Starts one full view width to the left and eases into place, slowing near the end.
        TranslateAnimation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        in.setInterpolator(new DecelerateInterpolator());
        return in;
    }

    /**
     * 向上移出并淡出
     */
    public static AnimationSet getOutAnimation(Context context) {
        // Passing true shares one interpolator across the set, so the move up by one view height
        // and the fade run in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(500);
        return set;
    }
}
