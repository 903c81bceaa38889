/*
 * Sets per-item offsets for a RecyclerView grid so edge items can get spacing different from inner
 * items. Builder-style setters fill four general spaces and eight edge spaces, and getItemOffsets
 * picks among them from the item's adapter position, the span count given to the constructor and
 * the adapter's item count. Only a GridLayoutManager gets offsets; any other layout manager leaves
 * the rectangle zeroed.
 */
package com.lorlenia.mile.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分隔条
 *
 * 网格行列问题
 */

public class MulitRecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Span count; must be positive, otherwise getItemOffsets logs an error and leaves every offset
     * at zero.
     */
    private int count;//网格个数

    private int leftSpace = 0;
    private int topSpace = 0;
    private int rightSpace = 0;
    private int bottomSpace = 0;

    /**
     * Edge spaces take the general value through the general setters; which edge item uses which
     * one depends on orientation, see getItemOffsets.
     */
    private int firstOneLeftSpace = 0;//第一排第一个
    private int firstOneTopSpace = 0;//第一排第一个
    private int firstOneRightSpace = 0;//第一排第一个
    private int firstOneBottomSpace = 0;//第一排第一个

    private int lastOneLeftSpace= 0;//最后一个
    private int lastOneTopSpace= 0;//最后一个
    private int lastOneRightSpace= 0;//最后一个
    private int lastOneBottomSpace= 0;//最后一个

    public MulitRecyclerViewSpacesItemDecoration(int count) {
        this.count = count;
    }

    /**
     * 内容之间左边距
     */
    public MulitRecyclerViewSpacesItemDecoration setLeftSpaces(int space) {
        // A general setter also overwrites the matching first and last edge values, so call it
        // before any setFirstOne or setLastOne setter or their values are lost.
        this.leftSpace = space;
        this.firstOneLeftSpace = space;
        this.lastOneLeftSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setTopSpaces(int space) {
        this.topSpace = space;
        this.firstOneTopSpace = space;
        this.lastOneTopSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setBottomSpaces(int space) {
        this.bottomSpace = space;
        this.firstOneBottomSpace = space;
        this.lastOneBottomSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setRightSpaces(int space) {
        this.rightSpace = space;
        this.firstOneRightSpace = space;
        this.lastOneRightSpace = space;
        return this;
    }

    /**
     * 最后一个左间距
     */
    public MulitRecyclerViewSpacesItemDecoration setLastOneLeftSpaces(int space) {
        this.lastOneLeftSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setLastOneTopSpaces(int space) {
        this.lastOneTopSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setLastOneBottomSpaces(int space) {
        this.lastOneBottomSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setLastOneRightSpaces(int space) {
        this.lastOneRightSpace = space;
        return this;
    }

    /**
     * 第一个左间距
     */
    public MulitRecyclerViewSpacesItemDecoration setFirstOneLeftSpaces(int space) {
        this.firstOneLeftSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setFirstOneTopSpaces(int space) {
        this.firstOneTopSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setFirstOneBottomSpaces(int space) {
        this.firstOneBottomSpace = space;
        return this;
    }

    public MulitRecyclerViewSpacesItemDecoration setFirstOneRightSpaces(int space) {
        this.firstOneRightSpace = space;
        return this;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass call clears outRect, so an early return leaves zero offsets.
        super.getItemOffsets(outRect, view, parent, state);
        if (this.count <= 0) {
            Log.e("Tag", "必须设置RecyclerView的有效行列数");
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            // getChildAdapterPosition returns -1 for a view no longer bound to the adapter; with
            // count above 1, -1 % count is -1, so in a vertical grid such a view takes the
            // middle-column case.
            int positon = parent.getChildAdapterPosition(view);

            int itemCount = parent.getAdapter().getItemCount();

            if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                // Column index in a vertical grid, e.g. with count 3 position 7 is column 1.
                int position = positon % count;

                if (position == 0) {//列表左侧
                    outRect.left = this.firstOneLeftSpace;
                    outRect.right = this.rightSpace;

                    // In the left column only item 0 uses firstOneTopSpace; lastOneBottomSpace
                    // applies when exactly count items follow, e.g. count 3 and itemCount 9
                    // matches position 6, but with itemCount 8 position 6 keeps bottomSpace.
                    if (positon == 0) {
                        outRect.top = this.firstOneTopSpace;
                        outRect.bottom = this.bottomSpace;
                    } else if (positon + count == itemCount) {//最后一行
                        outRect.top = this.topSpace;
                        outRect.bottom = this.lastOneBottomSpace;
                    } else {
                        outRect.top = this.topSpace;
                        outRect.bottom = this.bottomSpace;
                    }

                } else if (position == count - 1) {//列表右侧

                    // With count 1 every item is column 0 and takes the left branch instead; here
                    // the top row uses lastOneTopSpace and only the final adapter item, where
                    // position + 1 equals itemCount, gets lastOneBottomSpace.
                    outRect.left = this.leftSpace;
                    outRect.right = this.lastOneRightSpace;

                    if (positon < count) {//第一行
                        outRect.top = this.lastOneTopSpace;
                        outRect.bottom = this.bottomSpace;
                    } else if (positon + 1 == itemCount) {//最后一行
                        outRect.top = this.topSpace;
                        outRect.bottom = this.lastOneBottomSpace;
                    } else {
                        outRect.top = this.topSpace;
                        outRect.bottom = this.bottomSpace;
                    }
                } else {//列表中间

                    outRect.top = this.topSpace;
                    outRect.left = this.leftSpace;
                    outRect.right = this.rightSpace;

                    // Middle columns treat any item within count of the end as last row, e.g.
                    // count 3 and itemCount 9 gives position 7 lastOneBottomSpace since 10 exceeds
                    // 9.
                    if (positon + count > itemCount) {
                        outRect.bottom = this.lastOneBottomSpace;
                    } else {
                        outRect.bottom = this.bottomSpace;
                    }
                }
            } else {
                // In a horizontal grid positions fill each column top to bottom, so position %
                // count is the row and positions below count form the first column; item 0 takes
                // firstOneTopSpace and item count - 1 takes firstOneBottomSpace.
                if (positon < count) {//第一排
                    outRect.left = this.firstOneLeftSpace;
                    outRect.right = this.rightSpace;
                    if (positon == 0) {
                        outRect.top = this.firstOneTopSpace;
                        outRect.bottom = this.bottomSpace;
                    } else if (positon == count - 1) {
                        outRect.top = this.topSpace;
                        outRect.bottom = this.firstOneBottomSpace;
                    } else {
                        outRect.top = this.topSpace;
                        outRect.bottom = this.bottomSpace;
                    }
                } else if (count + positon >= itemCount) {//最后一排
                    // Covers every position where position + count reaches itemCount, e.g. count 2
                    // and itemCount 6 gives positions 4 and 5, whose row index picks
                    // lastOneTopSpace for row 0 and lastOneBottomSpace for the bottom row.
                    outRect.left = this.leftSpace;
                    outRect.right = this.lastOneRightSpace;
                    int position = positon % count;
                    if (position == 0) {
                        outRect.top = this.lastOneTopSpace;
                        outRect.bottom = this.bottomSpace;
                    } else if (position == count - 1) {
                        outRect.top = this.topSpace;
                        outRect.bottom = this.lastOneBottomSpace;
                    } else {
                        outRect.top = this.topSpace;
                        outRect.bottom = this.bottomSpace;
                    }
                } else {//中间排

                    // Remaining columns get the four general spaces on every side.
                    outRect.top = this.topSpace;
                    outRect.left = this.leftSpace;
                    outRect.right = this.rightSpace;
                    outRect.bottom = this.bottomSpace;

                }
            }
        }
    }
}
