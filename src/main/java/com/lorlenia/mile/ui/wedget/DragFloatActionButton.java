/*
 * Follows a touch from down to up. Movement under the system touch slop leaves it a normal press
 * handled by the base class. Movement beyond the slop turns it into a drag that moves the view
 * within its parent. Releasing a drag snaps the view to the left or right edge.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating image button the user can drag inside its parent; on release it slides to the nearer
 * side edge. A touch that did not drag is a click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    private final int mTouchSlop;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        // Raw screen coordinates are used so that moving the view does not shift the reference
        // point of later events.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                // Asks the parent's own parent not to intercept, so a scrolling container higher
                // up does not take the gesture.
                if (parent != null) parent.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 24 px, a move of (10, 10) is 14.1 px away and still counts as a
                // press. Once isDrag is set, the slop is no longer checked.
                if (!isDrag && Math.hypot(x - mDownX, y - mDownY) < mTouchSlop) break;
                isDrag = true;
                if (parent != null) {
                    // Each step moves the view by the change since the last event, clamped so the
                    // button stays fully inside the parent.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + x - mLastX)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + y - mLastY)));
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrag && parent != null) {
                    // The side is chosen by where the button's centre lies relative to the
                    // parent's middle. For example, parent 1080, width 120 and x 600 put the
                    // centre at 660, so the button slides to 960. Returning true here skips the
                    // base click.
                    float toX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(toX).setDuration(300).start();
                    setPressed(false);
                    return true;
                }
                break;
        }
        return isDrag || super.onTouchEvent(event);
    }
}
