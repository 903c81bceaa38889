/*
 * Lists local songs with a running number, the song name and the author. It hides the play count
 * and passes taps on each row's menu icon to the caller.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.dao.LocalSong;

import java.util.List;

/**
 * 描述: 本地歌曲
 */
public class LocationSongAdapter extends CustomBaseQuickAdapter<LocalSong, BaseViewHolder> {

    public LocationSongAdapter(int layoutResId, @Nullable List<LocalSong> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalSong item) {

        helper.setText(R.id.iwsr_tv_name, item.songName);
        helper.setText(R.id.iwsr_tv_author_name, item.authorName);
        // Numbering starts from one: adapter position 0 shows "1", and position 4 shows "5".
        helper.setText(R.id.iwsr_tv_no,String.valueOf(helper.getAdapterPosition() + 1));
        helper.getView(R.id.iwsr_tv_play_number).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.iwsr_iv_menu);

    }
}
