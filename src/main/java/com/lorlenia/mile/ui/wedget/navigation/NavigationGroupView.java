/*
 * Works as a single-choice group. Each child present after inflation gets a click handler that
 * calls checkChild with its index, and updateChecked marks only the child at mCurrentIndex. The
 * index starts at 0, so the first tab shows checked without any listener call.
 */
package com.lorlenia.mile.ui.wedget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Bottom tab bar holding MyNavigationView tabs; tapping a tab (or checkChild) checks it and
 * reports its index.
 */
public class NavigationGroupView extends LinearLayout {

    /**
     * Index of the checked child; starts at 0.
     */
    private int mCurrentIndex;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }

    public NavigationGroupView(Context context) {
        this(context, null);
    }

    public NavigationGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get handlers; views added later get none from this
        // group.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> checkChild(index));
        }
        updateChecked();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void checkChild(int index) {
        // Re-selecting the current tab and out-of-range indexes are ignored, so the listener never
        // hears the same index twice in a row.
        if (index == mCurrentIndex || index < 0 || index >= getChildCount()) {
            return;
        }
        mCurrentIndex = index;
        updateChecked();
        if (mOnCheckedChangeListener != null) {
            // Reports the child index, not a view id.
            mOnCheckedChangeListener.onCheckedChanged(index);
        }
    }

    private void updateChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children of other types still count toward indexes but are never marked.
            if (child instanceof MyNavigationView) {
                ((MyNavigationView) child).setChecked(i == mCurrentIndex);
            }
        }
    }
}
