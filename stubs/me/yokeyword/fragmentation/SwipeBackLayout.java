// Stand-in for Fragmentation's SwipeBackLayout: when enabled, a left-edge drag past 1/3 width (or a fling) swipes the page away.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Unlike the library's layout, this one draws no edge shadow or scrim beside the page while it is
 * dragged.
 */
public class SwipeBackLayout extends FrameLayout {
    private final ViewDragHelper drag;
    private boolean enabled;
    private Runnable onSwipedAway;

    public SwipeBackLayout(Context context) {
        super(context);
        drag = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return enabled && drag.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) { return getWidth(); }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                drag.settleCapturedViewAt(child.getLeft() > getWidth() / 3 || xvel > 1000 ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (left >= getWidth() && getWidth() > 0 && onSwipedAway != null) onSwipedAway.run();
            }
        });
        drag.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) { enabled = enable; }

    public void setOnSwipedAway(Runnable r) { onSwipedAway = r; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabled ? drag.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled) return super.onTouchEvent(ev);
        drag.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (drag.continueSettling(true)) postInvalidateOnAnimation();
    }
}
