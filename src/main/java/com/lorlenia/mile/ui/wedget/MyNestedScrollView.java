/*
 * Records where each gesture goes down and, on later moves, declines to intercept once horizontal
 * travel passes the touch slop and exceeds vertical travel. All other events follow
 * NestedScrollView's own interception.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * Vertical scroll container that leaves mostly horizontal drags to its children (tab strips,
 * horizontal lists and pagers inside it).
 */
public class MyNestedScrollView extends NestedScrollView {

    /**
     * System touch slop in pixels, the distance a finger must move before the gesture counts as a
     * drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MyNestedScrollView(Context context) {
        this(context, null);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example with slop 8: moving 30px across and 10px down returns false, so the
                // child keeps the gesture; 5px across stays under the slop, and vertical scrolling
                // may still take over.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
