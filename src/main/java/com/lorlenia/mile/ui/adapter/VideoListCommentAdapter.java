/*
 * Binds the short comment list nested inside each video row, used by VideoListAdapter, as an
 * account name with a colon and the comment text.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.VideoCommentEntity;

import java.util.List;

class VideoListCommentAdapter extends CustomBaseQuickAdapter<VideoCommentEntity, BaseViewHolder> {

    public VideoListCommentAdapter(int layoutResId, @Nullable List<VideoCommentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentEntity item) {
        // A colon is appended to the account name, so a separate TextView can show the content
        // right after it.
        helper.setText(R.id.ivlc_account_name, item.account + ":");
        helper.setText(R.id.ivlc_comment_content, item.content);
    }

    @Override
    protected void opAnima() {

    }
}
