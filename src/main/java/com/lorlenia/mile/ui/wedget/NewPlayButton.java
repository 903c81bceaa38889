/*
 * A play/pause button tied to one song. A click drives the shared MusicManager player, and the
 * button redraws its icon whenever the player reports an event. A click checks whether the player
 * currently holds the bound song, then pauses it, resumes it or starts it. Every player callback
 * ends in updateUI, which picks an icon from the two-entry drawable array based on the player
 * state. The view registers itself as a player listener when it is built, so destroy must be
 * called to unregister it. onMusicSwitch rebinds the button to whichever song the player switches
 * to.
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
import com.lorlenia.mile.manage.MusicListManage;

public class NewPlayButton extends FrameLayout implements OnPlayerEventListener {

    private View mRootView;
    private SongInfo mSongInfo;

    private ImageView mPlayImg;
    private View mLoadingView;
    /**
     * Entry 0 is shown whenever the bound song is not playing, and entry 1 while it plays.
     * setPlayTypeDrawableSource can replace the pair.
     */
    private int[] drawabelId = new int[]{R.mipmap.icon_play, R.mipmap.icon_pause};

    public SongInfo getSongInfo() {
        return mSongInfo;
    }

    public NewPlayButton(Context context) {
        super(context);
        init(null);
    }

    public NewPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NewPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mRootView = View.inflate(getContext(), R.layout.view_new_play_button, this);
        mPlayImg = this.findViewById(R.id.vpb_play_img);
        mLoadingView = this.findViewById(R.id.vpb_pb);

        initListener();
    }

    private void initListener() {
        NewPlayButton newPlayButton = this;
        // The bound song is read at click time, so a later setPlayInfoAndUpdateUI changes what the
        // next click acts on. With no song bound, the click does nothing.
        this.setOnClickListener(v -> {
            if (newPlayButton.mSongInfo == null) {
                return;
            }
            // For the current song: playing pauses, paused resumes, and connecting is ignored so a
            // load already in progress is not restarted. Any other state, such as stopped or
            // error, starts the song again. A song that is not current replaces whatever the
            // player holds.
            if (MusicManager.getInstance().isCurrMusicIsPlayingMusic(newPlayButton.mSongInfo.getSongId())) {
                int status = MusicManager.getInstance().getState();
                LogUtils.i("state >> "+status);
                if (status == PlaybackStateCompat.STATE_PLAYING) {
                    MusicManager.getInstance().pauseMusic();
                } else if (status == PlaybackStateCompat.STATE_PAUSED) {
                    MusicManager.getInstance().playMusic();
                } else if (status != PlaybackStateCompat.STATE_CONNECTING) {
                    MusicManager.getInstance().playMusicByInfo(newPlayButton.mSongInfo);
                }
            } else {
                MusicManager.getInstance().playMusicByInfo(newPlayButton.mSongInfo);
            }
        });

        // Registered at construction, so the player keeps calling this view until destroy removes
        // it.
        MusicManager.getInstance().addPlayerEventListener(this);
    }


    /**
     * The song is bound and the UI redrawn before play, so play acts on the new song even if it
     * then returns early.
     */
    public void setDataAndPlay(SongInfo songInfo) {
        setPlayInfoAndUpdateUI(songInfo);
        play();
    }

    public void play() {
        // A missing song or empty URL stops here, so nothing is queued or played, though the icon
        // was already updated.
        if (mSongInfo == null || StringUtils.isEmpty(mSongInfo.getSongUrl())) {
            return;
        }
        // The song is added to the app's playlist before playback starts.
        MusicListManage.getInstance().addSongToPlayList(mSongInfo);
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
            mPlayImg.setImageResource(drawabelId[0]);
            return;
        }

        // Only the song the player holds gets a state-based icon; any other bound song shows the
        // play icon.
        if (MusicManager.getInstance().isCurrMusicIsPlayingMusic(mSongInfo.getSongId())) {
            int status = MusicManager.getInstance().getState();

            this.setEnabled(true);
            if (status == PlaybackStateCompat.STATE_PLAYING) {
                mPlayImg.setImageResource(drawabelId[1]);
            } else if (status == PlaybackStateCompat.STATE_PAUSED) {
                mPlayImg.setImageResource(drawabelId[0]);
            } else if (status == PlaybackStateCompat.STATE_CONNECTING || status == PlaybackStateCompat.STATE_BUFFERING) {
                // While connecting or buffering, the button is disabled and its icon is left as it
                // was, so no loading view is shown here.
                this.setEnabled(false);
            } else {
                mPlayImg.setImageResource(drawabelId[0]);
            }

        } else {
            this.setEnabled(true);
            mPlayImg.setImageResource(drawabelId[0]);
        }
    }

    /**
     * Call this when the view is discarded; otherwise the listener added in initListener stays
     * registered.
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
        // A null song only resets the icon. mSongInfo and the enabled state keep their earlier
        // values.
        if (info == null) {
            mPlayImg.setImageResource(drawabelId[0]);
            return;
        }

        // The button follows the player. After a switch from song A to song B, it binds a clone of
        // B and shows B's state.
        mSongInfo = (SongInfo) info.clone();
        updateUI();
    }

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

    /**
     * An array of any other length is ignored and the current pair is kept. The array is stored by
     * reference, so later changes to the caller's array change the icons.
     */
    public void setPlayTypeDrawableSource(int[] drawabelId) {
        if (drawabelId.length == 2) {
            this.drawabelId = drawabelId;
        }
    }
}
