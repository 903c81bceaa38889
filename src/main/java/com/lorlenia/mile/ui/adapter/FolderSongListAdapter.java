/*
 * Binds song-list folder rows showing the cover, the list name and the song count in a formatted
 * string. The layout resource passed at construction decides whether each row also registers
 * menu_content and menu_right for child clicks.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.ArrayList;

public class FolderSongListAdapter extends CustomBaseQuickAdapter<SongListInfoBean, BaseViewHolder> {

    /**
     * True only when the adapter was built with item_folder_my_song_list. It is fixed for the life
     * of the adapter.
     */
    private boolean isMy;

    public FolderSongListAdapter(int layoutResId, @Nullable ArrayList<SongListInfoBean> data) {
        super(layoutResId, data);
        isMy = layoutResId == R.layout.item_folder_my_song_list;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongListInfoBean item) {
        LoadImageUtil.loadNetImage(mContext,item.listCoverUrl,(ImageView) helper.getView(R.id.img_cover));
        helper.setText(R.id.tv_song_list_name,item.listName);
        helper.setText(R.id.tv_song_list_size,String.format("共%s首", item.songNum));
        if (isMy) {
            helper.addOnClickListener(R.id.menu_content);
            helper.addOnClickListener(R.id.menu_right);
        }
    }
}
