/*
 * A play/pause button for one row of a song list. Which song counts as playing is supplied by the
 * caller rather than taken from player events. The button does not listen to the player, so its
 * icon changes only when the owner calls setPlayInfoAndUpdateUI or updateUI. A click first runs an
 * optional callback, sets the shared list manager's audition flag, and then toggles the
 * MusicManager player for the row's song. The same icon rules as the other play buttons apply,
 * including the loading view while connecting or buffering.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.simp.ClickCallback;

public class PlayButtonByList extends FrameLayout {

    private View mRootView;
    private SongInfo mSongInfo;

    private ImageView mPlayImg;
    private View mLoadingView;
    /**
     * Optional hook run on each click that has a bound song, before any player action.
     */
    ClickCallback mClickCallback;

    public SongInfo getSongInfo() {
        return mSongInfo;
    }

    public PlayButtonByList(Context context) {
        super(context);
        init(null);
    }

    public PlayButtonByList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlayButtonByList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mRootView = View.inflate(getContext(), R.layout.view_play_button_by_list, this);
        mPlayImg = this.findViewById(R.id.vpb_play_img);
        mLoadingView = this.findViewById(R.id.vpb_pb);

        initListener();
    }

    private void initListener() {
        PlayButtonByList playButton = this;
        this.setOnClickListener(v -> {
            // A row with no song ignores clicks, and the callback does not run.
            if (playButton.mSongInfo == null) {
                return;
            }

            if (playButton.mClickCallback != null) {
                playButton.mClickCallback.onCallBack();
            }

            // Set on every click with a bound song, even when the player then does nothing because
            // it is still connecting.
            MusicListManage.getInstance().setAudition(true);

            // The player's own check decides the branch here, while updateUI relies on the
            // caller-supplied current song.
            if (MusicManager.getInstance().isCurrMusicIsPlayingMusic(playButton.mSongInfo.getSongId())) {
                int status = MusicManager.getInstance().getState();
                if (status == PlaybackStateCompat.STATE_PLAYING) {
                    MusicManager.getInstance().pauseMusic();
                } else if (status == PlaybackStateCompat.STATE_PAUSED) {
                    MusicManager.getInstance().playMusic();
                } else if (status != PlaybackStateCompat.STATE_CONNECTING) {
                    // Any state other than playing, paused or connecting, such as stopped or
                    // error, replays the row's song.
                    MusicManager.getInstance().playMusicByInfo(playButton.mSongInfo);
                }
            } else {
                MusicManager.getInstance().playMusicByInfo(playButton.mSongInfo);
            }
        });
    }

    /**
     * The song the caller reports as playing. This class never updates it itself, so the icon is
     * stale until the owner passes a new one.
     */
    private SongInfo currentPlaySongInfo;

    /**
     * 更新数据信息和UI
     *
     * @param listSongInfo 列表歌曲数据
     */
    public void setPlayInfoAndUpdateUI(SongInfo listSongInfo, SongInfo currentPlaySongInfo) {
        this.mSongInfo = listSongInfo;
        this.currentPlaySongInfo = currentPlaySongInfo;
        updateUI();
    }

    public void updateUI() {

        // Example: a row bound to song ID a, while the caller reports song b as current, shows an
        // enabled play icon and no loading view.
        if (mSongInfo == null || currentPlaySongInfo == null || !currentPlaySongInfo.getSongId().equals(mSongInfo.getSongId())) {
            //当前播放信息为空或者当前播放ID和按钮ID不同时设置icon
            this.setEnabled(true);
            mLoadingView.setVisibility(GONE);
            mPlayImg.setVisibility(VISIBLE);
            mPlayImg.setImageResource(R.drawable.play);
            return;
        }

        // The song's identity comes from the caller, but its state comes from the global player.
        int status = MusicManager.getInstance().getState();
        mLoadingView.setVisibility(GONE);
        mPlayImg.setVisibility(VISIBLE);
        this.setEnabled(true);
        if (status == PlaybackStateCompat.STATE_PLAYING) {
            mPlayImg.setImageResource(R.drawable.pause);
        } else if (status == PlaybackStateCompat.STATE_PAUSED) {
            mPlayImg.setImageResource(R.drawable.play);
        } else if (status == PlaybackStateCompat.STATE_CONNECTING || status == PlaybackStateCompat.STATE_BUFFERING) {
            mLoadingView.setVisibility(VISIBLE);
            mPlayImg.setVisibility(GONE);
            this.setEnabled(false);
        } else {
            mPlayImg.setImageResource(R.drawable.play);
        }

    }

    /**
     * Replaces any earlier callback; pass null to stop callbacks.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }
}
