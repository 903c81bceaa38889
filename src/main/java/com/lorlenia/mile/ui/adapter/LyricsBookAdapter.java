/*
 * Shows each lyrics book with its name and update date, and reports taps on the row's more button
 * to the caller's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.LyricsBookEntity;

import java.util.List;

/**
 * 描述: 歌词本适配器
 */
public class LyricsBookAdapter extends CustomBaseQuickAdapter<LyricsBookEntity, BaseViewHolder> {

    public LyricsBookAdapter(int layoutResId, @Nullable List<LyricsBookEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LyricsBookEntity item) {
        helper.setText(R.id.imlb_title, item.bookName);
        // updateDate is shown as given, with no formatting.
        helper.setText(R.id.imlb_date, item.updateDate);
        helper.addOnClickListener(R.id.imlb_bt_more);
    }
}
