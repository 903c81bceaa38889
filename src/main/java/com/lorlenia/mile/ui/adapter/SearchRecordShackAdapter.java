/*
 * Lists searched records with a name, the author plus duration, and a cover thumbnail, each with a
 * PlayButtonByList. Every row gets a SongInfo holding only the record's audio URL and production
 * ID. The button receives this together with the currently playing song that the owner set through
 * setCurrentPlaySongInfo.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SearchRecordInfo;
import com.lorlenia.mile.ui.wedget.PlayButtonByList;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SearchRecordShackAdapter extends CustomBaseQuickAdapter<SearchRecordInfo, BaseViewHolder> {

    private int type;
    /**
     * One value is shared by all rows. Setting it changes nothing on screen until the rows are
     * bound again, for example after a data set change notification.
     */
    private SongInfo currentPlaySongInfo;

    public SearchRecordShackAdapter(int layoutResId, @Nullable List<SearchRecordInfo> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    public void setCurrentPlaySongInfo(SongInfo currentPlaySongInfo) {
        this.currentPlaySongInfo = currentPlaySongInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecordInfo item) {
        helper.setText(R.id.irshb_tv_song_name, item.productionName);
        helper.setText(R.id.irshb_tv_author_name_add_time, String.format("%s %s", item.authorName, item.mins));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.coverUrl), (ImageView) helper.getView(R.id.irshb_iv_img));

        PlayButtonByList playButton = helper.getView(R.id.irshb_play_button);
        SongInfo songInfo = new SongInfo();
        songInfo.setSongUrl(item.sourceUrl); //音频地址
        songInfo.setSongId(item.productionId);
        playButton.setPlayInfoAndUpdateUI(songInfo, currentPlaySongInfo);
    }
}
