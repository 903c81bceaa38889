// Stand-in for com.jgd.myplay.controller.TCVodControllerBase: the player's overlay controls (title, play/pause, seek bar, times, full-screen button), hidden again after a few seconds.
package com.jgd.myplay.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class TCVodControllerBase extends FrameLayout {
    private static final long HIDE_DELAY = 4000;
    protected final LinearLayout mTop, mBottom;
    protected final TextView mTitle, mWatch, mPlay, mLoading, mCurrent, mDuration, mMode;
    protected final SeekBar mSeek;
    protected VodController mVodController;
    private ControllerViewVisibleStatusCallBack mVisibleCallBack;
    private PlayerButtonClickEventCallBack mButtonCallBack;
    private boolean mShowing, mTracking;
    private final Runnable mHide = this::hide;

    public interface ControllerViewVisibleStatusCallBack {
        void show();

        void hide();
    }

    public interface PlayerButtonClickEventCallBack {
        void onPlayerButtonClick();
    }

    public interface VodController {
        void onTogglePlay();

        void onSeekTo(int ms);

        void onRequestPlayMode(int mode);

        void onDanmuChange(boolean open);

        void onShare();
    }

    public TCVodControllerBase(Context context) {
        super(context);
        mTop = row();
        mTitle = text("", 1);
        mWatch = text("", 0);
        addView(mTop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mPlay = text("▶", 0);
        mPlay.setTextSize(32);
        addView(mPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading = text("加载中…", 0);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBottom = row();
        mCurrent = text("00:00", 0);
        mSeek = new SeekBar(context);
        mBottom.addView(mSeek, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDuration = text("00:00", 0);
        mMode = text("⛶", 0);
        addView(mBottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mTop.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTop.addView(mWatch);
        mBottom.addView(mCurrent, 0);
        mBottom.addView(mDuration);
        mBottom.addView(mMode);
        mPlay.setOnClickListener(v -> {
            buttonClicked();
            if (mVodController != null) mVodController.onTogglePlay();
        });
        mMode.setOnClickListener(v -> {
            buttonClicked();
            if (mVodController != null) mVodController.onRequestPlayMode(isLarge() ? 1 : 2);
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mCurrent.setText(time(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                removeCallbacks(mHide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                buttonClicked();
                if (mVodController != null) mVodController.onSeekTo(seekBar.getProgress());
            }
        });
        setOnClickListener(v -> {
            if (mShowing) hide();
            else show();
        });
        updateLoading(false);
        hide();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x66000000);
        return row;
    }

    protected TextView text(String s, int lines) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        if (lines > 0) tv.setMaxLines(lines);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected boolean isLarge() { return false; }

    protected void buttonClicked() {
        if (mButtonCallBack != null) mButtonCallBack.onPlayerButtonClick();
        show();
    }

    private static String time(int ms) { return String.format(Locale.getDefault(), "%02d:%02d", ms / 60000, ms / 1000 % 60); }

    public void setVodController(VodController vodController) { mVodController = vodController; }

    public void setControllerViewVisibleStatusCallBack(ControllerViewVisibleStatusCallBack callBack) { mVisibleCallBack = callBack; }

    public void setPlayerButtonClickEventCallBack(PlayerButtonClickEventCallBack callBack) { mButtonCallBack = callBack; }

    public void show() {
        mShowing = true;
        mTop.setVisibility(VISIBLE);
        mBottom.setVisibility(VISIBLE);
        if (mLoading.getVisibility() != VISIBLE) mPlay.setVisibility(VISIBLE);
        if (mVisibleCallBack != null) mVisibleCallBack.show();
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_DELAY);
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mHide);
        mTop.setVisibility(GONE);
        mBottom.setVisibility(GONE);
        mPlay.setVisibility(GONE);
        if (mVisibleCallBack != null) mVisibleCallBack.hide();
    }

    public void updateTitle(String title) { mTitle.setText(title); }

    public void updateWatchNumber(int number) { mWatch.setText(number > 0 ? number + "人观看" : ""); }

    public void updatePlayState(boolean playing) { mPlay.setText(playing ? "❚❚" : "▶"); }

    public void updateLoading(boolean loading) {
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        if (loading) mPlay.setVisibility(GONE);
        else if (mShowing) mPlay.setVisibility(VISIBLE);
    }

    public void updateProgress(int current, int duration) {
        if (mTracking) return;
        mSeek.setMax(Math.max(0, duration));
        mSeek.setProgress(current);
        mCurrent.setText(time(current));
        mDuration.setText(time(duration));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHide);
        super.onDetachedFromWindow();
    }
}
