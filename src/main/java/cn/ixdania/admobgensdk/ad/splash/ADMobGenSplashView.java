/*
 * Shows a splash ad in this RelativeLayout, trying platforms in order through a PlatformChain.
 * loadAd rejects a height share under 0.75 before any platform is tried. Each loadPlatform call
 * releases the previous platform, creates a controller and its container, and adds the container
 * at the share of the usable screen height. It then sends the request. Callbacks from a platform
 * the chain has moved past are dropped, and failures go to the chain. The app's onADFailed fires
 * only from the height check or from onAllFailed.
 */
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.biz.loader.PlatformChain;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.factory.ControllerFactory;

/**
 * Splash ad view. The ad takes the given share of the screen height (at least 75%); the platforms
 * are tried in turn and the app hears of the one that shows, or of the failure of all.
 */
public class ADMobGenSplashView extends RelativeLayout implements IADMobGenAd {

    private final Activity activity;
    /**
     * The share of the screen height given to the ad. loadAd fails for values below 0.75.
     */
    private final float heightPercent;
    private final int adIndex;
    /**
     * When false, the status bar height is taken off the screen height before the container is
     * sized.
     */
    private boolean immersive;
    private boolean destroyed;
    private ADMobGenSplashAdListener listener;
    private IADMobGenSplashAdController controller;
    private final PlatformChain chain;

    public ADMobGenSplashView(Activity activity, float heightPercent) {
        this(activity, heightPercent, 0);
    }

    public ADMobGenSplashView(Activity activity, float heightPercent, int adIndex) {
        super(activity);
        this.activity = activity;
        this.heightPercent = heightPercent;
        this.adIndex = adIndex;
        chain = new PlatformChain(ADMobGenAdType.STR_TYPE_SPLASH, adIndex) {
            @Override
            protected String load(String platform, IADMobGenConfiguration configuration, int index) {
                return loadPlatform(platform, configuration, index);
            }

            @Override
            protected void onAllFailed(String error) {
                releaseController();
                if (listener != null) {
                    listener.onADFailed(error);
                }
            }
        };
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        // Checked before the chain starts, so a layout that is too short fails without trying any
        // platform. Exactly 0.75 passes.
        if (heightPercent < 0.75f) {
            if (listener != null) {
                listener.onADFailed(ADError.ERROR_CONTAINER_HEIGHT_LESS_THAN);
            }
            return;
        }
        chain.start();
    }

    private String loadPlatform(String platform, IADMobGenConfiguration configuration, final int index) {
        // The earlier platform's controller and container are released first, so only one
        // container is ever a child.
        releaseController();
        if (TextUtils.isEmpty(configuration.getSplashId(adIndex))) {
            return ADError.ERROR_AD_ID_IS_EMPTY;
        }
        controller = (IADMobGenSplashAdController) ControllerFactory.newInstance(ControllerFactory.getSplashControllerClass(platform));
        if (controller == null) {
            return ADError.ERROR_PLATFORM_CONTROLLER_IS_EMPTY;
        }
        RelativeLayout container = controller.createSplashContainer(this);
        if (container == null) {
            return ADError.ERROR_CONTAINER_CREATE_ERROR;
        }
        // Sizing example: a 1920 px screen with a 72 px status bar, not immersive, at share 0.8
        // gives (1920 - 72) * 0.8 = 1478.4, which the cast truncates to 1478 px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (!immersive) {
            // Looks up the system status bar dimension by name. If the id is not found (0),
            // nothing is subtracted.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            screenHeight -= id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        // The container fills the full width, at the height computed above.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (screenHeight * heightPercent)));
        boolean requested = controller.loadAd(this, configuration, new ADMobGenSplashAdListener() {
            @Override
            public void onADReceiv() {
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
            public void onAdClose() {
                // Close is forwarded only for the current platform, and it is not reported to the
                // chain.
                if (chain.isCurrent(index) && listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onADFailed(String error) {
                // Passed to the chain; the app hears of failure only through onAllFailed or the
                // height check.
                chain.failed(index, error);
            }
        });
        return requested ? null : ADError.ERROR_LOAD_AD_FAILED;
    }

    /**
     * Destroys the controller if there is one, and always removes every child view.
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
        // late callbacks find it null.
        destroyed = true;
        chain.stop();
        releaseController();
        listener = null;
    }
}
