/*
 * Banner layout of a campaign: an image height of 0 collapses the image, leaving only the title
 * and description in black and grey on white. showAd adds the platform logo at the bottom.
 */
package cn.ixdania.admobgensdk.mobvsita.d;

import android.content.Context;
import android.graphics.Color;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.mintegral.msdk.out.Campaign;

/**
 * Mobvista banner: the campaign's title and description on a white strip.
 */
public class BannerAdView extends AdContentView {

    public BannerAdView(Context context, ADMobGenBannerView bannerView, Campaign campaign, ADMobGenBannerAdListener listener) {
        super(context, campaign, 0, Color.BLACK, Color.GRAY);
        setBackgroundColor(Color.WHITE);
    }

    public void showAd() {
        AdLogoUtil.addDefaultImageLogo(this, "mobvsita", true, ALIGN_PARENT_BOTTOM);
    }
}
