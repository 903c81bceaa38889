/*
 * Multi-item list adapter base that turns on the alpha-in load animation when built. Its helpers
 * pick between loadMoreComplete and loadMoreEnd.
 */
package com.lorlenia.mile.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * Description: BaseMultiItemQuickAdapter基类重写
 */

public abstract class CustomBaseMuAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public CustomBaseMuAdapter(@Nullable List<T> data) {
        super(data);
        this.opAnima();
    }

    protected void opAnima() {
        this.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    public void loadMoreChangeUI(int start) {
        this.loadMoreChangeUI(start, false);
    }

    /**
     * Compares the total item count with start. With start 20, 15 items calls loadMoreComplete,
     * while 20 or more calls loadMoreEnd(gone).
     */
    public void loadMoreChangeUI(int start, boolean gone) {
        if (getData().size() < start) {
            loadMoreComplete();
            return;
        }

        loadMoreEnd(gone);
    }

    public void loadMoreChangeUIBySize(int start, List list) {
        this.loadMoreChangeUIBySize(start, list, false);
    }

    /**
     * Compares the size of the newly loaded page with start. With start 10, a page of 8 ends
     * loading, and a null or empty page counts as 0, which also ends it.
     */
    public void loadMoreChangeUIBySize(int start, List list, boolean gone) {
        if ((ListUtil.isEmpty(list) ? 0 : list.size()) < start) {
            loadMoreEnd(gone);
            return;
        }

        loadMoreComplete();
    }
}
