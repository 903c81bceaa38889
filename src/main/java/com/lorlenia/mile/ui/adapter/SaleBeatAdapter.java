/*
 * Binds beats on sale into rows with call, listen, share and used counts, the name, a rounded
 * cover, the style name with the mins text, a price view and a play button. The play button gets a
 * SongInfo built from the entry together with the song currently playing. Taps on the price button
 * go to the adapter's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.ui.wedget.SellPriceView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SaleBeatAdapter extends CustomBaseQuickAdapter<PayBeatListInfo, BaseViewHolder> {

    /**
     * Package-private and read only when a row is bound, so rows on screen change only after they
     * are refreshed.
     */
    SongInfo currentPlaySongInfo;

    public SaleBeatAdapter(int layoutResId, @Nullable List<PayBeatListInfo> data) {
        super(layoutResId, data);
    }

    public void setCurrentPlaySongInfo(SongInfo currentPlaySongInfo) {
        this.currentPlaySongInfo = currentPlaySongInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBeatListInfo item) {

        helper.setText(R.id.imp_tv_call, String.valueOf(item.productionCallNum));
        helper.setText(R.id.imp_tv_Listen_num, String.valueOf(item.productionListenNum));
        helper.setText(R.id.imp_tv_share, String.valueOf(item.productionShareNum));
        helper.setText(R.id.imp_tv_song_name, item.productionName);
        // Counts are printed as raw numbers through String.valueOf.
        helper.setText(R.id.imp_tv_use_num, String.valueOf(item.hasUserdNum));

        SelectableRoundedImageView roundedImageView = helper.getView(R.id.imp_song_image);
        // The cover loads from a thumbnail-size URL.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), roundedImageView);

        helper.setText(R.id.isb_tv_style_name, String.format("%s %s", item.getStyleName(), item.mins));

        ((SellPriceView) helper.getView(R.id.imp_spv_price)).updateUI(item);


        PlayButtonByList playButton = helper.getView(R.id.isb_bt_play);

        // A new SongInfo on each bind, carrying the id, name, artist, full-size cover and source
        // URL.
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(item.productionId);
        songInfo.setSongName(item.productionName);
        songInfo.setArtist(item.authorName);
        songInfo.setSongCover(item.coverUrl);
        songInfo.setSongUrl(item.sourceUrl);
        playButton.setPlayInfoAndUpdateUI(songInfo, currentPlaySongInfo);

        helper.addOnClickListener(R.id.imp_bt_price);

    }
}
