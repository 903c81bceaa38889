// Stand-in for the Mintegral media view: shows the campaign as a plain coloured placeholder and reports the video start when attached.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

public class MTGMediaView extends FrameLayout {

    private Campaign campaign;
    private OnMTGMediaViewListener listener;

    public MTGMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(v -> {
            if (listener != null && campaign != null) {
                listener.onVideoAdClicked(campaign);
            }
        });
    }

    /**
     * These option setters ignore their arguments in this stub, unlike the Mintegral SDK's media
     * view, which applies them to its video playback.
     */
    public void setAllowScreenChange(boolean allow) {
    }

    public void setIsAllowFullScreen(boolean allow) {
    }

    public void setSoundIndicatorVisibility(boolean visible) {
    }

    public void setAllowVideoRefresh(boolean allow) {
    }

    public void setAllowLoopPlay(boolean allow) {
    }

    public void setProgressVisibility(boolean visible) {
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText(campaign.getAppName());
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (listener != null && campaign != null) {
                listener.onVideoStart();
            }
        });
    }

    public void destory() {
        listener = null;
        removeAllViews();
    }
}
