/*
 * Turns the text of an InMobi native ad into a view. The constructor only stores the banner view
 * and the ad. showAd then adds a white box with the ad's title and description and sends taps on
 * that box to the ad. showAd does nothing once the banner view is missing or destroyed.
 */
package cn.ixdania.admobgensdk.inmobi.d;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.inmobi.ads.InMobiNative;

/**
 * InMobi banner content: the ad's title and description over its (transparent) primary view; a
 * tap reports the click through InMobi and opens its landing page.
 */
public class SplashAdView extends RelativeLayout {

    private final ADMobGenBannerView bannerView;
    private final InMobiNative nativeAd;

    public SplashAdView(Context context, ADMobGenBannerView bannerView, InMobiNative nativeAd,
                        ADMobGenBannerAdListener listener) {
        super(context);
        this.bannerView = bannerView;
        this.nativeAd = nativeAd;
    }

    public void showAd() {
        if (bannerView == null || bannerView.isDestroy()) {
            return;
        }
        // Ten density-independent pixels of padding; at density 3.0 this is 30 px on each side.
        int padding = (int) (getResources().getDisplayMetrics().density * 10);
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, padding, padding, padding);
        texts.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        // Title and description are read from the ad each time showAd runs; TextView shows a null
        // text as empty.
        title.setText(nativeAd.getAdTitle());
        title.setTextColor(Color.BLACK);
        TextView desc = new TextView(getContext());
        desc.setText(nativeAd.getAdDescription());
        desc.setTextColor(Color.GRAY);
        texts.addView(title);
        texts.addView(desc);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        texts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // InMobi reports the click and opens the landing page itself, so no extra
                // navigation is done here.
                nativeAd.reportAdClickAndOpenLandingPage();
            }
        });
    }
}
