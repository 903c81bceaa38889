/*
 * Binds song rows on a user profile page: each row shows cover, title, singer, listen count and
 * label tags, and highlights the row whose productionId matches a cached now-playing song id. The
 * cached id is read at construction and refreshed by updatePlayInfo, which rebinds every row, so
 * callers invoke it when playback changes. Tapping a row opens the play screen for the song
 * MusicManager is on, or queues and plays another song. Tapping the status icon pauses or resumes
 * that song, or starts another. Each bound status view is kept so release can destroy it.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 用户页面-歌曲item
 */
public class UserProfileSongModuleAdapter extends CustomBaseQuickAdapter<FolderSongBean, BaseViewHolder> {

    /**
     * Compared with item.productionId in convert to pick the highlighted row; an empty value
     * matches no row.
     */
    private String currentPlaySongId;
    /**
     * Appended to on every bind, so a recycled status view can be held more than once; release
     * skips null entries.
     */
    private ArrayList<ItemPlayStatusView> ipsvList = new ArrayList<>();

    public UserProfileSongModuleAdapter(@Nullable List<FolderSongBean> data) {
        super(R.layout.item_folder_song, data);
        // Initial snapshot so the first bind can already highlight the playing row before any
        // updatePlayInfo call.
        currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
    }

    public void updatePlayInfo() {
        // Read from the song info rather than the id getter used in the constructor; the full
        // rebind below moves the highlight to the new row.
        currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderSongBean item) {
        ConstraintLayout clayoutParent = helper.getView(R.id.clayout_parent);
        RoundImageView coverImageView = helper.getView(R.id.img_cover);
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, coverImageView);

        TextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.productionName);
        TextView tvSingerName = helper.getView(R.id.tv_singer_name);
        tvSingerName.setText(item.authorName);
        TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        ItemPlayStatusView ipvStatus = helper.getView(R.id.img_play_status);
        tvPlayNum.setText(String.valueOf(item.productionListenNum));
        ipsvList.add(ipvStatus);

        TagFlowLayout tagFlowLayout = helper.getView(R.id.tflayout_tag);
        //设置复用标签数据、TagAdapter
        View convertView = helper.getConvertView();
        // Tag strings are read back from the recycled row view under tag_data_key; when none are
        // stored a fresh list is used, then this item's label names are appended.
        ArrayList<String> tagList = (ArrayList<String>) convertView.getTag(R.id.tag_data_key);
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        ArrayList<FolderSongBean.CodeProductionLabel> codeProductionLabels = item.codeProductionLabels;
        // A null label list leaves the tag list as it was, empty for a fresh list.
        if (codeProductionLabels != null) {
            for (int i = 0; i < codeProductionLabels.size(); i++) {
                tagList.add(codeProductionLabels.get(i).labelName);
            }
        }
        // One TagAdapter per row view, cached on it under tag_adapter_key: it is created and
        // attached to the flow layout only on that view's first bind, and later binds just replace
        // its data.
        TagAdapter tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter<String>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                    tv.setText(s);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // Each tag gets an 8pt right margin, converted to pixels, to space tags in the
                    // flow layout.
                    layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                    tv.setLayoutParams(layoutParams);
                    return tv;
                }
            };
            convertView.setTag(R.id.tag_adapter_key, tagAdapter);
            tagFlowLayout.setAdapter(tagAdapter);
        } else {
            tagAdapter.setNewData(tagList);
        }

        // Example: cached id "a1" and item.productionId "a1" select title and singer; the icon is
        // selected only if MusicManager is also playing, so a paused current song keeps
        // highlighted text with an unselected icon.
        boolean currSongPlay = !StringUtil.isEmpty(currentPlaySongId) && currentPlaySongId.equals(item.productionId);
        tvSongName.setSelected(currSongPlay);
        tvSingerName.setSelected(currSongPlay);
        ipvStatus.setSelected(currSongPlay && MusicManager.getInstance().isPlaying());

        clayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses MusicManager's live id, not the cached field, so the choice is right even
                // if updatePlayInfo has not run yet.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)) {
                    YoboPlayActivity.start(mContext, item.productionId);
                } else {
                    SongInfo songInfoNew = new SongInfo();
                    songInfoNew.setSongUrl(item.sourceUrl);
                    songInfoNew.setSongId(item.productionId);
                    songInfoNew.setArtist(item.account);
                    songInfoNew.setSongCover(item.coverUrl);
                    songInfoNew.setSongName(item.productionName);
                    // The song is added to the play list before playback starts, so playback runs
                    // from a list that holds it.
                    MusicListManage.getInstance().addSongToPlayList(songInfoNew);
                    MusicManager.getInstance().playMusicByInfo(songInfoNew);
                }
            }
        });

        ipvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean nowPlayingSongId = MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId);
                // Same live-id check as the row click, but here the current song is toggled
                // between pause and play instead of opening the play screen.
                if (nowPlayingSongId) {
                    if (MusicManager.getInstance().isPlaying()) {
                        MusicManager.getInstance().pauseMusic();
                    } else {
                        MusicManager.getInstance().playMusic();
                    }
                } else {
                    SongInfo songInfoNew = new SongInfo();
                    songInfoNew.setSongUrl(item.sourceUrl);
                    songInfoNew.setSongId(item.productionId);
                    songInfoNew.setArtist(item.authorName);
                    songInfoNew.setSongCover(item.coverUrl);
                    songInfoNew.setSongName(item.productionName);
                    MusicListManage.getInstance().addSongToPlayList(songInfoNew);
                    MusicManager.getInstance().playMusicByInfo(songInfoNew);
                }
            }
        });
    }

    /**
     * release resource
     */
    public void release() {
        // Tears down every status view collected during binding.
        for (ItemPlayStatusView itemView : ipsvList) {
            if (itemView != null) itemView.destroyView();
        }
    }
}
