/*
 * Binds recommended songs and highlights the one whose id matches the player's now-playing id.
 * That id is read at construction and again only in updatePlayStatus, because no player listener
 * is registered here. The caller must therefore call updatePlayStatus whenever playback changes.
 * Play icon taps go to an optional OnPlayBtnClickListener.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.RecommendSongBean;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;
import java.util.Objects;

public class RecommendSongAdapter extends CustomBaseQuickAdapter<RecommendSongBean, BaseViewHolder> {
    private OnPlayBtnClickListener mListener;
    private Context mContext;

    public RecommendSongAdapter(Context context, @Nullable List<RecommendSongBean> data) {
        super(R.layout.item_recommend_song, data);
        mContext = context;
        currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
    }

    public void updatePlayStatus() {
        currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
        notifyDataSetChanged();
    }


    /**
     * Compared with each item's productionId through Objects.equals, which accepts null on either
     * side.
     */
    private String currentPlayId;

    @Override
    protected void convert(BaseViewHolder holder, RecommendSongBean item) {
        TextView tvSongName = holder.getView(R.id.tv_song_name);
        TextView tvSingerName = holder.getView(R.id.tv_singer_name);
        tvSongName.setText(item.productionName);
        tvSingerName.setText(item.authorName);

        RoundImageView imgSong = holder.getView(R.id.img_song_cover);
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, imgSong);

        ImageView imgPlay = holder.getView(R.id.img_play);
        // A fresh listener on every bind captures this row's item; if no OnPlayBtnClickListener is
        // registered, the tap does nothing.
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPlayClick(item);
                }
            }
        });

        // On the matching row both texts are selected, and the play icon is selected only while
        // the player is playing, so a paused current song keeps its highlighted text but shows an
        // unselected icon. Every other row clears all three states, because recycled views may
        // carry a previous selection.
        if (Objects.equals(item.productionId, currentPlayId)) {
            tvSongName.setSelected(true);
            tvSingerName.setSelected(true);
            boolean isPlaying = MusicManager.getInstance().isPlaying();
            imgPlay.setSelected(isPlaying);
        } else {
            tvSongName.setSelected(false);
            tvSingerName.setSelected(false);
            imgPlay.setSelected(false);
        }
    }


    public interface OnPlayBtnClickListener {
        void onPlayClick(RecommendSongBean item);
    }

    public void setOnItemPlayBtnClickListener(OnPlayBtnClickListener listener) {
        mListener = listener;
    }

}
