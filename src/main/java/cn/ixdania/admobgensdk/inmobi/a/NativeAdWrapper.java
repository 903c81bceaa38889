/*
 * Adapts an InMobi native ad to the information view contract. The constructor creates an empty
 * FrameLayout only while the callback's information ad exists and is not destroyed. render later
 * fills that layout with the ad's primary view and tells the callback, and destroy releases the ad
 * and empties the layout. Without a layout the wrapper stays inert: getInformationAdView returns
 * null and render does nothing.
 */
package cn.ixdania.admobgensdk.inmobi.a;

import android.view.View;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;

import com.inmobi.ads.InMobiNative;

/**
 * InMobi information ad: render puts the ad's primary view, as wide as the container, into it.
 */
public class NativeAdWrapper implements IADMobGenInformationView {

    private InMobiNative nativeAd;
    private IADMobGenInformationAdCallBack callBack;
    private FrameLayout container;
    private boolean rendered;

    public NativeAdWrapper(InMobiNative nativeAd, IADMobGenInformationAdCallBack callBack) {
        this.nativeAd = nativeAd;
        this.callBack = callBack;
        if (callBack.getAdMobGenInformation() != null && !callBack.getAdMobGenInformation().isDestroy()) {
            container = new FrameLayout(callBack.getAdMobGenInformation().getActivity());
        }
    }

    @Override
    public View getInformationAdView() {
        return container;
    }

    @Override
    public void render() {
        // render runs at most once, because the flag is set only after a view was really added; a
        // null primary view lets a later call try again.
        if (container == null || nativeAd == null || rendered) {
            return;
        }
        // The view is asked for at the full screen width in pixels, with no view to reuse and the
        // container passed as parent.
        View adView = nativeAd.getPrimaryViewOfWidth(container.getContext(), null, container,
                container.getResources().getDisplayMetrics().widthPixels);
        if (adView != null) {
            rendered = true;
            container.addView(adView);
            callBack.onADRenderSuccess();
        }
    }

    @Override
    public String getSdkName() {
        return "inmobi";
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener videoListener) {
    }

    @Override
    public void destroy() {
        // Setting the ad to null after destroying it keeps a second destroy or a later render from
        // touching it.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
