/*
 * Binds video items to grid cells with a cover, a play count, a duration and a title. The like,
 * comment and share counts appear only when Config.showVideoNum() is true. When it is false those
 * three views are emptied and removed from layout.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.config.Config;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;

import java.util.List;

/**
 * 视频集合adapter
 */
public class CollectVideoListAdapter extends CustomBaseQuickAdapter<VideoListEntity, BaseViewHolder> {

    public CollectVideoListAdapter(int layoutResId, @Nullable List<VideoListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity item) {
        // Read again on every bind, so a change in Config shows up as rows are bound, with no need
        // to rebuild the adapter.
        boolean isTest = Config.getInstance().showVideoNum();

        LoadImageUtil.loadNetImage(mContext, item.videoCoverUrl, (ImageView) helper.getView(R.id.icv_iv_cover));
        helper.setText(R.id.icv_tv_play_num, NumberUtil.format2wy(item.playNum));
        // When the flag is off the text is cleared as well as hidden, so a recycled row keeps no
        // old count.
        helper.setText(R.id.icv_tv_like_num, isTest ? NumberUtil.format2wy(item.callNum) : "");
        helper.setText(R.id.icv_tv_comment_num, isTest ? NumberUtil.format2wy(item.commentNum) : "");
        helper.setText(R.id.icv_tv_share_num, isTest ? NumberUtil.format2wy(item.shareNum) : "");
        helper.setText(R.id.icv_tv_duration, item.videoLength);
        helper.setText(R.id.icv_tv_title, item.videoTitle);

        // A playNum of -1 hides the play count view; any other value, 0 included, shows it.
        helper.setVisible(R.id.icv_tv_play_num, item.playNum != -1);

        View likeNumView = helper.getView(R.id.icv_tv_like_num);
        View commentNumView = helper.getView(R.id.icv_tv_comment_num);
        View shareNumView = helper.getView(R.id.icv_tv_share_num);
        // GONE rather than INVISIBLE, so the hidden counts take no space in the layout.
        likeNumView.setVisibility(isTest ? View.VISIBLE : View.GONE);
        commentNumView.setVisibility(isTest ? View.VISIBLE : View.GONE);
        shareNumView.setVisibility(isTest ? View.VISIBLE : View.GONE);
    }
}
