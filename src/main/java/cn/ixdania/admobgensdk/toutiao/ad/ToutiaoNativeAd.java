/*
 * Exposes a TTFeedAd through the generic native-ad interface. The getters read the title, the
 * description and the first valid image, getNative hands out the raw feed ad, and
 * registerViewForInteraction wires the caller's container and views to the SDK. Clicks of both
 * kinds become onADClick, and the first show becomes onADExposure, on the listener given at
 * construction.
 */
package cn.ixdania.admobgensdk.toutiao.ad;

import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDownloadListener;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class ToutiaoNativeAd implements IADMobGenNativeAd {
    private final TTFeedAd feedAd;
    private final ADMobGenNativeListener nativeListener;
    /**
     * Set on the first onAdShow and not cleared, so exposure is reported once per instance even
     * across repeated registrations.
     */
    private boolean exposed;


    public ToutiaoNativeAd(TTFeedAd feedAd, ADMobGenNativeListener nativeListener) {
        this.feedAd = feedAd;
        this.nativeListener = nativeListener;
    }

    @Override
    public String getTitle() {
        return  feedAd == null ? "" : feedAd.getTitle();
    }

    @Override
    public String getDescription() {
        return feedAd == null ? "" : feedAd.getDescription();
    }

    @Override
    public String getImage() {
        // Only the first image is considered; if it is null or not valid, an empty string is
        // returned and later images are not tried.
        if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
            TTImage image = feedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
        }
        return "";
    }

    @Override
    public Object getNative() {
        return feedAd;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adMobAdContainer, List<View> feedListViews, List<View> feedCreateListViews) {
        // Registration is skipped entirely when either view list is null or empty, so callers must
        // pass at least one click view and one creative view.
        if(feedAd == null ||adMobAdContainer==null||feedListViews==null||feedListViews.isEmpty()||feedCreateListViews==null||feedCreateListViews.isEmpty()){
            return;
        }
        //设置广告是否支持互动
        feedAd.registerViewForInteraction(adMobAdContainer, feedListViews, feedCreateListViews, new TTNativeAd.AdInteractionListener() {
            /**
             * 广告点击回调
             * @param view
             * @param ad
             */
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (nativeListener != null) {
                    nativeListener.onADClick(ToutiaoNativeAd.this);
                }
            }

            /**
             * 广告创意点击回调
             * @param view
             * @param ad
             */
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (nativeListener != null) {
                    nativeListener.onADClick(ToutiaoNativeAd.this);
                }
            }

            /**
             * 广告展示回调
             * @param ad
             */
            @Override
            public void onAdShow(TTNativeAd ad) {
                if (nativeListener!=null&&!exposed) {
                    exposed=true;
                    nativeListener.onADExposure(ToutiaoNativeAd.this);
                }
            }
        });

        //下载类广告
        if(4  ==  feedAd.getInteractionType()){
            // When the interaction type is 4, a new ToutiaoDownloadListener is attached each time
            // registration goes through.
            feedAd.setDownloadListener(new ToutiaoDownloadListener());
        }
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }
}
