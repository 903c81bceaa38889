/*
 * Binds video entries wrapped in SelectEntity, showing play count, duration, title, cover and
 * like, comment and share counts. Counts are formatted with NumberUtil.format2wy. The like,
 * comment and share counts appear only when Config's showVideoNum flag is on. Otherwise their text
 * is cleared and the views are set to GONE, so they take no space.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.config.Config;
import com.lorlenia.mile.entity.SelectEntity;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SelectVideoAdapter extends CustomBaseQuickAdapter<SelectEntity, BaseViewHolder> {

    public SelectVideoAdapter(int layoutResId, @Nullable List<SelectEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Left empty so rows skip the base adapter's item animation.
     */
    @Override
    protected void opAnima() {
        // 取消动画
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectEntity item) {
        // SelectEntity.data must hold a VideoListEntity; any other type throws ClassCastException
        // here.
        VideoListEntity videoBean = (VideoListEntity) item.data;
        // Read on every bind, so a change to the flag shows on rows as they rebind.
        boolean showVideoNum = Config.getInstance().showVideoNum();
        helper.setText(R.id.irv_tv_play_num, NumberUtil.format2wy(videoBean.playNum));
        helper.setText(R.id.irv_tv_duration, videoBean.videoLength);
        helper.setText(R.id.irv_tv_title, videoBean.videoTitle);
        // When the flag is off, the texts are emptied as well as hidden, so a recycled view keeps
        // no old counts.
        helper.setText(R.id.irv_tv_like_num, showVideoNum ? NumberUtil.format2wy(videoBean.callNum) : "");
        helper.setText(R.id.irv_tv_comment_num, showVideoNum ? NumberUtil.format2wy(videoBean.commentNum) : "");
        helper.setText(R.id.irv_tv_share_num, showVideoNum ? NumberUtil.format2wy(videoBean.shareNum) : "");
        String urlThumb = StringUtil.processUrlThumbSize(videoBean.videoCoverUrl);
        LoadImageUtil.loadNetImage(mContext, urlThumb, helper.<ImageView>getView(R.id.irv_iv_cover));
        // A playNum of -1 hides the play count while keeping its space, though the value is still
        // formatted and set above.
        helper.setVisible(R.id.irv_tv_play_num, videoBean.playNum != -1);
        View viewLikeNum = helper.getView(R.id.irv_tv_like_num);
        View viewCommentNum = helper.getView(R.id.irv_tv_comment_num);
        View viewShareNum = helper.getView(R.id.irv_tv_share_num);
        viewLikeNum.setVisibility(showVideoNum ? View.VISIBLE : View.GONE);
        viewCommentNum.setVisibility(showVideoNum ? View.VISIBLE : View.GONE);
        viewShareNum.setVisibility(showVideoNum ? View.VISIBLE : View.GONE);
    }
}
