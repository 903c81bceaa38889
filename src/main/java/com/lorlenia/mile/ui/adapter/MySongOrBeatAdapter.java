/*
 * Binds the user's song lists: list name, song count as "共N首", play, collect and share counts, and
 * a thumbnail cover with a gray placeholder.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MySongOrBeatAdapter extends CustomBaseQuickAdapter<UserSongList, BaseViewHolder> {

    public MySongOrBeatAdapter(int layoutResId, @Nullable List<UserSongList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSongList item) {
        helper.setText(R.id.imsob_tv_production_name, item.listName);
        // songNum is passed through %s, so a songNum of 12 reads "共12首".
        helper.setText(R.id.imsob_tv_song_number, String.format("共%s首",item.songNum));
        // Counts are converted to Strings so that setText does not take the ints as string
        // resource ids.
        helper.setText(R.id.imsob_tv_play_number, String.valueOf(item.listenNum));
        helper.setText(R.id.imsob_tv_call_number, String.valueOf(item.collectNum));
        helper.setText(R.id.imsob_tv_share_number, String.valueOf(item.shareNum));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.listCoverUrl), helper.getView(R.id.imsob_iv_img),
                R.drawable.shape_gray, R.drawable.shape_gray);
    }
}
