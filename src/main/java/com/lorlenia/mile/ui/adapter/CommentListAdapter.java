/*
 * Binds comments to rows: the author's name, date, text and like count, the avatar with its corner
 * badge, and the liked state. Taps on the like button and the avatar go to the adapter's
 * child-click listener. A block with the replied-to account and content is shown for every comment
 * type except 1.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.CommentInfo;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class CommentListAdapter extends CustomBaseQuickAdapter<CommentInfo, BaseViewHolder> {

    public CommentListAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        helper.setText(R.id.ic_tv_name, item.nickname);
        helper.setText(R.id.ic_tv_date, item.createDate);
        helper.setText(R.id.ic_tv_content, item.content);
        helper.setText(R.id.ic_tv_call, String.valueOf(item.likeNum));
        UserIconView userIconView = (UserIconView) helper.getView(R.id.ic_iv_img);
        // The badge is set on the UserIconView before the avatar is loaded into its inner circle
        // image.
        userIconView.setFlag(item.cornerMarkImg, mContext);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSmallIcon(item.thumbImg), userIconView.getCircleImageView());

        // 是否点赞
        helper.setImageResource(R.id.ic_iv_is_call, item.isCall() ? R.drawable.favourited : R.drawable.account_favorite);
        // Like button and avatar both route through the child-click listener, which tells them
        // apart by view id.
        helper.addOnClickListener(R.id.ic_bt_call);
        helper.addOnClickListener(R.id.ic_iv_img);

        // 回复信息
        View c2cView = helper.getView(R.id.ic_layout_ctc);
        // Only commentType 1 hides the reply block; 0, 2 or any other value shows it.
        if (item.commentType == 1) {
            c2cView.setVisibility(View.GONE);
        } else {
            c2cView.setVisibility(View.VISIBLE);
        }

        // Filled in even when the block is hidden, so a recycled row never shows another comment's
        // reply.
        helper.setText(R.id.ic_c2c_to_user_name, String.format("@%s", item.toAccount));
        helper.setText(R.id.ic_c2c_to_content, item.toContent);
    }

    @Override
    protected void opAnima() {

    }
}
