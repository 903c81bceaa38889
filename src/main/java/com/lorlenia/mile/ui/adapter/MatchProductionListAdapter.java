/*
 * Binds one author's match productions inside a row of KManProductionsAdapter. Each row shows its
 * counts, song and style names and cover, plus a play button compared against the song the outer
 * adapter passes in, and the beat author line. Taps on the reward area, the song name and the beat
 * author line go to the child-click listener that the outer adapter sets on each bind.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 描述: 作者的比赛作品列表
 */
class MatchProductionListAdapter extends CustomBaseQuickAdapter<AuthorMatchProduction.MatchProductionVOListEntity, BaseViewHolder> {
    /* 当前播放音乐信息 */
    private SongInfo currentSongInfo;

    /**
     * Nothing is notified here; KManProductionsAdapter sets this value and then calls
     * notifyDataSetChanged.
     */
    public void setCurrentSongInfo(SongInfo currentSongInfo) {
        this.currentSongInfo = currentSongInfo;
    }


    public MatchProductionListAdapter(int layoutResId, @Nullable List<AuthorMatchProduction.MatchProductionVOListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorMatchProduction.MatchProductionVOListEntity item) {
        helper.setText(R.id.impl_tv_8coin_num, String.valueOf(item.productionRewardNum));
        // String.valueOf turns a null name into the text "null".
        helper.setText(R.id.impl_tv_song_name, String.valueOf(item.productionName));
        helper.setText(R.id.impl_tv_style_name, String.valueOf(item.getStyleName()));

        helper.setText(R.id.impl_tv_call, String.valueOf(item.callNum));
        helper.setText(R.id.impl_tv_comment, String.valueOf(item.commentNum));
        helper.setText(R.id.impl_tv_share, String.valueOf(item.shareNum));



        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.coverUrl), (ImageView) helper.getView(R.id.impl_iv_icon));
        PlayButtonByList playButton = helper.getView(R.id.impl_play_button);
        playButton.setPlayInfoAndUpdateUI(item.getSongInfo(), currentSongInfo);
        // StringUtils.isEmpty is true for a null or empty id, and either one makes the line
        // invisible while keeping its space.
        helper.setVisible(R.id.impl_layout_beat_author, !StringUtils.isEmpty(item.battleAuthorId));
        // For example, a battleAka of "X" gives "PROD BY.X".
        helper.setText(R.id.impl_tv_beat_author, String.format("PROD BY.%s", item.battleAka));


        helper.addOnClickListener(R.id.impl_layout_give_coin);
        helper.addOnClickListener(R.id.impl_tv_song_name);
        helper.addOnClickListener(R.id.impl_layout_beat_author);
    }
}
