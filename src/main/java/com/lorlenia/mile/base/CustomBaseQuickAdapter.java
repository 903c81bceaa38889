/*
 * Single-layout list adapter base with the same load-more helpers as CustomBaseMuAdapter, plus
 * loadMore, which appends a page. Only the layout-and-data constructor turns on the alpha-in
 * animation.
 */
package com.lorlenia.mile.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * Description: BaseQuickAdapter基类重写
 */

public abstract class CustomBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public CustomBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.opAnima();
    }

    protected void opAnima() {
        this.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    /**
     * Unlike the layout-and-data constructor, this one and the layout-only one do not call
     * opAnima.
     */
    public CustomBaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public CustomBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void loadMoreChangeUI(int start) {
        this.loadMoreChangeUI(start, false);
    }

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
     * Page size decides the outcome: a page of 8 with start 10 ends loading, while a full page of
     * 10 marks it complete. A null list counts as 0.
     */
    public void loadMoreChangeUIBySize(int start, List list, boolean gone) {
        if ((ListUtil.isEmpty(list) ? 0 : list.size()) < start) {
            loadMoreEnd(gone);
            return;
        }

        loadMoreComplete();
    }

    /**
     * A non-empty page is appended and the whole list is refreshed. Even for an empty page, the
     * load-more state is still set, from the total size compared with count.
     */
    public void loadMore(List<T> data, int count) {
        if (!ListUtil.isEmpty(data)) {
            getData().addAll(data);
            notifyDataSetChanged();
        }

        loadMoreChangeUI(count);
    }
}
