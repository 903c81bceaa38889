/*
 * Gives every item of a single-row or single-column list the same spacing, with separate values
 * for the first item's leading edge and the last item's trailing edge. Orientation comes from a
 * LinearLayoutManager, and any other layout manager is treated as vertical.
 */
package com.lorlenia.mile.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分隔条（单行/单列列表）
 *
 * 通用间距的 setter 同时设置第一个和最后一个的间距，所以要先调用通用 setter，再调用 setFirstOne/setLastOne
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int leftSpace;
    private int topSpace;
    private int rightSpace;
    private int bottomSpace;

    private int firstOneLeftSpace;//第一个
    private int firstOneTopSpace;

    private int lastOneRightSpace;//最后一个
    private int lastOneBottomSpace;

    public RecyclerViewSpacesItemDecoration setLeftSpaces(int space) {
        this.leftSpace = space;
        this.firstOneLeftSpace = space;
        return this;
    }

    /**
     * Also overwrites firstOneTopSpace, so setFirstOneTopSpaces(20) followed by setTopSpaces(10)
     * leaves the first item at 10.
     */
    public RecyclerViewSpacesItemDecoration setTopSpaces(int space) {
        this.topSpace = space;
        this.firstOneTopSpace = space;
        return this;
    }

    public RecyclerViewSpacesItemDecoration setRightSpaces(int space) {
        this.rightSpace = space;
        this.lastOneRightSpace = space;
        return this;
    }

    public RecyclerViewSpacesItemDecoration setBottomSpaces(int space) {
        this.bottomSpace = space;
        this.lastOneBottomSpace = space;
        return this;
    }

    public RecyclerViewSpacesItemDecoration setFirstOneLeftSpaces(int space) {
        this.firstOneLeftSpace = space;
        return this;
    }

    public RecyclerViewSpacesItemDecoration setFirstOneTopSpaces(int space) {
        this.firstOneTopSpace = space;
        return this;
    }

    public RecyclerViewSpacesItemDecoration setLastOneRightSpaces(int space) {
        this.lastOneRightSpace = space;
        return this;
    }

    public RecyclerViewSpacesItemDecoration setLastOneBottomSpaces(int space) {
        this.lastOneBottomSpace = space;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A single item is both first and last. A view being removed can report position -1, which
        // counts as last only when the adapter is empty.
        boolean first = position == 0;
        boolean last = position == itemCount - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean horizontal = lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
        // Only the main axis uses the first and last values. In a vertical list,
        // setTopSpaces(10).setFirstOneTopSpaces(20) gives the first item 20 and the others 10 at
        // the top, while left and right are always leftSpace and rightSpace.
        outRect.left = horizontal && first ? firstOneLeftSpace : leftSpace;
        outRect.right = horizontal && last ? lastOneRightSpace : rightSpace;
        outRect.top = !horizontal && first ? firstOneTopSpace : topSpace;
        outRect.bottom = !horizontal && last ? lastOneBottomSpace : bottomSpace;
    }
}
