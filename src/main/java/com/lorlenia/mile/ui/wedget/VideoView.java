/*
 * Customizes the JzvdStd video player. It restyles the top bar and the two progress bars, passes
 * the playing state to one optional listener, and replaces the mobile-network warning with the
 * app's own two-button dialog.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.jzvd.JzvdStd;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.utils.DrawableUtils;

public class VideoView extends JzvdStd {
    public RelativeLayout layout_top;
    private VideoListener mVideoListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // This call must come first, since super.init sets up topContainer and the progress bars
        // restyled below.
        super.init(context);
        topContainer.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        bottomProgressBar.setProgressDrawable(DrawableUtils.getDrawable(R.drawable.progress_video_drawable));
        progressBar.setProgressDrawable(DrawableUtils.getDrawable(R.drawable.progress_video_drawable));
        progressBar.setThumb(DrawableUtils.getDrawable(R.drawable.jz_bottom_seek_thumb));
        invalidate();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The listener is optional; with none set, the playing state is simply not reported.
        if (mVideoListener != null) {
            mVideoListener.onPlaying();
        }
    }

    /**
     * 设置视频监听
     * @param videoListener 回调
     */
    public void setVideoListener(VideoListener videoListener){
        mVideoListener = videoListener;
    }

    public interface VideoListener {
        /**
         * 正在播放中
         */
        void onPlaying();
    }

    @Override
    public void showWifiDialog() {
        // Cancel calls clearFloatScreen; confirm starts the video. Each full-width comma in the
        // hint text becomes a line break, so the message is split across lines.
        new DefHintDialog(getContext())
                .setLeftButtonTitle(getResources().getString(R.string.tips_not_wifi_cancel))
                .setRightButtonTitle(getResources().getString(R.string.tips_not_wifi_confirm))
                .setTitle("提示")
                .setViceTitle(getResources().getString(R.string.tips_not_wifi).replace("，", "\n"))
                .setOnCancelClickListener(this::clearFloatScreen)
                .setConfirmClickListener(() -> {
                    startVideo();
                    // Records in a static flag, shared by every player instance, that the warning
                    // was accepted.
                    WIFI_TIP_DIALOG_SHOWED = true;
                })
                .show();
    }
}
