// Stand-in for a Pangle (TT) feed / draw feed ad: a local placeholder without images whose video is a plain coloured
// view; a registered container reports its showing when first drawn, its click and creative views their clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

class PlaceholderAd implements TTDrawFeedAd {

    private final Context context;
    private final String title;

    PlaceholderAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return "Local placeholder ad";
    }

    @Override
    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /**
     * 3: opens a page.
     */
    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public View getAdView() {
        // This video is a dark grey view, 9/16 of the screen width tall, and never plays, whereas
        // the SDK's ad view shows the creative.
        View video = new View(context);
        video.setBackgroundColor(Color.DKGRAY);
        video.setMinimumHeight(context.getResources().getDisplayMetrics().widthPixels * 9 / 16);
        return video;
    }

    /**
     * The listener is dropped, so no video callback ever fires here, while the SDK reports the ad
     * video's load, start, progress and completion to it.
     */
    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }

    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, final List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            if (!clickViews.contains(view)) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (container.isShown()) {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    listener.onAdShow(PlaceholderAd.this);
                }
                return true;
            }
        });
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }
}
