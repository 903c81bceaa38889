/*
 * Binds beat rows and keeps each row's play button in step with the shared MusicManager player.
 * The constructor registers the adapter as a player event listener. Every player event funnels
 * into notifyData, which caches the now-playing song in mCurrentSongInfo and redraws the whole
 * list. convert then gives each row's PlayButtonByList that row's song together with the cached
 * one. destroy removes the listener and should be paired with the constructor's registration when
 * the list is torn down.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class RapperRecordBeatAdapter
        extends CustomBaseQuickAdapter<RapperBeatInfo, BaseViewHolder>
        implements OnPlayerEventListener {

    /**
     * Stays null until the first player event arrives, because only notifyData assigns it, so rows
     * bound before then get null as the current song.
     */
    public SongInfo mCurrentSongInfo;

    public RapperRecordBeatAdapter(int layoutId, @Nullable List<RapperBeatInfo> data) {
        super(layoutId, data);
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    @Override
    protected void opAnima() {
        // no_op
    }

    @Override
    protected void convert(BaseViewHolder helper, RapperBeatInfo info) {
        helper.setText(R.id.irb_tv_beat_name, info.productionName);
        helper.setText(R.id.irb_tv_beat_author_name, String.format("By.%s", info.aka));
        // City and style labels collapse when their text is empty, leaving no blank gap; the text
        // is set either way.
        helper.getView(R.id.irb_tv_city).setVisibility(
                StringUtils.isEmpty(info.getCity()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.irb_tv_city, info.getCity());
        helper.getView(R.id.irb_tv_style).setVisibility(
                StringUtils.isEmpty(info.styleName) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.irb_tv_style, info.styleName);
        helper.setText(R.id.irb_tv_brand, String.format("厂牌:%s", info.getBrand()));
        helper.setText(R.id.irb_tv_num, String.valueOf(info.useNum));

        LoadImageUtil.loadNetImage(mContext,
                StringUtil.processUrlSmallThumb(info.coverUrl),
                (ImageView) helper.getView(R.id.irb_iv_beat_cover));

        PlayButtonByList btnPlay = helper.getView(R.id.irb_play_button);
        btnPlay.setPlayInfoAndUpdateUI(info.getSongInfo(), mCurrentSongInfo);

        // These taps go to the caller's item-child click listener, not to the row click.
        helper.addOnClickListener(R.id.irb_bt_record);
        helper.addOnClickListener(R.id.irb_iv_beat_cover);
    }

    @Override
    public void onMusicSwitch(SongInfo song) {
        notifyData();
    }

    @Override
    public void onPlayerStart() {
        notifyData();
    }

    @Override
    public void onPlayerPause() {
        notifyData();
    }

    @Override
    public void onPlayerStop() {
        notifyData();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        notifyData();
    }

    @Override
    public void onBuffering() {
        notifyData();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        notifyData();
    }

    /**
     * Reads the song fresh from the player instead of using any event argument, so callbacks with
     * and without a song end in the same state. A full notifyDataSetChanged is used because both
     * the previously playing row and the newly playing row must change.
     */
    private void notifyData() {
        SongInfo songInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        mCurrentSongInfo = songInfo;
        notifyDataSetChanged();
    }

    public void destroy() {
        MusicManager.getInstance().removePlayerEventListener(this);
    }
}
