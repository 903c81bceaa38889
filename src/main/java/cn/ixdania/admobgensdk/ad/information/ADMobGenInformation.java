/*
 * Loads feed ads through a PlatformChain and hands each one to the app as a private Information
 * wrapper around the platform's view. Unlike the banner and splash views, this class keeps
 * controllers in a map by platform name and reuses them across loads; only destroy releases them.
 * Each loadPlatform call creates a new Information, which the callback fills in when the ad
 * arrives. Receipt is gated on the chain's current index, while exposure, click and render
 * callbacks are gated only on the destroyed flag. A wrapper counts as destroyed once the app
 * releases it or once this ad is destroyed.
 */
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.biz.loader.PlatformChain;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.factory.ControllerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Information (feed) ad of one of the ADMobGenAdType.TYPE_INFORMATION* layouts. Each received ad
 * reaches the listener as an IADMobGenInformation whose view the app puts in its list and renders.
 */
public class ADMobGenInformation implements IADMobGenAd {

    private final Activity activity;
    private final int informationType;
    private final int adIndex;
    private boolean destroyed;
    private ADMobGenInformationAdListener listener;
    /**
     * Starts with the default colours. setInformationAdStyle replaces the whole object.
     */
    private ADMobGenInformationAdStyle informationAdStyle = new ADMobGenInformationAdStyle();
    /**
     * Holds one controller per platform name, created on first use. destroy destroys the values
     * and clears the map.
     */
    private final Map<String, IADMobGenInformationAdController> controllers = new HashMap<>();
    private final PlatformChain chain;

    public ADMobGenInformation(Activity activity, int informationType) {
        this(activity, informationType, 0);
    }

    public ADMobGenInformation(Activity activity, int informationType, int adIndex) {
        this.activity = activity;
        this.informationType = informationType;
        this.adIndex = adIndex;
        chain = new PlatformChain(ADMobGenAdType.STR_TYPE_INFORMATION, adIndex) {
            @Override
            protected String load(String platform, IADMobGenConfiguration configuration, int index) {
                return loadPlatform(platform, configuration, index);
            }

            @Override
            protected void onAllFailed(String error) {
                if (listener != null) {
                    listener.onADFailed(error);
                }
            }
        };
    }

    public void setListener(ADMobGenInformationAdListener listener) {
        this.listener = listener;
    }

    public void setInformationAdStyle(ADMobGenInformationAdStyle informationAdStyle) {
        this.informationAdStyle = informationAdStyle;
    }

    public ADMobGenInformationAdStyle getInformationAdStyle() {
        return informationAdStyle;
    }

    public void loadAd() {
        if (!destroyed) {
            chain.start();
        }
    }

    private String loadPlatform(String platform, IADMobGenConfiguration configuration, final int index) {
        // The id is looked up by slot index and layout type together.
        if (TextUtils.isEmpty(configuration.getNativeId(adIndex, informationType))) {
            return ADError.ERROR_AD_ID_IS_EMPTY;
        }
        // Reuses the controller an earlier load created for this platform. A failed creation is
        // not cached, so the next load tries again.
        IADMobGenInformationAdController controller = controllers.get(platform);
        if (controller == null) {
            controller = (IADMobGenInformationAdController) ControllerFactory.newInstance(ControllerFactory.getInformationControllerClass(platform));
            if (controller == null) {
                return ADError.ERROR_PLATFORM_CONTROLLER_IS_EMPTY;
            }
            controllers.put(platform, controller);
        }
        // A fresh wrapper is made for each request, so results of different loads never share a
        // view.
        final Information information = new Information();
        boolean requested = controller.loadAd(this, configuration, new IADMobGenInformationAdCallBack() {
            @Override
            public ADMobGenInformation getAdMobGenInformation() {
                return ADMobGenInformation.this;
            }

            @Override
            public IADMobGenInformation getIadMobGenInformation() {
                return information;
            }

            @Override
            public void onADReceiv(IADMobGenInformationView view) {
                // Only the current platform may deliver. The view is stored before the listener
                // runs, so the wrapper already holds it when onADReceiv reaches the app.
                if (chain.isCurrent(index)) {
                    chain.received(index);
                    information.view = view;
                    if (listener != null) {
                        listener.onADReceiv(information);
                    }
                }
            }

            @Override
            public void onADExposure() {
                // Reported to the chain whatever the state; only the app's callback checks the
                // destroyed flag.
                chain.report(index, "display");
                if (listener != null && !destroyed) {
                    listener.onADExposure(information);
                }
            }

            @Override
            public void onADClick() {
                chain.report(index, "click");
                if (listener != null && !destroyed) {
                    listener.onADClick(information);
                }
            }

            // Forwarded only, with no report to the chain.
            @Override
            public void onADRenderSuccess() {
                if (listener != null && !destroyed) {
                    listener.onADRenderSuccess(information);
                }
            }

            @Override
            public void onADFailed(String error) {
                // Passed to the chain; the app hears of failure only through onAllFailed.
                chain.failed(index, error);
            }
        });
        return requested ? null : ADError.ERROR_LOAD_AD_FAILED;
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
        return informationType;
    }

    public void destroy() {
        destroyed = true;
        chain.stop();
        // Destroys every cached controller, then empties the map, so a second destroy finds
        // nothing left to release.
        for (IADMobGenInformationAdController controller : controllers.values()) {
            controller.destroyAd();
        }
        controllers.clear();
        listener = null;
    }

    /**
     * The app's handle on one received ad. Until the platform view arrives, every call is a no-op
     * or returns null or false.
     */
    private class Information implements IADMobGenInformation {

        private IADMobGenInformationView view;
        /**
         * Set by the app's destroy. Together with the outer destroyed flag, it gates render.
         */
        private boolean released;

        @Override
        public View getInformationAdView() {
            // Null until onADReceiv fills in the view.
            return view == null ? null : view.getInformationAdView();
        }

        @Override
        public void render() {
            // Rendering is skipped once either this handle or the whole ad has been destroyed.
            if (view != null && !isDestroy()) {
                view.render();
            }
        }

        @Override
        public boolean isVideo() {
            return view != null && view.isVideo();
        }

        @Override
        public void setADMobGenVideoListener(ADMobGenVideoListener videoListener) {
            if (view != null) {
                view.setADMobGenVideoListener(videoListener);
            }
        }

        @Override
        public boolean isDestroy() {
            return released || destroyed;
        }

        @Override
        public void destroy() {
            // Marked released even if no view has arrived yet; the view itself is destroyed only
            // when present.
            released = true;
            if (view != null) {
                view.destroy();
            }
        }
    }
}
