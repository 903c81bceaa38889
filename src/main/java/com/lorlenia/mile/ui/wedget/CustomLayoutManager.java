/*
 * Lays items out in one row that cannot scroll, by forcing each child's width before it is
 * measured.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Horizontal row that does not scroll: every item gets an equal share of the width, so all bands
 * of the equalizer stay in view.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        if (getOrientation() == HORIZONTAL && getItemCount() > 0) {
            // The content width is split evenly: 1000 px with 20 px padding on each side and 8
            // items gives 120 px each, and integer division drops any remainder. The count check
            // avoids dividing by zero, and vertical lists are left unchanged.
            child.getLayoutParams().width = (getWidth() - getPaddingLeft() - getPaddingRight()) / getItemCount();
        }
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }
}
