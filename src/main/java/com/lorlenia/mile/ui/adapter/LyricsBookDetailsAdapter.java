/*
 * Shows the lyrics inside one book, binding each entry's title and content text to its row. It
 * registers no child clicks.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.LyricsBookEntity;

import java.util.List;

/**
 * 描述: 歌词本详情适配器
 */
public class LyricsBookDetailsAdapter extends CustomBaseQuickAdapter<LyricsBookEntity.Lyrics, BaseViewHolder> {

    public LyricsBookDetailsAdapter(int layoutResId, @Nullable List<LyricsBookEntity.Lyrics> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LyricsBookEntity.Lyrics item) {
        helper.setText(R.id.ilbd_title, item.title);
        helper.setText(R.id.ilbd_content, item.contentText);
    }
}
