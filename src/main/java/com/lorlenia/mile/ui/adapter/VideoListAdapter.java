/*
 * Binds a feed of videos: each row shows the uploader, title, duration, cover, counters, follow
 * and like state, and a nested list of that video's comments. The four drawables are created once
 * and shared by every row; only which one is applied changes with the item's state. Taps are not
 * handled here: the clickable child views are registered with the base adapter, which passes them
 * on to whoever listens for item child clicks.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.config.Config;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class VideoListAdapter extends CustomBaseQuickAdapter<VideoListEntity, BaseViewHolder> {

    /**
     * Like icons for the like counter and backgrounds for the follow button, chosen per row by
     * isCall() and isAttention().
     */
    private final Drawable mUnLikeDrawable = DrawableUtils.getDrawable(R.drawable.video_list_un_like);
    private final Drawable mLikeDrawable = DrawableUtils.getDrawable(R.drawable.video_list_like);
    private final Drawable mUnAttentionDrawable = DrawableUtils.getDrawable(R.drawable.shape_video_main_color_r13);
    private final Drawable mAttentionDrawable = DrawableUtils.getDrawable(R.drawable.shape_video_gray_r13);

    private int categoryId;
    private Context context;

    /**
     * This context is only passed to UserIconView.setFlag; image loading uses the base class's
     * mContext.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public VideoListAdapter(int layoutResId, @Nullable List<VideoListEntity> data) {
        super(layoutResId, data);
        mUnLikeDrawable.setBounds(0, 0, mUnLikeDrawable.getMinimumWidth(), mUnLikeDrawable.getMinimumHeight());
        mLikeDrawable.setBounds(0, 0, mLikeDrawable.getMinimumWidth(), mLikeDrawable.getMinimumHeight());
    }

    /**
     * Stores the category and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListEntity item) {
        Config config = Config.getInstance();
        // When the config hides counts, the like, comment and share labels are set to empty text,
        // while the play count is always filled in.
        boolean show = config.showVideoNum();
        holder.setText(R.id.ivl_tv_name, item.account);
        holder.setText(R.id.ivl_tv_sign, item.sign);
        holder.setText(R.id.ivl_tv_duration, item.videoLength);
        holder.setText(R.id.ivl_video_name, item.videoTitle);
        holder.setText(R.id.ivl_play_num, NumberUtil.format2wy(item.playNum));
        holder.setText(R.id.ivl_like, show ? NumberUtil.format2wy(item.callNum) : "");
        holder.setText(R.id.ivl_comment, show ? NumberUtil.format2wy(item.commentNum) : "");
        holder.setText(R.id.ivl_share, show ? NumberUtil.format2wy(item.shareNum) : "");

        // A playNum of -1 hides the play count; any other value, including 0, leaves it visible.
        holder.setVisible(R.id.ivl_play_num, item.playNum != -1);
        holder.setText(R.id.ivl_bt_attention, item.isAttention() ? "已关注" : "+关注");
        holder.getView(R.id.ivl_bt_attention).setBackground(item.isAttention() ? mAttentionDrawable : mUnAttentionDrawable);
        // The whole user-info block is hidden when the item has no avatar URL.
        holder.getView(R.id.ivl_user_info_layout).setVisibility(StringUtils.isEmpty(item.iconImg) ? View.GONE : View.VISIBLE);

        UserIconView userIconView = holder.getView(R.id.ivl_iv_user_icon);
        userIconView.setFlag(item.cornerMarkImg, context);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.iconImg), userIconView.getCircleImageView());

        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.videoCoverUrl, 800), holder.getView(R.id.ivl_iv_cover));

        RecyclerView commentRecycler = holder.getView(R.id.ivl_rlv_comment);
        TextView like = holder.getView(R.id.ivl_like);

        like.setCompoundDrawablesWithIntrinsicBounds(item.isCall() ? mLikeDrawable : mUnLikeDrawable, null, null, null);
        commentRecycler.setNestedScrollingEnabled(false);

        VideoListCommentAdapter commentAdapter;
        // A recycled row keeps its nested RecyclerView, so the layout manager and adapter are
        // created only the first time. Later binds swap in this video's comments with setNewData.
        if (commentRecycler.getAdapter() == null) {
            commentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            commentAdapter = new VideoListCommentAdapter(R.layout.item_video_list_comment, item.videoCommentList);
            commentRecycler.setAdapter(commentAdapter);
        } else {
            commentAdapter = (VideoListCommentAdapter) commentRecycler.getAdapter();
            commentAdapter.setNewData(item.videoCommentList);
        }

        // Reset on every bind so that the lambda captures this row's holder. Tapping any comment
        // clicks the row's show-all button, which sends it through that button's child-click
        // route.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> holder.getView(R.id.ivl_bt_show_all).performClick());

        // The show-all button appears once there are at least 3 comments: 2 comments hide it, 3 or
        // more show it.
        holder.getView(R.id.ivl_bt_show_all).setVisibility(ListUtil.getSize(item.videoCommentList) >= 3 ? View.VISIBLE : View.GONE);

        // addOnClickListener registers these view ids with the base adapter so that taps on them
        // reach its item-child-click listener together with the row position.
        holder.addOnClickListener(R.id.ivl_layout_cover);
        holder.addOnClickListener(R.id.ivl_like);
        holder.addOnClickListener(R.id.ivl_comment);
        holder.addOnClickListener(R.id.ivl_share);
        holder.addOnClickListener(R.id.ivl_bt_attention);
        holder.addOnClickListener(R.id.ivl_iv_user_icon);
        holder.addOnClickListener(R.id.ivl_bt_show_all);
    }

}
