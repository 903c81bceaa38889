/*
 * Binds top-level video comments: name, time, content (gray when deleted, white otherwise), avatar
 * with corner mark, like count and reply count formatted by NumberUtil, plus a nested list of
 * replies. The reply list's adapter is created on a row view's first bind and reused with new data
 * afterwards. Taps on the more-replies button, like area and avatar are registered as child clicks
 * with the base adapter. A tap on any reply is sent to the ViewClickListener with the parent
 * comment.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.simp.ViewClickListener;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class VideoCommentAdapter extends CustomBaseQuickAdapter<VideoCommentEntity, BaseViewHolder> {
    /**
     * Separate from the base mContext; used only to draw the avatar's corner mark, so it is the
     * value given to setContext.
     */
    private Context context;
    private ViewClickListener<VideoCommentEntity> mViewClickListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setViewClickListener(ViewClickListener<VideoCommentEntity> callBack) {
        this.mViewClickListener = callBack;
    }

    public VideoCommentAdapter(int layoutResId, @Nullable List<VideoCommentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentEntity item) {
        boolean isDelete = item.isDelete();
        //昵称
        helper.setText(R.id.ivc_tv_name, item.account);
        //时间
        helper.setText(R.id.ivc_tv_time, item.createDate);
        //评论
        helper.setText(R.id.ivc_tv_comment_content, item.content);
        helper.setTextColor(R.id.ivc_tv_comment_content, isDelete ? mGrayColor : Color.WHITE);
        //头像
        UserIconView userIcon = helper.getView(R.id.ivc_user_icon);
        // The avatar URL is turned into a small-thumbnail URL before loading.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.iconImg), userIcon.getCircleImageView());
        userIcon.setFlag(item.cornerMarkImg, context);
        //点赞数
        helper.setText(R.id.ivc_tv_like_num, NumberUtil.format2wy(item.callNum));
        //查看全部回复
        helper.setText(R.id.ivc_bt_more_comment, String.format("共%s条回复>", NumberUtil.format2wy(item.replyCount)));
        //展开的控件
        View ivcIvMoreComment = helper.getView(R.id.ivc_iv_more_comment);
        View ivcLayoutMoreReply = helper.getView(R.id.ivc_layout_more_reply);
        //展开列表
        RecyclerView replyRlv = helper.getView(R.id.ivc_reply_rlv);
        // Nested scrolling is off so the inner reply list does not scroll on its own inside the
        // outer list.
        replyRlv.setNestedScrollingEnabled(false);
        // A null or empty reply list hides both the expand icon and the reply area; otherwise both
        // are shown.
        if (ListUtil.isEmpty(item.videoCommentReplyList)) {
            ivcIvMoreComment.setVisibility(View.GONE);
            ivcLayoutMoreReply.setVisibility(View.GONE);
        } else {
            ivcIvMoreComment.setVisibility(View.VISIBLE);
            ivcLayoutMoreReply.setVisibility(View.VISIBLE);
        }
        VideoCommentReplyAdapter videoCommentReplyAdapter;
        // The adapter is created only for a row view that has none; a recycled view keeps its
        // adapter and only gets the new replies.
        if (replyRlv.getAdapter() == null) {
            replyRlv.setLayoutManager(new LinearLayoutManager(mContext));
            videoCommentReplyAdapter = new VideoCommentReplyAdapter(R.layout.item_video_comment_reply, item.videoCommentReplyList);
            replyRlv.setAdapter(videoCommentReplyAdapter);
        } else {
            videoCommentReplyAdapter = (VideoCommentReplyAdapter) replyRlv.getAdapter();
            videoCommentReplyAdapter.setNewData(item.videoCommentReplyList);
        }
        // Set again on every bind so the listener captures this row's comment, not the one last
        // shown in a recycled view.
        videoCommentReplyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mViewClickListener != null) {
                mViewClickListener.onClick(item);
            }
        });

        // These views report through the base adapter's child-click listener rather than a
        // listener of their own.
        helper.addOnClickListener(R.id.ivc_bt_more_comment);
        helper.addOnClickListener(R.id.ivc_layout_like);
        helper.addOnClickListener(R.id.ivc_user_icon);
    }

    /**
     * Field initializers run at construction, so the gray color is ready before any convert call.
     */
    private final int mGrayColor = ColorUtil.getColor(R.color.gray);

    /**
     * Overridden with an empty body, so whatever the base class does here is skipped.
     */
    @Override
    protected void opAnima() {
    }
}
