/*
 * Shows a playback indicator that follows the shared MusicManager player: an animated GIF while
 * music plays, and the static play_start image otherwise. The view registers itself as a player
 * listener while attached. On detach it unregisters and recycles the GIF. Player callbacks and
 * window focus changes both lead into start() and stop(), so the image is re-checked whenever
 * playback state or focus changes. The GifDrawable is created lazily and reused across pauses
 * until the view is detached.
 */
package com.lorlenia.mile.ui.wedget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

@SuppressLint("AppCompatCustomView")
public class CustomGifImageView extends ImageView implements OnPlayerEventListener {

    GifDrawable gifDrawable;

    public CustomGifImageView(Context context) {
        this(context, null);
    }

    public CustomGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MusicManager.getInstance().addPlayerEventListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here pairs with onAttachedToWindow, so the singleton manager holds no
        // reference to a detached view; the recycled GIF is set to null so a later start() builds
        // a fresh one.
        MusicManager.getInstance().removePlayerEventListener(this);
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining focus re-checks the player, so the icon matches playback that changed
            // while the window was in the background.
            start();
        } else {
            stop();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public void start() {
        if (getVisibility() == GONE) {
            return;
        }
        // When nothing is playing, start() shows the static image instead of animating, so callers
        // need not check playback first.
        if (!MusicManager.getInstance().isPlaying()) {
            setImageResource(R.drawable.play_start);
            return;
        }

        Resources r = getResources();
        try {
            // The first call decodes the GIF from resources; later calls only resume the existing
            // drawable.
            if (gifDrawable == null) {
                gifDrawable = new GifDrawable(r, R.drawable.play_icon);
                gifDrawable.getPaint().setAntiAlias(true);
            } else {
                gifDrawable.start();     /// 激活Gif动画
            }
            setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        if (getVisibility() == GONE) {
            return;
        }
        // Before any GIF exists nothing has animated, so stop() leaves the current image as it is.
        if (gifDrawable == null) {
            return;
        }
        if (gifDrawable.isRunning()) {
            gifDrawable.pause();
        }
        setImageResource(R.drawable.play_start);
    }

    @Override
    public void onPlayerStart() {
        start();
    }

    @Override
    public void onPlayerPause() {
        stop();
    }

    @Override
    public void onPlayerStop() {
        stop();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        stop();
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        stop();
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {

    }
}
