/*
 * Binds comment notifications: commenter name and avatar, comment text, date, and the commented
 * production prefixed with "评论了:". Taps on the reply button, avatar and name are passed out as
 * child clicks, so the host tells them apart by view id.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MessageComment;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MessageCommentListAdapter extends CustomBaseQuickAdapter<MessageComment, BaseViewHolder> {
    public MessageCommentListAdapter(int layoutResId, @Nullable List<MessageComment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageComment item) {
        helper.setText(R.id.imc_tv_name, item.nickname);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.thumbImg), helper.getView(R.id.imc_iv_img),
                R.drawable.shape_gray, R.drawable.shape_gray);
        helper.setText(R.id.imc_tv_comment_content, item.getContent());
        helper.setText(R.id.imc_tv_date, item.createDate);
        helper.setText(R.id.imc_tv_comment, String.format("评论了:%s", item.productionName));

        // Each of these ids must match a view in the item layout for its click to reach the host's
        // child-click listener.
        helper.addOnClickListener(R.id.imc_bt_reply);
        helper.addOnClickListener(R.id.imc_iv_img);
        helper.addOnClickListener(R.id.imc_tv_name);
    }
}
