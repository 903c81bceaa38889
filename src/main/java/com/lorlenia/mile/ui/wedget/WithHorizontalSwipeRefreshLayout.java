/*
 * Lets a horizontal swipe inside this refresh layout reach its children instead of starting a
 * pull-to-refresh. Only interception changes: DOWN records the start point, and MOVE compares the
 * travel against the system touch slop. Once a gesture is judged horizontal, every later MOVE
 * returns false until the next DOWN, UP or CANCEL clears the flag.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WithHorizontalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int mScaledTouchSlop;
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * Set once the current gesture has been judged horizontal, so the rest of it is never
     * intercepted.
     */
    private boolean mIsDrag;

    public WithHorizontalSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WithHorizontalSwipeRefreshLayout(@NonNull Context context,
                                            @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsDrag = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsDrag) {
                    return false;
                }

                final float endY = ev.getY();
                final float endX = ev.getX();
                final float distanceX = Math.abs(endX - mStartX);
                final float distanceY = Math.abs(endY - mStartY);
                // Example with a slop of 8 pixels: 20 sideways and 5 down counts as horizontal and
                // is not intercepted, while 20 sideways and 30 down goes on to the normal refresh
                // handling.
                if (distanceX > mScaledTouchSlop && distanceX > distanceY) {
                    mIsDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
