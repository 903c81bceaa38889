/*
 * Binds paid beat entries into rows with the name, the author followed by the mins text, a
 * thumbnail cover, a price view and a list play button. Each bind builds a SongInfo from the entry
 * and gives it to the play button together with the song currently playing, so the button can show
 * its state. Taps on the price button go to the adapter's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.ui.wedget.SellPriceView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class RecordShackHotBgmAdapter extends CustomBaseQuickAdapter<PayBeatListInfo, BaseViewHolder> {

    private SongInfo currentPlaySongInfo;

    public RecordShackHotBgmAdapter(int layoutResId, @Nullable List<PayBeatListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the song; rows already on screen show the new state after they are bound again.
     */
    public void setCurrentPlaySongInfo(SongInfo currentPlaySongInfo) {
        this.currentPlaySongInfo = currentPlaySongInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBeatListInfo item) {

        helper.setText(R.id.irshb_tv_song_name, item.productionName);
        helper.setText(R.id.irshb_tv_author_name_add_time, String.format("%s %s", item.authorName, item.mins));

        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), helper.getView(R.id.irshb_iv_img));
        ((SellPriceView) helper.getView(R.id.irshb_spv_price)).updateUI(item);

        PlayButtonByList playButtonByList = helper.getView(R.id.irshb_play_button);
        // A fresh SongInfo is built on every bind from the entry's source URL, id, name, full-size
        // cover and author.
        SongInfo songInfo = new SongInfo();
        songInfo.setSongUrl(item.sourceUrl);
        songInfo.setSongId(item.productionId);
        songInfo.setSongName(item.productionName);
        songInfo.setSongCover(item.coverUrl);
        songInfo.setArtist(item.authorName);
        playButtonByList.setPlayInfoAndUpdateUI(songInfo, currentPlaySongInfo);

        helper.addOnClickListener(R.id.irshb_bt_price);

    }
}
