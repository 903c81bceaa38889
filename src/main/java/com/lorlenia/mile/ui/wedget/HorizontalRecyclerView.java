/*
 * For each gesture, compares horizontal and vertical travel since the down event to decide who
 * scrolls, then passes every event on to RecyclerView.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list inside a vertical scroller: keeps horizontal drags for itself and hands vertical
 * ones back to the parent.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float mDownX;
    private float mDownY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claims the gesture at first so the parent cannot intercept before the direction
                // is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Ties count as horizontal. For example, dx 30 and dy 10 keeps the gesture here,
                // while dx 5 and dy 20 lets the parent take it over.
                boolean horizontal = Math.abs(ev.getX() - mDownX) >= Math.abs(ev.getY() - mDownY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
