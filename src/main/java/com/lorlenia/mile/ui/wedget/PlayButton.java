/*
 * A play/pause button tied to one song, with fixed play and pause drawables and a loading view. A
 * click toggles the shared MusicManager player for that song. Player callbacks funnel into
 * updateUI, which reads the player state to choose the icon and whether to show the loading view.
 * The view registers as a player listener when built, and destroy must be called to remove it.
 * onMusicSwitch rebinds the button to the song the player switches to. Unlike NewPlayButton, play
 * does not add the song to a playlist.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;

public class PlayButton extends FrameLayout implements OnPlayerEventListener {

    private View mRootView;
    private SongInfo mSongInfo;

    private ImageView mPlayImg;
    private View mLoadingView;

    public SongInfo getSongInfo() {
        return mSongInfo;
    }

    public PlayButton(Context context) {
        super(context);
        init(null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mRootView = View.inflate(getContext(), R.layout.view_play_button, this);
        mPlayImg = this.findViewById(R.id.vpb_play_img);
        mLoadingView = this.findViewById(R.id.vpb_pb);

        initListener();
    }

    private void initListener() {
        PlayButton playButton = this;
        // The bound song is read at click time; with none bound, the click is ignored.
        this.setOnClickListener(v -> {
            if (playButton.mSongInfo == null) {
                return;
            }
            // If the player holds this song: playing pauses, paused resumes, connecting is ignored
            // to avoid restarting the load, and any other state replays from the song info.
            // Otherwise this song is started in place of the current one.
            if (MusicManager.getInstance().isCurrMusicIsPlayingMusic(playButton.mSongInfo.getSongId())) {
                int status = MusicManager.getInstance().getState();
                LogUtils.i("state >> "+status);
                if (status == PlaybackStateCompat.STATE_PLAYING) {
                    MusicManager.getInstance().pauseMusic();
                } else if (status == PlaybackStateCompat.STATE_PAUSED) {
                    MusicManager.getInstance().playMusic();
                } else if (status != PlaybackStateCompat.STATE_CONNECTING) {
                    MusicManager.getInstance().playMusicByInfo(playButton.mSongInfo);
                }
            } else {
                MusicManager.getInstance().playMusicByInfo(playButton.mSongInfo);
            }
        });

        // From here until destroy, the player holds a reference to this view and calls it on every
        // event.
        MusicManager.getInstance().addPlayerEventListener(this);
    }


    /**
     * Binding comes first so play uses the new song. A null song or empty URL still updates the
     * icon but plays nothing.
     */
    public void setDataAndPlay(SongInfo songInfo) {
        setPlayInfoAndUpdateUI(songInfo);
        play();
    }

    public void play() {
        if (mSongInfo == null || StringUtils.isEmpty(mSongInfo.getSongUrl())) {
            return;
        }
        // Nothing is added to any playlist here; only the player is asked to play.
        MusicManager.getInstance().playMusicByInfo(mSongInfo);
    }

    /**
     * 更新数据信息和UI
     *
     * @param playInfo 播放数据
     */
    public void setPlayInfoAndUpdateUI(SongInfo playInfo) {
        this.mSongInfo = playInfo;
        updateUI();
    }

    public void updateUI() {

        if (mSongInfo == null) {
            //当前播放信息为空时设置icon
            this.setEnabled(true);
            mPlayImg.setImageResource(R.drawable.play_play_icon);
            return;
        }

        // The loading view and image visibility are reset only in this branch, where the bound
        // song is the current one.
        if (MusicManager.getInstance().isCurrMusicIsPlayingMusic(mSongInfo.getSongId())) {
            int status = MusicManager.getInstance().getState();
            mLoadingView.setVisibility(GONE);
            mPlayImg.setVisibility(VISIBLE);
            this.setEnabled(true);
            if (status == PlaybackStateCompat.STATE_PLAYING) {
                mPlayImg.setImageResource(R.drawable.play_pause_icon);
            } else if (status == PlaybackStateCompat.STATE_PAUSED) {
                mPlayImg.setImageResource(R.drawable.play_play_icon);
            } else if (status == PlaybackStateCompat.STATE_CONNECTING || status == PlaybackStateCompat.STATE_BUFFERING) {
                mLoadingView.setVisibility(VISIBLE);
                mPlayImg.setVisibility(GONE);
                this.setEnabled(false);
            } else {
                mPlayImg.setImageResource(R.drawable.play_play_icon);
            }

        } else {
            this.setEnabled(true);
            mPlayImg.setImageResource(R.drawable.play_play_icon);
        }
    }

    /**
     * Must be called when the view is discarded so the player stops notifying it.
     */
    public void destroy() {
        MusicManager.getInstance().removePlayerEventListener(this);
    }


    /**
     * 切换播放歌曲的时候会回调
     *
     * @param info 最新播放的songInfo
     */
    @Override
    public void onMusicSwitch(SongInfo info) {
        // A null song resets only the icon; the bound song is kept.
        if (info == null) {
            mPlayImg.setImageResource(R.drawable.play_play_icon);
            return;
        }

        // Rebinds to a clone of the newly playing song, so the button always shows the player's
        // current song.
        mSongInfo = (SongInfo) info.clone();
        updateUI();
    }

    /**
     * Each of these player events re-reads the state through updateUI; none uses its own
     * arguments.
     */
    @Override
    public void onPlayerStart() {
        updateUI();
    }

    @Override
    public void onPlayerPause() {
        updateUI();
    }

    @Override
    public void onPlayerStop() {
        updateUI();
    }

    @Override
    public void onPlayCompletion(SongInfo info) {
        updateUI();
    }

    @Override
    public void onBuffering() {
        updateUI();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        updateUI();
    }
}
