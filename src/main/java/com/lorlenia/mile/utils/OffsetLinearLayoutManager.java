/*
 * Tracks the pixel scroll offset of a vertical list whose items differ in height. After each
 * layout and each scroll, the heights of the attached children, decorations included, are stored
 * by adapter position. computeVerticalScrollOffset adds the stored heights above the first visible
 * item to the distance that item's top sits above the list.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的布局管理器，computeVerticalScrollOffset 返回真实的像素滚动距离（各项高度可以不同）
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    private final SparseIntArray heights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), getDecoratedMeasuredHeight(child));
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), getDecoratedMeasuredHeight(child));
        }
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        int offset = -getDecoratedTop(firstView);
        for (int i = 0; i < first; i++) {
            // Positions that were never laid out read as 0. For example, heights 100 and 200
            // before position 2, whose top is at -30, give 100 + 200 + 30 = 330.
            offset += heights.get(i);
        }
        return offset;
    }
}
