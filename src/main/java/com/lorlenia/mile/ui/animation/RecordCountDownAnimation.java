/*
 * Plays a 3-2-1 countdown on a TextView. startAnimation shows the view and chains one-second scale
 * animations, each started from the previous one's onAnimationEnd, until the count hits zero;
 * onFinish then hides the view and calls the CountDownListener. cancelAnimation stops the chain
 * and hides the view without calling the listener. isRunning reports whether a countdown is under
 * way.
 */
package com.lorlenia.mile.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class RecordCountDownAnimation implements Runnable {
    private int count = 3;
    private TextView mView;
    private ScaleAnimation mScaleAnimation;

    private boolean isRunning;

    public boolean isRunning() {
        return isRunning;
    }

    public RecordCountDownAnimation(TextView mRootView) {
        mView = mRootView;
        // Disabled once here; nothing in this class enables it again.
        mView.setEnabled(false);
    }

    /**
     * 启动倒计时动画
     */
    public void startAnimation(){
        isRunning = true;
        mView.setVisibility(View.VISIBLE);
        // Reset so that a restart after a cancel begins again at 3.
        count = 3;
        start();
    }

    /**
     * 启动动画
     */
    private void start() {
        // Grows the digit from nothing to five times its size around its own center.
        mScaleAnimation = new ScaleAnimation(0f, 5f, 0f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(1000);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mView.setText(String.valueOf(count));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Trace: "3" ends → 2 → restart, "2" ends → 1 → restart, "1" ends → 0 → onFinish,
                // so three digits show over about three seconds.
                count--;
                if (count == 0){
                    onFinish();
                }else{
                    start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mView.startAnimation(mScaleAnimation);
    }

    /**
     * 停止动画
     */
    public void cancelAnimation(){
        cancel();
    }

    private void cancel() {
        mView.removeCallbacks(this);
        isRunning = false;
        if (mScaleAnimation != null) {
            // The listener is detached before cancel so the end callback cannot run and start the
            // next step.
            mScaleAnimation.setAnimationListener(null);
            mScaleAnimation.cancel();
        }
        mView.clearAnimation();
        mView.setVisibility(View.GONE);
    }

    /**
     * 动画结束
     */
    public void onFinish() {
        isRunning = false;
        mView.setVisibility(View.GONE);
        if (mCountDownListener != null){
            mCountDownListener.onFinish();
        }
    }

    @Override
    public void run() {
        // Timer-driven path that reuses the animation built by start(), so start must have run
        // first; it reposts itself every 1000 ms until count reaches 0, and cancel removes those
        // posts.
        if (count == 0){
            onFinish();
        }else{
            mScaleAnimation.cancel();
            mView.setText(String.valueOf(count));
            mView.startAnimation(mScaleAnimation);
            count--;
            mView.postDelayed(this, 1000);
        }
    }

    public void setCountDownListener(CountDownListener mCountDownListener) {
        this.mCountDownListener = mCountDownListener;
    }

    private CountDownListener mCountDownListener;

    public interface CountDownListener{
        void onFinish();
    }
}
