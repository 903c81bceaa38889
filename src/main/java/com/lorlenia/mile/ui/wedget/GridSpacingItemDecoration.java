/*
 * Gives grid items in a RecyclerView left, right, top and bottom offsets so the gaps between
 * columns stay even. getItemOffsets finds the item's column from its adapter position, skipping an
 * optional header at position 0 and footer at the last position, and splits the horizontal spacing
 * across each column's left and right sides. setPar and the setters change the values used by
 * later offset calculations.
 */
package com.lorlenia.mile.ui.wedget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean hasHeaderView;
    private boolean hasFooterView;
    private int verticalSpacing;
    /**
     * Extra margin added only to the first column's left and the last column's right when
     * includeEdge is on.
     */
    public int spacLeft;//margin所占的左边大小
    public int spacRight;//margin所占的右边大小

    public void setHasHeaderView(boolean hasHeaderView) {
        this.hasHeaderView = hasHeaderView;
    }

    public void setHasFooterView(boolean hasFooterView) {
        this.hasFooterView = hasFooterView;
    }

    public void setPar(int spanCount, int spacing, boolean includeEdge) {
        setPar(spanCount, spacing, spacing, includeEdge);
    }

    /**
     * @param spanCount    列数
     * @param spacing      左右间距
     * @param verSpacing   垂直间距
     * @param includeEdge  是否含有边框
     */
    public void setPar(int spanCount, int spacing, int verSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        verticalSpacing = verSpacing;
    }

    /**
     * @param spanCount    列数
     * @param spacing      间隔（左右相同）
     * @param includeEdge  是否有边框
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        verticalSpacing = spacing;
    }

    /**
     * @param spanCount       列数
     * @param horizontalSpace 水平间距
     * @param verticalSpacing 垂直间距
     * @param includeEdge     是否有边框
     */
    public GridSpacingItemDecoration(int spanCount, int horizontalSpace,int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = horizontalSpace;
        this.includeEdge = includeEdge;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position //这里得到的位置不准确，当有header或者footer就会有偏差
        if (hasFooterView) {
            // The footer and header keep the outRect they were given.
            if (position == parent.getAdapter().getItemCount() - 1) return; //footer不处理
        }
        if (hasHeaderView) {
            if (position == 0) return;  //header不处理
            // Shifts positions so the first item after the header is column 0.
            position--;
        }
        int column = position % spanCount;
        if (includeEdge) {
            //水平间距
            outRect.left = spacing - spacing * column / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = spacing * (column + 1) / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            //解决spacing和spanCount不一定是整数倍的关系，会导致有一列会比较窄，如果有一个spacLeft和spacRight 则计算除之后会有点多出来的畸形部分
            if (spacLeft != 0) {
                // pos 1 marks column 0 and pos 0 marks the last column.
                int pos = (position + 1) % spanCount;
                if (pos == 1) {
                    outRect.left = spacing - column * spacing / spanCount + spacLeft;
                } else if (pos == 0) {
                    outRect.right = spacing * (column + 1) / spanCount + spacRight;
                }
            }
            //垂直间距
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges the outer sides get nothing; e.g. spanCount 3 and spacing 30 give
            // left/right 0/20, 10/10 and 20/0, so each inner gap is 30.
            outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top gap; no bottom gaps are set.
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
