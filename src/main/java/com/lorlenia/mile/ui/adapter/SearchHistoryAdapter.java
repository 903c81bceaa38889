/*
 * Lists saved search keywords, one per row, and registers each row's delete view so its clicks
 * reach the item child click listener that the owner sets on this adapter.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.dao.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends CustomBaseQuickAdapter<SearchHistory, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId, @Nullable List<SearchHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistory item) {
        helper.setText(R.id.ish_key_word, item.keyWord);
        helper.addOnClickListener(R.id.ish_delete);
    }
}
