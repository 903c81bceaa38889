/*
 * Hosts a banner inside this RelativeLayout and walks a PlatformChain over the configured
 * platforms. For each platform, loadPlatform releases the previous controller and its views,
 * builds a fresh controller, lets it add its container here and sends the request. Platform
 * callbacks reach the app only while that platform's chain index is still current. A platform
 * fails either by the error code that loadPlatform returns or by a later chain.failed call. The
 * app's onADFailed fires only from onAllFailed, after the view has been cleared. destroy stops the
 * chain, releases the controller and drops the listener.
 */
package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.biz.loader.PlatformChain;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.factory.ControllerFactory;

/**
 * Banner ad view; the platform's container is placed in it and refreshed every refresh time
 * seconds (0: no refresh).
 */
public class ADMobGenBannerView extends RelativeLayout implements IADMobGenAd {

    private final Activity activity;
    private final int adIndex;
    private int refreshTime;
    /**
     * Set only by destroy and never cleared; loadAd does nothing afterwards.
     */
    private boolean destroyed;
    private ADMobGenBannerAdListener listener;
    /**
     * At most one controller lives at a time: the one for the platform now being tried or shown.
     */
    private IADMobGenBannerAdController controller;
    private final PlatformChain chain;

    public ADMobGenBannerView(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenBannerView(Activity activity, int adIndex) {
        super(activity);
        this.activity = activity;
        this.adIndex = adIndex;
        // Two hooks bind the chain to this view: load tries one platform, and onAllFailed reports
        // the final error.
        chain = new PlatformChain(ADMobGenAdType.STR_TYPE_BANNER, adIndex) {
            @Override
            protected String load(String platform, IADMobGenConfiguration configuration, int index) {
                return loadPlatform(platform, configuration, index);
            }

            @Override
            protected void onAllFailed(String error) {
                // The last platform's views are cleared before the app is told, so no half-built
                // banner stays in the view.
                releaseController();
                if (listener != null) {
                    listener.onADFailed(error);
                }
            }
        };
    }

    public void setListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void loadAd() {
        if (!destroyed) {
            chain.start();
        }
    }

    /**
     * Returns null when the request was sent and an ADError code otherwise. index is this
     * platform's chain position, and it tags every callback of the request.
     */
    private String loadPlatform(String platform, IADMobGenConfiguration configuration, final int index) {
        // The earlier platform is released first, so containers of two platforms never stack in
        // this view.
        releaseController();
        // The id is looked up by this view's slot index, not by the chain index.
        if (TextUtils.isEmpty(configuration.getBannerId(adIndex))) {
            return ADError.ERROR_AD_ID_IS_EMPTY;
        }
        controller = (IADMobGenBannerAdController) ControllerFactory.newInstance(ControllerFactory.getBannerControllerClass(platform));
        if (controller == null) {
            return ADError.ERROR_PLATFORM_CONTROLLER_IS_EMPTY;
        }
        // The controller adds its container to this view. A null result aborts before any request
        // is sent.
        if (controller.createBannerContainer(this) == null) {
            return ADError.ERROR_CONTAINER_CREATE_ERROR;
        }
        boolean requested = controller.loadAd(this, configuration, new ADMobGenBannerAdListener() {
            @Override
            public void onADReceiv() {
                // Late callbacks from a platform the chain has moved past are dropped without
                // reaching the app.
                if (chain.isCurrent(index)) {
                    chain.received(index);
                    if (listener != null) {
                        listener.onADReceiv();
                    }
                }
            }

            @Override
            public void onADExposure() {
                if (chain.isCurrent(index)) {
                    // The event is reported to the chain under this platform's index before the
                    // app hears of it.
                    chain.report(index, "display");
                    if (listener != null) {
                        listener.onADExposure();
                    }
                }
            }

            @Override
            public void onADClick() {
                if (chain.isCurrent(index)) {
                    chain.report(index, "click");
                    if (listener != null) {
                        listener.onADClick();
                    }
                }
            }

            @Override
            public void onADFailed(String error) {
                // Passed to the chain without an isCurrent check. The app hears of failure only
                // through onAllFailed.
                chain.failed(index, error);
            }
        });
        return requested ? null : ADError.ERROR_LOAD_AD_FAILED;
    }

    /**
     * Destroys the controller if there is one, and always removes every child view, so the view is
     * left empty.
     */
    private void releaseController() {
        if (controller != null) {
            controller.destroyAd();
            controller = null;
        }
        removeAllViews();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    @Override
    public int getInformationOrNativeType() {
        return 0;
    }

    public void destroy() {
        // Setting the flag first makes any later loadAd a no-op. Clearing the listener last means
        // callbacks that still arrive find it null and stop.
        destroyed = true;
        chain.stop();
        releaseController();
        listener = null;
    }
}
