/*
 * Lists the songs of a play list with a 1-based position, song name and artist. The row whose song
 * id equals playId is colored yellow and every other row white. The menu icon is registered as a
 * child click for the owner to handle, and the play-count view is always hidden.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.utils.ColorUtil;

import java.util.List;

public class PlayListAdapter extends CustomBaseQuickAdapter<SongInfo, BaseViewHolder> {

    /**
     * Empty until setPlayId is called, so by default no row is highlighted.
     */
    private String playId = "";

    public PlayListAdapter(int layoutResId, @Nullable List<SongInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongInfo item) {
        helper.setText(iwsr_tv_name, item.getSongName());
        helper.setText(iwsr_tv_author_name, item.getArtist());
        // Adapter position 0 shows "1", position 4 shows "5".
        helper.setText(iwsr_tv_no, String.valueOf(helper.getAdapterPosition() + 1));
        helper.getView(iwsr_tv_play_number).setVisibility(View.GONE);
        helper.addOnClickListener(iwsr_iv_menu);


        // Both text colors are set in each branch so a recycled row never keeps the highlight of
        // another song.
        if (item.getSongId().equals(playId)) {
            helper.setTextColor(iwsr_tv_name, ColorUtil.getColor(R.color.yellow));
            helper.setTextColor(iwsr_tv_author_name, ColorUtil.getColor(R.color.yellow));
        } else {
            helper.setTextColor(iwsr_tv_name, ColorUtil.getColor(R.color.white));
            helper.setTextColor(iwsr_tv_author_name, ColorUtil.getColor(R.color.white));
        }


    }

    /**
     * Does not refresh the list; the adapter must be notified for the new highlight to appear on
     * rows already bound.
     */
    public void setPlayId(String playId) {
        this.playId = playId;
    }
}
