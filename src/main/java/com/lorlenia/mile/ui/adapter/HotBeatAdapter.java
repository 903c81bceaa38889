/*
 * Binds each SongListInfo row to its author name, song name and cover image. It gives the row's
 * play button a SongInfo built from the item, together with the song the caller marks as playing,
 * so the button can compare the two.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class HotBeatAdapter extends CustomBaseQuickAdapter<SongListInfo, BaseViewHolder> {

    public HotBeatAdapter(int layoutResId, @Nullable List<SongListInfo> data) {
        super(layoutResId, data);
    }


    /**
     * 当前播放
     */
    private SongInfo currentPlaySongInfo;

    /**
     * Only stores the value. Rows show it after the caller refreshes the list, because nothing
     * here calls a notify method.
     */
    public void setCurrentPlaySongInfo(SongInfo currentPlaySongInfo) {
        this.currentPlaySongInfo = currentPlaySongInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongListInfo item) {
        helper.setText(R.id.ihb_tv_author_name, item.authorName);
        helper.setText(R.id.ihb_tv_song_name, item.productionName);
        // The cover is loaded through processUrlSize with 500 as its size argument, while the
        // SongInfo below keeps the raw coverUrl.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.coverUrl, 500), (ImageView) helper.getView(R.id.ihb_iv_img));

        PlayButtonByList playButton = helper.getView(R.id.ihb_play_button);
        SongInfo songInfo = new SongInfo();
        songInfo.setSongUrl(item.sourceUrl);
        songInfo.setSongId(item.productionId);
        songInfo.setSongName(item.productionName);
        songInfo.setSongCover(item.coverUrl);
        songInfo.setArtist(item.authorName);
        playButton.setPlayInfoAndUpdateUI(songInfo, currentPlaySongInfo);
    }
}
