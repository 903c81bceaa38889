/*
 * Per-view exposure state that ExposureHelper reads and updates. It holds a minimum visible size
 * (default 50×50), a delay (default 200), a reusable Rect, the last check time and an "exposured"
 * flag. checkExposure, addViewChangedListener and removeViewChangedListener all hand this object
 * to ExposureHelper along with the view. The nested listener runs onExposureCheck on every
 * pre-draw pass of a view tree it is attached to.
 */
package cn.ixdania.admobgensdk.ad.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.ixdania.admobgensdk.biz.loader.exposure.ExposureHelper;

public class ExposureCheck {

    public static final long DELAY_TIME = 200;

    private ExposureCheckListener checkListener;
    private boolean exposured;
    /**
     * A single Rect is allocated once and exposed through getRect, so the helper can reuse it for
     * each check.
     */
    private Rect rect = new Rect();
    private long preTime;

    private int minWidth = 50;
    private int minHeight = 50;
    private long delayTime = DELAY_TIME;
    private boolean checkFouces;

    public ExposureCheck(int minWidth, int minHeight, ExposureCheckListener checkListener) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.checkListener = checkListener;
        // Both constructors turn focus checking on. It can only be turned off later through
        // setCheckFouces.
        checkFouces = true;
    }

    public ExposureCheck(ExposureCheckListener listener) {
        this(50, 50, listener);
    }

    public ExposureCheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(ExposureCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isCheckFouces() {
        return checkFouces;
    }

    public void setCheckFouces(boolean checkFouces) {
        this.checkFouces = checkFouces;
    }

    public boolean isExposured() {
        return exposured;
    }

    public void setExposured(boolean exposured) {
        this.exposured = exposured;
    }

    public long getPreTime() {
        return preTime;
    }

    public void setPreTime(long preTime) {
        this.preTime = preTime;
    }

    public Rect getRect() {
        return rect;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Registration goes through ExposureHelper; call removeViewChangedListener with the same view
     * to detach it.
     */
    public void addViewChangedListener(View view) {
        ExposureHelper.addViewChangedListener(view, this);
    }

    public void removeViewChangedListener(View view){
        ExposureHelper.removeViewChangedListener(view, this);
    }

    public boolean checkExposure(View view) {
        // The current checkFouces value and delayTime are read at each call, so setter changes
        // apply to the next check.
        return ExposureHelper.checkExposure(view, this, isCheckFouces(), delayTime);
    }

    public static abstract class ExposureCheckListener implements ViewTreeObserver.OnPreDrawListener {

        public abstract void onExposureCheck();

        @Override
        public final boolean onPreDraw() {
            onExposureCheck();
            // Returning true lets the pending frame draw; false would cancel that draw pass.
            return true;
        }
    }
}
