/*
 * Joins the pager's ends without duplicate pages. dispatchTouchEvent tracks the horizontal
 * distance since the finger went down, and the page listener notes the page when a drag starts.
 * When the pager settles after a drag and is still on that page, a drag outward from an edge page
 * jumps to the other end without animation.
 */
package com.lorlenia.mile.ui.wedget.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose ends join: dragging on past the last page goes to the first one, and back past
 * the first page goes to the last one.
 */
public class LoopViewPager extends ViewPager {

    private float mDownX;
    /**
     * Current x minus the down x; a negative value means the finger moved left.
     */
    private float mDragDistance;
    /**
     * Set when a drag starts, so only user drags, not programmatic scrolls, can trigger the jump.
     */
    private boolean isDragging;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            private int mPageAtDrag;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                    mPageAtDrag = getCurrentItem();
                } else if (state == SCROLL_STATE_IDLE && isDragging) {
                    isDragging = false;
                    PagerAdapter adapter = getAdapter();
                    int count = adapter == null ? 0 : adapter.getCount();
                    // With fewer than two pages there is no other end. A changed page means the
                    // drag worked as a normal page turn.
                    if (count < 2 || getCurrentItem() != mPageAtDrag) return;
                    // Example with 5 pages: on page 4 a leftward drag cannot go further, settles
                    // back on 4 and then shows page 0; on page 0 a rightward drag shows page 4.
                    if (mPageAtDrag == count - 1 && mDragDistance < 0) {
                        setCurrentItem(0, false);
                    } else if (mPageAtDrag == 0 && mDragDistance > 0) {
                        setCurrentItem(count - 1, false);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Reset on every new gesture so an earlier drag's distance never carries over.
            mDragDistance = 0;
        } else {
            mDragDistance = ev.getX() - mDownX;
        }
        return super.dispatchTouchEvent(ev);
    }
}
