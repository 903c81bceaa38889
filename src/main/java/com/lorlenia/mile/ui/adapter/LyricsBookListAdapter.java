/*
 * Lists lyrics books by name and update date, using its own row view ids, and reports taps on two
 * child views, menu_right and menu_content, to the caller's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.LyricsBookEntity;

import java.util.List;

/**
 * 描述: 歌词本列表
 */
public class LyricsBookListAdapter extends CustomBaseQuickAdapter<LyricsBookEntity, BaseViewHolder> {

    public LyricsBookListAdapter(int layoutResId, @Nullable List<LyricsBookEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LyricsBookEntity item) {
        helper.setText(R.id.ilb_title, item.bookName);
        helper.setText(R.id.ilb_date, item.updateDate);
        // Both ids go to the same child-click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.menu_right);
        helper.addOnClickListener(R.id.menu_content);
    }

}
