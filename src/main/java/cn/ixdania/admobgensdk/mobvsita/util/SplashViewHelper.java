/*
 * Static helper for tearing down a splash container. Only direct children are checked, so a splash
 * view nested in another layout keeps its countdown, and the children stay attached.
 */
package cn.ixdania.admobgensdk.mobvsita.util;

import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.mobvsita.d.SplashAdView;

public final class SplashViewHelper {

    /**
     * Stops the countdown of every splash ad in the container.
     */
    public static void release(RelativeLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof SplashAdView) {
                ((SplashAdView) child).release();
            }
        }
    }
}
