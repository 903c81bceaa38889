// Stand-in for ImmersionBar: makes the activity's status bar transparent with the content laid out beneath it, optionally hiding the bars.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Window window;
    private final int oldVisibility, oldStatusBarColor;
    private BarHide barHide;

    private ImmersionBar(Activity activity) {
        window = activity.getWindow();
        oldVisibility = window.getDecorView().getSystemUiVisibility();
        oldStatusBarColor = window.getStatusBarColor();
    }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * Unlike the library, which picks its calls by Android version, this stub always uses the API
     * 21 status-bar colour calls.
     */
    public void init() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Puts the bars back as they were before with(). */
    public void destroy() {
        window.getDecorView().setSystemUiVisibility(oldVisibility);
        window.setStatusBarColor(oldStatusBarColor);
    }
}
