/*
 * Places a left child and a right child on one row so the right side keeps its natural width and
 * the left side shrinks when both don't fit. onLayout lets FrameLayout position every child first,
 * then measures the children without limits and lays out the first two again by hand; it needs at
 * least two children.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WeightAutoLayout extends FrameLayout {

    public WeightAutoLayout(@NonNull Context context) {
        super(context);
    }

    public WeightAutoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightAutoLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View leftView = getChildAt(0);
        // 以不限制的方式测量，取子 View 的自然宽度
        leftView.measure(0, 0);
        int leftWidth = leftView.getMeasuredWidth();
        int rightWidth = 0;
        // Every child after the first adds to the right width, but only child 1 is moved below.
        for (int i = 1; i < getChildCount(); i++) {
            View rv = getChildAt(i);
            rv.measure(0, 0);
            rightWidth += rv.getMeasuredWidth();
        }
        int width = getMeasuredWidth();
        View rightView = getChildAt(1);
        // 左右两侧都放得下时左侧保持自然宽度，否则压缩左侧
        if (leftWidth + rightWidth <= width) {
            leftView.layout(0, 0, leftView.getMeasuredWidth(),
                    leftView.getMeasuredHeight());
            rightView.layout(leftView.getMeasuredWidth(), 0, width - getPaddingRight(),
                    rightView.getMeasuredHeight());
        } else {
            // Example: width 300, left 200 and right 150 total 350, which exceeds 300, so the left
            // child spans 0 to 150 and the right child starts at 150; the right child always ends
            // at width minus right padding.
            final int right1 = width - rightWidth;
            leftView.layout(0, 0, right1,
                    leftView.getMeasuredHeight());
            rightView.layout(right1, 0, width - getPaddingRight(), rightView.getMeasuredHeight());
        }
    }

}
