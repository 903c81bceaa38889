/*
 * Binds discovered song lists, showing call, play, share and song counts plus a thumbnail cover.
 * On item click it opens SongListActivity for that list. The click listener is registered once in
 * the constructor and looks up the item by position when the tap happens.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.ui.activity.SongListActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SearchSongListAdapter extends CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> {

    public SearchSongListAdapter(int layoutResId, @Nullable List<SearchDiscoverInfo> data) {
        super(layoutResId, data);
        initListener();
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute returns false, the tap is ignored and nothing opens.
            if (!ClickUtil.hasExecute()) return;
            SearchDiscoverInfo resultItem = getItem(position);
            // Builds a UserSongList from the list owner's user id, the list id and the name; the
            // trailing 0 is passed through as is.
            SongListActivity.start(mContext, new UserSongList(resultItem.userId, resultItem.listId, resultItem.listName), 0);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDiscoverInfo item) {
        helper.setText(R.id.issl_tv_song_name, item.listName);
        helper.setText(R.id.issl_tv_call_number, String.valueOf(item.callNum));
        helper.setText(R.id.issl_tv_play_number, String.valueOf(item.listenNum));
        helper.setText(R.id.issl_tv_share_number, String.valueOf(item.share));
        helper.setText(R.id.issl_tv_song_number, String.format("共%s首", item.songNum));
        // Resizes the cover url through processUrlThumbSize before loading, using a gray shape as
        // both placeholder and error image.
        String urlThumb = StringUtil.processUrlThumbSize(item.getCoverUrl());
        LoadImageUtil.loadNetImage(mContext, urlThumb, helper.<ImageView>getView(R.id.issl_iv_img), R.drawable.shape_gray, R.drawable.shape_gray);
    }
}
