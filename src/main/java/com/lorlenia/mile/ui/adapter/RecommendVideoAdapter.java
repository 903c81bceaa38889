/*
 * Binds video cards with cover, title, duration and play count. The like, comment and share counts
 * appear only when Config's showVideoNum flag is on.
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
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class RecommendVideoAdapter
        extends CustomBaseQuickAdapter<VideoListEntity, BaseViewHolder> {

    public RecommendVideoAdapter(int layoutId, @Nullable List<VideoListEntity> data) {
        super(layoutId, data);

    }

    /**
     * The empty body overrides the base hook without calling super, so the base implementation
     * does not run for this list.
     */
    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity item) {
        // Read once per bind, so a changed flag reaches rows only as they are rebound.
        boolean showVideoNum = Config.getInstance().showVideoNum();
        helper.setText(R.id.irv_tv_play_num, NumberUtil.format2wy(item.playNum));
        helper.setText(R.id.irv_tv_duration, item.videoLength);
        helper.setText(R.id.irv_tv_title, item.videoTitle);
        // With the flag off these texts are emptied, and the views are set GONE further down so
        // they take no space.
        helper.setText(R.id.irv_tv_like_num, showVideoNum ? NumberUtil.format2wy(item.callNum) : "");
        helper.setText(R.id.irv_tv_comment_num, showVideoNum ? NumberUtil.format2wy(item.commentNum) : "");
        helper.setText(R.id.irv_tv_share_num, showVideoNum ? NumberUtil.format2wy(item.shareNum) : "");

        ImageView iv = helper.getView(R.id.irv_iv_cover);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.videoCoverUrl), iv);

        // A playNum of -1 hides the play count; any other value, including 0, shows it.
        helper.setVisible(R.id.irv_tv_play_num, item.playNum != -1);
        View likeView = helper.getView(R.id.irv_tv_like_num);
        View commentView = helper.getView(R.id.irv_tv_comment_num);
        View shareView = helper.getView(R.id.irv_tv_share_num);

        likeView.setVisibility(showVideoNum ? View.VISIBLE : View.GONE);
        commentView.setVisibility(showVideoNum ? View.VISIBLE : View.GONE);
        shareView.setVisibility(showVideoNum ? View.VISIBLE : View.GONE);
    }
}
