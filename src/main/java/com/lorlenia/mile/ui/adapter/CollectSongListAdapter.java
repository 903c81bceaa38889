/*
 * Lists collected song lists, each with its name, song count, share, collect and listen counts,
 * and a cover. Tapping a row opens SongListActivity for that list, built from its listId and
 * listName. Repeated taps are filtered through ClickUtil first.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.CollectSongList;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.ui.activity.SongListActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class CollectSongListAdapter extends CustomBaseQuickAdapter<CollectSongList, BaseViewHolder> {

    public CollectSongListAdapter(int layoutResId, @Nullable List<CollectSongList> data) {
        super(layoutResId, data);
        // Registered here so the open-on-tap behaviour comes with every instance.
        initListener();
    }

    private void initListener() {
        setOnItemClickListener((adapter, view, position) -> {
            // Returns early when ClickUtil.hasExecute() is false, so no activity is started for
            // that tap.
            if (!ClickUtil.hasExecute()) return;
            CollectSongList info = getItem(position);
            // Only listId and listName are taken from the row; the first argument is null and a
            // fixed 0 is passed.
            SongListActivity.start(mContext, new UserSongList(null, info.listId, info.listName), 0);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectSongList item) {
        // String.valueOf turns a null listName into the text "null" rather than throwing.
        helper.setText(R.id.imsob_tv_production_name, String.valueOf(item.listName));
        // The count goes into the template, so songNum 12 shows as "共12首".
        helper.setText(R.id.imsob_tv_song_number, String.format("共%s首", item.songNum));
        helper.setText(R.id.imsob_tv_share_number, String.valueOf(item.shareNum));
        helper.setText(R.id.imsob_tv_call_number, String.valueOf(item.collectNum));
        helper.setText(R.id.imsob_tv_play_number, String.valueOf(item.listenNum));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.listCoverUrl), (ImageView) helper.getView(R.id.imsob_iv_img), R.drawable.shape_gray, R.drawable.shape_gray);
    }
}
