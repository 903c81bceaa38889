/*
 * Full-screen Mobvista splash built on AdContentView, with the image taking 60% of the screen
 * height and a skip label in the top right corner. showAd loads the image, adds the logo and
 * starts a countdown posted on this view once a second. close runs on a tap on the label or when
 * the count ends; it stops the timer and tells the listener once. release only stops the timer.
 */
package cn.ixdania.admobgensdk.mobvsita.d;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;

import com.mintegral.msdk.out.Campaign;

/**
 * Mobvista splash ad: the campaign full height with a skip button counting down five seconds; the
 * ad closes when it is tapped or the count ends.
 */
public class SplashAdView extends AdContentView {

    private static final int SHOW_SECONDS = 5;

    private ADMobGenSplashAdListener listener;
    private final TextView skipView;
    private int secondsLeft = SHOW_SECONDS;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // The label starts at 5 and shows 4, 3, 2 and 1 on the first four ticks; the fifth
            // tick reaches 0 and closes, about five seconds after showAd.
            secondsLeft--;
            if (secondsLeft <= 0) {
                close();
            } else {
                skipView.setText("跳过 " + secondsLeft);
                postDelayed(this, 1000);
            }
        }
    };

    public SplashAdView(Context context, ADMobGenSplashView splashView, Campaign campaign, ADMobGenSplashAdListener listener) {
        // The image takes 0.6 of the screen height; on a 1920 px tall screen it is 1152 px.
        super(context, campaign, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f), Color.BLACK, Color.GRAY);
        this.listener = listener;
        setBackgroundColor(Color.WHITE);
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x88000000);
        skipView.setPadding(padding * 2, padding, padding * 2, padding);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.setMargins(padding, padding * 4, padding * 2, padding);
        addView(skipView, params);
    }

    public void showAd() {
        loadImage();
        AdLogoUtil.addDefaultImageLogo(this, "mobvsita", false, ALIGN_PARENT_BOTTOM);
        skipView.setText("跳过 " + secondsLeft);
        postDelayed(countDown, 1000);
    }

    private void close() {
        release();
        // The listener is taken and set to null before it is called, so a tap after the countdown
        // has closed, or a second tap, reports nothing.
        ADMobGenSplashAdListener closed = listener;
        listener = null;
        if (closed != null) {
            closed.onAdClose();
        }
    }

    public void release() {
        // Only the pending tick is removed; the label and the listener stay, so a tap can still
        // close the ad after release.
        removeCallbacks(countDown);
    }
}
