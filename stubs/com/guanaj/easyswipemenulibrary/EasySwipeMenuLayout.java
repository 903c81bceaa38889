// Stand-in for com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout: a row whose content slides sideways to reveal the left or right menu behind it.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class EasySwipeMenuLayout extends ViewGroup {
    private static EasySwipeMenuLayout sOpened;
    private int mContentId, mLeftId, mRightId;
    private View mContent, mLeft, mRight;
    private boolean mCanLeftSwipe = true, mCanRightSwipe = true, mDragging;
    private float mDownX, mDownY, mLastX;
    private final int mTouchSlop;
    private final Scroller mScroller;

    public EasySwipeMenuLayout(Context context) { this(context, null); }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // Attributes are matched by bare name with no styled-attribute lookup; canLeftSwipe and
        // canRightSwipe set in the layout are ignored here, so both start enabled, while the
        // library reads them from XML.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("contentView".equals(name)) mContentId = attrs.getAttributeResourceValue(i, 0);
            else if ("leftMenuView".equals(name)) mLeftId = attrs.getAttributeResourceValue(i, 0);
            else if ("rightMenuView".equals(name)) mRightId = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe && getScrollX() > 0) smoothTo(0);
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        mCanRightSwipe = canRightSwipe;
        if (!canRightSwipe && getScrollX() < 0) smoothTo(0);
    }

    private void findChildren() {
        mContent = mLeft = mRight = null;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int id = c.getId();
            String name = "";
            if (id != NO_ID) try { name = getResources().getResourceEntryName(id); } catch (Exception ignored) { }
            if (id != NO_ID && id == mLeftId || mLeftId == 0 && name.contains("left")) mLeft = c;
            else if (id != NO_ID && id == mRightId || mRightId == 0 && name.contains("right")) mRight = c;
            else if (mContent == null || id != NO_ID && id == mContentId) mContent = c;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec), height = 0;
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            height = mContent.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = mContent.getMeasuredWidth();
        }
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (View menu : new View[]{mLeft, mRight}) {
            if (menu != null) measureChildWithMargins(menu, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menuHeight, 0);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop(), w = getMeasuredWidth();
        if (mContent != null) mContent.layout(0, top, w, top + mContent.getMeasuredHeight());
        if (mLeft != null) mLeft.layout(-mLeft.getMeasuredWidth(), top, 0, top + mLeft.getMeasuredHeight());
        if (mRight != null) mRight.layout(w, top, w + mRight.getMeasuredWidth(), top + mRight.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateDefaultLayoutParams() { return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) { return new MarginLayoutParams(p); }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) { return p instanceof MarginLayoutParams; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (sOpened != null && sOpened != this) sOpened.smoothTo(0);
            mDownX = mLastX = ev.getRawX();
            mDownY = ev.getRawY();
            mDragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getRawX() - mDownX), dy = Math.abs(ev.getRawY() - mDownY);
            if (dx > mTouchSlop && dx > dy && (mCanLeftSwipe || mCanRightSwipe || getScrollX() != 0)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() != 0 && mContent != null
                && ev.getX() + getScrollX() >= 0 && ev.getX() + getScrollX() < getWidth()) {
            smoothTo(0);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getRawX() - mDownX) > mTouchSlop) mDragging = true;
                if (mDragging) scrollTo(clamp(getScrollX() + (int) (mLastX - ev.getRawX())), 0);
                mLastX = ev.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int x = getScrollX();
                if (x > 0 && mRight != null) smoothTo(x > mRight.getMeasuredWidth() / 2 ? mRight.getMeasuredWidth() : 0);
                else if (x < 0 && mLeft != null) smoothTo(-x > mLeft.getMeasuredWidth() / 2 ? -mLeft.getMeasuredWidth() : 0);
                else smoothTo(0);
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private int clamp(int x) {
        int max = mCanLeftSwipe && mRight != null ? mRight.getMeasuredWidth() : 0;
        int min = mCanRightSwipe && mLeft != null ? -mLeft.getMeasuredWidth() : 0;
        return Math.max(min, Math.min(max, x));
    }

    private void smoothTo(int x) {
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        sOpened = x == 0 ? (sOpened == this ? null : sOpened) : this;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpened == this) sOpened = null;
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
