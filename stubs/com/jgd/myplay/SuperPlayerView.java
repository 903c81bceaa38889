// Stand-in for com.jgd.myplay.SuperPlayerView: a video view playing the model's url with MediaPlayer on a TextureView, with window/full-screen controllers and the callbacks the screens set.
package com.jgd.myplay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jgd.myplay.controller.TCVodControllerBase;
import com.jgd.myplay.controller.TCVodControllerLarge;

public class SuperPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener, TCVodControllerBase.VodController {
    public static final int PLAYSTATE_PLAY = 1, PLAYSTATE_PAUSE = 2, PLAYSTATE_END = 3;
    public static final int PLAYMODE_WINDOW = 1, PLAYMODE_FULLSCREEN = 2;
    private final TextureView mTextureView;
    private final TCVodControllerBase mSmall;
    private final TCVodControllerLarge mLarge;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private SuperPlayerModel mModel;
    private int mPlayState, mPlayMode = PLAYMODE_WINDOW, mOldWidth, mOldHeight;
    private boolean mPrepared, mStarted;
    private PlayerViewCallback mPlayerViewCallback;
    private PlayerStatusCallBack mStatusCallBack;
    private SetOnFullScreenStatusChangeCallBack mFullScreenCallBack;
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPrepared) {
                int cur = mPlayer.getCurrentPosition(), dur = mPlayer.getDuration();
                mSmall.updateProgress(cur, dur);
                mLarge.updateProgress(cur, dur);
            }
            postDelayed(this, 500);
        }
    };

    public interface PlayerViewCallback {
        void hideViews();

        void showViews();

        void onQuit(int playMode);
    }

    public interface PlayerStatusCallBack {
        void onVideoStart();

        void onVideoPlay();

        void onVideoPause();

        void onVideoStop();

        void onVideoEnd();

        void onVideoLoading();
    }

    public interface SetOnFullScreenStatusChangeCallBack {
        void fullScreen();

        void exitFullScreen();

        void danmuStatusChange(boolean status);

        void share();
    }

    public SuperPlayerView(Context context) { this(context, null); }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSmall = new TCVodControllerBase(context);
        mLarge = new TCVodControllerLarge(context);
        mSmall.setVodController(this);
        mLarge.setVodController(this);
        addView(mSmall, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLarge, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLarge.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Out of full screen the player is as high as a 16:9 frame of the width it is given.
        if (mPlayMode != PLAYMODE_FULLSCREEN) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCacheFile(String cacheFolder) {
        // MediaPlayer streams without a disk cache, so there is no folder to set.
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) { mPlayerViewCallback = callback; }

    public void setOptionClickListener(TCVodControllerLarge.OnOptionClickListener listener) { mLarge.setOnOptionClickListener(listener); }

    public void setPlayerStatusCallBack(PlayerStatusCallBack callBack) { mStatusCallBack = callBack; }

    public void setPlayerButtonClickEventCallBack(TCVodControllerBase.PlayerButtonClickEventCallBack callBack) {
        mSmall.setPlayerButtonClickEventCallBack(callBack);
        mLarge.setPlayerButtonClickEventCallBack(callBack);
    }

    public void setSmallControllerViewVisibleStatusCallBack(TCVodControllerBase.ControllerViewVisibleStatusCallBack callBack) {
        mSmall.setControllerViewVisibleStatusCallBack(callBack);
    }

    public void setFullScreenStatusChangeCallBack(SetOnFullScreenStatusChangeCallBack callBack) { mFullScreenCallBack = callBack; }

    public void playWithMode(SuperPlayerModel model) {
        stopPlay();
        mModel = model;
        mSmall.updateTitle(model.title);
        mLarge.updateTitle(model.title);
        setLiveWatchNumber(model.wathchNum);
        updateOptionUI();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            showLoading(false);
            if (mPlayState == PLAYSTATE_PLAY) start();
        });
        mPlayer.setOnVideoSizeChangedListener((mp, w, h) -> fitVideo(w, h));
        mPlayer.setOnCompletionListener(mp -> {
            mPlayState = PLAYSTATE_END;
            updatePlayButtons();
            if (mStatusCallBack != null) mStatusCallBack.onVideoEnd();
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) showLoading(true);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) showLoading(false);
            return false;
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            showLoading(false);
            mPlayState = PLAYSTATE_END;
            updatePlayButtons();
            if (mStatusCallBack != null) mStatusCallBack.onVideoStop();
            return true;
        });
        if (mSurface != null) mPlayer.setSurface(mSurface);
        mPlayState = PLAYSTATE_PLAY;
        showLoading(true);
        try {
            mPlayer.setDataSource(model.videoURL);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            showLoading(false);
            mPlayState = PLAYSTATE_END;
            if (mStatusCallBack != null) mStatusCallBack.onVideoStop();
        }
        removeCallbacks(mProgress);
        post(mProgress);
    }

    private void start() {
        mPlayer.start();
        updatePlayButtons();
        if (mStatusCallBack != null) {
            if (mStarted) mStatusCallBack.onVideoPlay();
            else mStatusCallBack.onVideoStart();
        }
        mStarted = true;
    }

    private void showLoading(boolean loading) {
        mSmall.updateLoading(loading);
        mLarge.updateLoading(loading);
        if (loading && mStatusCallBack != null) mStatusCallBack.onVideoLoading();
    }

    private void updatePlayButtons() {
        boolean playing = mPlayer != null && mPrepared && mPlayer.isPlaying();
        mSmall.updatePlayState(playing);
        mLarge.updatePlayState(playing);
    }

    private void fitVideo(int w, int h) {
        int vw = mTextureView.getWidth(), vh = mTextureView.getHeight();
        if (w <= 0 || h <= 0 || vw <= 0 || vh <= 0) return;
        float scale = Math.min((float) vw / w, (float) vh / h);
        Matrix m = new Matrix();
        m.setScale(w * scale / vw, h * scale / vh, vw / 2f, vh / 2f);
        mTextureView.setTransform(m);
    }

    public int getPlayState() { return mPlayState; }

    public int getPlayMode() { return mPlayMode; }

    public void onPause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            updatePlayButtons();
            if (mStatusCallBack != null) mStatusCallBack.onVideoPause();
        }
    }

    public void onResume() {
        if (mPlayer != null && mPrepared && mPlayState == PLAYSTATE_PLAY && !mPlayer.isPlaying()) start();
    }

    public void stopPlay() {
        removeCallbacks(mProgress);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            if (mStatusCallBack != null && mStarted) mStatusCallBack.onVideoStop();
        }
        mPrepared = mStarted = false;
        mPlayState = PLAYSTATE_END;
        showLoading(false);
        updatePlayButtons();
    }

    public void release() {
        stopPlay();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public void dismissLoading() { showLoading(false); }

    public void showSmallControllerView() {
        if (mPlayMode == PLAYMODE_WINDOW) mSmall.show();
    }

    public void updateOptionUI() {
        if (mModel != null) mLarge.updateOptions(mModel);
    }

    public void setLiveWatchNumber(int number) {
        mSmall.updateWatchNumber(number);
        mLarge.updateWatchNumber(number);
    }

    public void openFullScreenDanmu(boolean open) { mLarge.showDanmuSwitch(open); }

    public boolean interceptBack() {
        if (mPlayMode != PLAYMODE_FULLSCREEN) return false;
        requestPlayMode(PLAYMODE_WINDOW);
        return true;
    }

    public void requestPlayMode(int mode) {
        if (mode == mPlayMode) return;
        mPlayMode = mode;
        boolean full = mode == PLAYMODE_FULLSCREEN;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().getDecorView().setSystemUiVisibility(full ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (full) {
                mOldWidth = lp.width;
                mOldHeight = lp.height;
                lp.width = lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = mOldWidth;
                lp.height = mOldHeight;
            }
            setLayoutParams(lp);
        }
        mSmall.hide();
        mLarge.hide();
        mSmall.setVisibility(full ? GONE : VISIBLE);
        mLarge.setVisibility(full ? VISIBLE : GONE);
        if (mPlayerViewCallback != null) {
            if (full) mPlayerViewCallback.hideViews();
            else mPlayerViewCallback.showViews();
        }
        if (mFullScreenCallBack != null) {
            if (full) mFullScreenCallBack.fullScreen();
            else mFullScreenCallBack.exitFullScreen();
        }
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    @Override
    public void onTogglePlay() {
        if (mPlayer == null) {
            if (mModel != null) playWithMode(mModel);
        } else if (mPlayState == PLAYSTATE_END) {
            mPlayState = PLAYSTATE_PLAY;
            if (mPrepared) {
                mPlayer.seekTo(0);
                start();
            }
        } else if (mPlayState == PLAYSTATE_PLAY) {
            mPlayState = PLAYSTATE_PAUSE;
            onPause();
        } else {
            mPlayState = PLAYSTATE_PLAY;
            onResume();
        }
    }

    @Override
    public void onSeekTo(int ms) {
        if (mPlayer != null && mPrepared) mPlayer.seekTo(ms);
    }

    @Override
    public void onRequestPlayMode(int mode) { requestPlayMode(mode); }

    @Override
    public void onDanmuChange(boolean open) {
        if (mFullScreenCallBack != null) mFullScreenCallBack.danmuStatusChange(open);
    }

    @Override
    public void onShare() {
        if (mFullScreenCallBack != null) mFullScreenCallBack.share();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mPlayer != null) mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mPlayer != null && mPrepared) fitVideo(mPlayer.getVideoWidth(), mPlayer.getVideoHeight());
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) mPlayer.setSurface(null);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) { }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayer != null) post(mProgress);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgress);
        super.onDetachedFromWindow();
    }
}
