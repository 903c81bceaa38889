/*
 * Loads draw video ads for one ADMobGenDrawVod. It waits until ConfigManager holds configurations,
 * selects the platform order once and then asks each platform's controller in turn. A platform is
 * skipped when it has no draw video unit id for this ad index, has no controller, refuses the
 * request or later reports a failure through the listener. While the loader is alive, receive,
 * exposure and click events are reported with the platform name and passed to the ad object's
 * listener. Running past the end of the list gives a single all-platforms failure.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVodAdController;
import cn.ixdania.admobgensdk.factory.ControllerFactory;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

import java.util.List;

/**
 * Loads draw videos by trying the selected platforms one at a time, in list order, as NativeAdLoader does for
 * native ads; the platform that fails hands over to the next.
 */
public class DrawVodAdLoader extends AdLoaderBase<ADMobGenDrawVod, IADMobGenDrawVodAdController> {

    private ConfigManager.ReadyCallback callback;

    public DrawVodAdLoader(ADMobGenDrawVod adMobGenDrawVod) {
        super(adMobGenDrawVod);
    }

    @Override
    protected void loadControllers() {
        // One controller per platform name from ADMobGenSDK. When the factory returns null there
        // is no entry, and loadPlatform later skips that platform.
        for (String platform : ADMobGenSDK.instance().getPlatforms()) {
            IADMobGenDrawVodAdController controller = (IADMobGenDrawVodAdController) ControllerFactory.newInstance(ControllerFactory.getDrawVodControllerClass(platform));
            if (controller != null) {
                controllers.put(platform, controller);
            }
        }
    }

    @Override
    public void startLoad() {
        loadAds(1);
    }

    @Override
    public void loadAds(final int numberOfAds) {
        if (!isAlive()) {
            // A fixed label takes the place of a platform name, because this failure belongs to no
            // single platform.
            notifyFailed("所有", ADError.ERROR_AD_IS_RELEASE);
            return;
        }
        // The count is clamped to 1..3. For example, 0 becomes 1, 5 becomes 3 and 2 stays 2.
        final int number = Math.max(1, Math.min(3, numberOfAds));
        if (ConfigManager.getInstance().isReady()) {
            doLoad(number);
        } else {
            // The field holds the pending callback so that release can unregister it before it
            // runs.
            callback = new ConfigManager.ReadyCallback() {
                @Override
                public void onReady() {
                    doLoad(number);
                }
            };
            ConfigManager.getInstance().addReadyCallback(callback);
        }
    }

    @Override
    protected void release() {
        // The callback is unregistered first, so a later setConfigurations does not start doLoad
        // for this loader.
        ConfigManager.getInstance().removeReadyCallback(callback);
        callback = null;
        for (IADMobGenDrawVodAdController controller : controllers.values()) {
            // Every controller is destroyed and the map is cleared, so after release no platform
            // has a controller.
            controller.destroyAd();
        }
        controllers.clear();
    }

    @Override
    protected void onPlatformFailed(String platform, String error, int nextIndex, boolean allowNotifyStart, int numberOfAds) {
        // The failure is only logged here. No failure event is reported for a single platform, and
        // the walk continues at nextIndex.
        recordFailure(platform, error);
        loadPlatform(nextIndex, numberOfAds);
    }

    private void doLoad(int numberOfAds) {
        // Checked again because doLoad may run later from the ready callback, after a destroy.
        if (!isAlive()) {
            notifyFailed("所有", ADError.ERROR_AD_IS_RELEASE);
            return;
        }
        fillPlatforms(getAdType());
        // The list is empty when no configurations were set or the selector returned null.
        if (platforms.isEmpty()) {
            notifyFailed("所有", ADError.ERROR_PLATFORM_IS_EMPTY);
            return;
        }
        notifyRequestStart();
        loadPlatform(0, numberOfAds);
    }

    private void loadPlatform(final int index, final int numberOfAds) {
        // Running past the end and being released both end with the same error. For example, with
        // two platforms that both fail, index goes 0, then 1, then 2, and 2 >= size gives the
        // single failure.
        if (index >= platforms.size() || !isAlive()) {
            notifyFailed("所有", ADError.ERROR_ALL_PLATFORM_NO_AD);
            return;
        }
        final String platform = platforms.get(index);
        IADMobGenConfiguration configuration = ConfigManager.getInstance().getConfiguration(platform);
        IADMobGenDrawVodAdController controller = controllers.get(platform);
        // The configuration and unit id are checked before the controller. A missing or empty id
        // counts as a failure of this platform.
        if (configuration == null || TextUtils.isEmpty(configuration.getDrawVodId(getAdIndex()))) {
            onPlatformFailed(platform, ADError.ERROR_AD_ID_IS_EMPTY, index + 1, true, numberOfAds);
            return;
        }
        if (controller == null) {
            onPlatformFailed(platform, ADError.ERROR_PLATFORM_CONTROLLER_IS_EMPTY, index + 1, true, numberOfAds);
            return;
        }
        recordRequest(platform);
        // The listener captures platform and index, so a later failure resumes right after this
        // platform.
        boolean requested = controller.loadAd(numberOfAds, getAdObject(), configuration, new ADMobGenDrawVodListener() {
            @Override
            public void onADReceiv(List<IADMobGenDrawVod> ads) {
                ADMobGenDrawVodListener listener = target(platform, "receive");
                if (listener != null) {
                    listener.onADReceiv(ads);
                }
            }

            @Override
            public void onADExposure(IADMobGenDrawVod ad) {
                ADMobGenDrawVodListener listener = target(platform, "display");
                if (listener != null) {
                    listener.onADExposure(ad);
                }
            }

            @Override
            public void onADClick(IADMobGenDrawVod ad) {
                ADMobGenDrawVodListener listener = target(platform, "click");
                if (listener != null) {
                    listener.onADClick(ad);
                }
            }

            @Override
            public void onADFailed(String error) {
                // A failure reported by the platform is handled like a refused request: the walk
                // moves to the next index.
                onPlatformFailed(platform, error, index + 1, false, numberOfAds);
            }
        });
        // A false return means the request was not sent. In that case no request event is
        // reported.
        if (!requested) {
            onPlatformFailed(platform, ADError.ERROR_LOAD_AD_FAILED, index + 1, true, numberOfAds);
            return;
        }
        EventReporter.report(platform, getAdType(), "request", getAdIndex());
    }

    private ADMobGenDrawVodListener target(String platform, String event) {
        // After destroy, events are neither reported nor forwarded.
        if (!isAlive()) {
            return null;
        }
        EventReporter.report(platform, getAdType(), event, getAdIndex());
        return getAdObject().getListener();
    }
}
