/*
 * Wraps VideoView to play one file path with preset looping and mute flags, and sends events to a
 * single VideoListener. Unless manualControl is set, window attach, detach and focus changes
 * start, stop, pause and resume playback on their own. onPrepared applies looping and volume to
 * the MediaPlayer, reports the duration and starts a self-rescheduling handler loop that reports
 * the position every second. Errors, pauses and completion cancel that loop. The prepared flag
 * gates resuming and live muting, and savedPosition carries the pause point into resumeVideo.
 */
package zalverio.library.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import java.lang.reflect.Field;

public class VideoPlayerView extends VideoView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * When true, playback changes only through the public start, pause, resume and stop methods.
     */
    private final boolean manualControl;
    private final String videoPath;
    private boolean prepared;
    private boolean muted;
    private boolean looping;
    /**
     * Position in ms, captured by pauseVideo and sought to by resumeVideo.
     */
    private int savedPosition;
    private int duration;
    private VideoListener listener;
    // Reports playback progress once per second
    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is used. Handling it calls startProgress, which queues the next
            // message 0, so the loop runs until its messages are removed.
            if (msg.what == 0) {
                startProgress();
            }
        }
    };

    public VideoPlayerView(Context context, String videoPath, boolean looping, boolean muted, boolean isManualControl) {
        super(context);
        this.videoPath = videoPath;
        this.looping = looping;
        this.muted = muted;
        this.manualControl = isManualControl;
        setOnErrorListener(this);
        setOnPreparedListener(this);
        setOnCompletionListener(this);
    }

    public VideoPlayerView(Context context, String videoPath) {
        // Defaults are looping, muted and driven by window events.
        this(context, videoPath, true, true, false);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Log.i("AdmobileVideoView", "onVideoSizeChanged------>" + width + "-----" + height);
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.i("AdmobileVideoView", "onPrepared------>");
        prepared = true;
        try {
            // The MediaPlayer is only reachable in callbacks, so the listeners and settings are
            // applied here. A muted flag set before preparation takes effect at this point.
            duration = mediaPlayer.getDuration();
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The duration is reported before the first progress tick, so listeners know the total
        // when positions start arriving.
        if (listener != null) listener.onDurationKnown(getDuration());
        startProgress();
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        if (listener != null) return listener.onVideoInfo(i, i1);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i("AdmobileVideoView", "onCompletion------>");
        if (listener != null) listener.onPlayCompletion();
        // stopProgress sets the handler to null, so after completion any later startProgress or
        // pauseProgress has no effect on this view.
        stopProgress();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.i("AdmobileVideoView", "onError------>" + i + "----->" + i1);
        prepared = false;
        if (listener != null) listener.onPlayError();
        pauseProgress();
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.i("AdmobileVideoView", "onWindowFocusChanged------>" + hasWindowFocus);
        if (!manualControl) {
            if (hasWindowFocus) {
                // On regaining focus, a prepared player that is not playing resumes from
                // savedPosition. Otherwise startVideo sets the path again.
                if (!isPlaying() && isPrepared())resumeVideo(); else startVideo();
            } else pauseVideo();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("AdmobileVideoView", "onAttachedToWindow------>" + hasWindowFocus());
        // Playback starts on attach only if the window already has focus; otherwise the later
        // focus change starts it.
        if (!manualControl) if (hasWindowFocus()) {
            startVideo();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!manualControl) stopVideo();
    }

    public void startVideo() {
        if (videoPath != null) {
            try {
                Log.i("AdmobileVideoView", "startVideo------>");
                // Setting the path starts a new preparation, so onPrepared runs again and
                // reapplies looping and volume.
                setVideoPath(videoPath);
                requestFocus();
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean pauseVideo() {
        try {
            if (isPlaying() && canPause()) {
                savedPosition = getCurrentPosition();
                Log.i("AdmobileVideoView", "pauseVideo------>");
                pause();
                pauseProgress();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean resumeVideo() {
        try {
            if (!isPlaying() && isPrepared()) {
                Log.i("AdmobileVideoView", "resumeVideo------>");
                start();
                // savedPosition stays 0 until pauseVideo has run, so resuming without an earlier
                // pause seeks to the start.
                seekTo(savedPosition);
                startProgress();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean stopVideo() {
        try {
            Log.i("AdmobileVideoView", "stopVideo------>");
            // pauseVideo only saves the position while playing. suspend then releases the player,
            // and clearing prepared blocks resumeVideo and live muting until the next preparation.
            pauseVideo();
            suspend();
            prepared = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        // VideoView does not expose its MediaPlayer, so it is read via reflection
        if (isPrepared()) try {
            Class<?> cls = Class.forName("android.widget.VideoView");
            Field field = cls.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mp = (MediaPlayer) field.get(this);
            mp.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdmobileVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void release() {
        // The listener is cleared first so that no callback arriving during or after teardown
        // reaches the caller. stopProgress then disables the progress loop for good.
        setAdmobileVideoListener(null);
        stopVideo();
        stopProgress();
    }

    public void stopProgress() {
        if (progressHandler != null) {
            // Passing null removes every pending message and callback. Setting the handler to null
            // means the loop can never restart for this instance.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    private void pauseProgress() {
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    private void startProgress() {
        if (progressHandler != null) {
            // Clearing first keeps only one pending tick, so repeated calls do not start parallel
            // loops. For example, with a duration of 15000 ms the ticks report about 0, 1000, 2000
            // ms and so on.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.sendEmptyMessageDelayed(0, 1000);
            if (listener != null) {
                int currentPosition = getCurrentPosition();
                listener.onProgress(currentPosition, duration);
            }
        }
    }

    /**
     * Callbacks for the single listener. Positions and durations are in milliseconds, as
     * MediaPlayer reports them.
     */
    public interface VideoListener {
        void onPlayError();

        void onDurationKnown(long duration);

        /**
         * onInfo passes this return value back as its own result.
         */
        boolean onVideoInfo(int what, int extra);

        void onPlayCompletion();

        void onVideoSizeChanged(int width, int height);

        void onProgress(int position, int duration);
    }
}
