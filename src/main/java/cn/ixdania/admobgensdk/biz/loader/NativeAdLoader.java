/*
 * Loads native feed ads by trying the configured ad platforms one by one until one of them accepts
 * a request. loadAds clamps the ad count to 1–3 and waits for ConfigManager to be ready,
 * registering a ready callback if needed. doLoad then fills the platform list and starts
 * loadPlatform at index 0. Each attempt that fails before or during the request moves on to the
 * next index, either through onPlatformFailed or through the listener's onADFailed. release
 * unregisters the callback, destroys every controller and listener, and clears both collections.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.biz.listener.NativeListener;
import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.biz.manager.PlatformCache;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.factory.ControllerFactory;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdLoader extends AdLoaderBase<ADMobGenNative, IADMobGenNativeAdController> {

    /**
     * Holds every listener created by loadPlatform so release can destroy them. It grows by one
     * for each attempt that gets as far as loadAd, and is emptied only in release.
     */
    private List<NativeListener> requests = new ArrayList<>();

    /**
     * Pending ready callback, kept so release can unregister it. It stays set even after onReady
     * has run.
     */
    private ConfigManager.ReadyCallback callback;

    public NativeAdLoader(ADMobGenNative adMobGenNative) {
        super(adMobGenNative);
    }

    @Override
    protected void loadControllers() {
        String[] platformArray = ADMobGenSDK.instance().getPlatforms();
        if (platformArray != null && platformArray.length > 0) {
            for (int i = 0; i < platformArray.length; i++) {
                String platform = platformArray[i];
                // Only the three platforms named in isSupportedPlatform get a controller. If the
                // factory returns null, the platform stays out of the map, and loadPlatform later
                // skips it with a failure.
                if (isSupportedPlatform(platform)) {
                    IADMobGenNativeAdController controller = (IADMobGenNativeAdController) ControllerFactory.newInstance(ControllerFactory.getNativeControllerClass(platform));
                    if (controller != null) {
                        controllers.put(platform, controller);
                    }
                }
            }
        }
    }

    @Override
    public void startLoad() {
        // Always requests exactly one ad.
        loadAds(1);
    }

    @Override
    public void loadAds(final int numberOfAds) {
        if (!isAlive()) {
            notifyFailed("所有", "广告对象已经被释放");
            return;
        }
        try {
            // check webview
            if (ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null) {
                notifyFailed("所有", "该手机暂时不支持WebView");
                return;
            }

            // Clamps the count into 1..3: for example 0 or -2 becomes 1, 5 becomes 3, and 2 stays
            // 2.
            int numberOfAdsNow = numberOfAds;
            if (numberOfAdsNow <= 0) {
                numberOfAdsNow = 1;
            } else if (numberOfAdsNow > 3) {
                numberOfAdsNow = 3;
            }
            loadWhenReady(numberOfAdsNow);
        } catch (Exception e) {
            notifyFailed("所有", "获取广告时发生了未知异常");
        }
    }

    @Override
    protected void release() {
        try {
            // Unregisters first so a late config-ready event cannot start doLoad on a released
            // loader.
            ConfigManager.getInstance().removeReadyCallback(callback);
            callback = null;
            // ad
            for (Map.Entry<String, IADMobGenNativeAdController> entry : controllers.entrySet()) {
                IADMobGenNativeAdController controller = entry.getValue();
                if (controller != null) {
                    controller.destroyAd();
                }
            }
            // requests
            for (int i = 0; i < requests.size(); i++) {
                requests.get(i).destroy();
            }
            requests.clear();
            // controller
            controllers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPlatformFailed(String platform, String error, int nextIndex, boolean allowNotifyStart, int numberOfAds) {
        recordFailure(platform, error);
        loadPlatform(nextIndex, numberOfAds, allowNotifyStart);
    }

    @Override
    protected void fillPlatforms(String adType) {
        // init platforms
        if (platforms.isEmpty()) {
            final List<String> platformList = ConfigManager.getInstance().getPlatformSelector().selectPlatforms(requestKey, adType, getAdIndex(), serialNo);
            if (platformList != null) {
                for (int i = 0; i < platformList.size(); i++) {
                    String platform = platformList.get(i);
                    if (isSupportedPlatform(platform)) {
                        platforms.add(platform);
                    }
                }
            }
        }
    }

    private boolean isSupportedPlatform(String platform) {
        // Calling equals on the literals means a null platform yields false.
        return "toutiao".equals(platform) || "AdMob".equals(platform) || "MGADSDK".equals(platform);
    }

    private void loadWhenReady(final int numberOfAds) {
        if (ConfigManager.getInstance().isReady()) {
            doLoad(numberOfAds);
        } else {
            callback = new ConfigManager.ReadyCallback() {
                @Override
                public void onReady() {
                    doLoad(numberOfAds);
                }
            };
            ConfigManager.getInstance().addReadyCallback(callback);
        }
    }

    private void doLoad(final int numberOfAds) {
        if (!isAlive()) {
            notifyFailed("所有", "广告对象已经被释放");
            return;
        }

        // init platforms
        fillPlatforms("flow");
        if (platforms.isEmpty()) {
            notifyFailed("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            return;
        }

        // Caches the chosen list under the ad type concatenated with the ad index.
        PlatformCache.getInstance().savePlatforms(getAdType() + getAdIndex(), platforms);
        // start from zero
        loadPlatform(0, numberOfAds, true);
    }

    private void loadPlatform(final int index, final int numberOfAds, final boolean allowNotifyStart) {
        try {
            // An index past the end ends the chain. For example, with two platforms, a failure at
            // index 1 calls loadPlatform(2, ...), which reports that every platform failed.
            if (index >= platforms.size() || !isAlive()) {
                notifyFailed("所有", "尝试获取各个平台的广告均失败了");
                return;
            }

            final String platform = platforms.get(index);

            IADMobGenConfiguration configuration = ConfigManager.getInstance().getConfiguration(platform);
            if (configuration == null) {
                // These early failures pass allowNotifyStart as true because no request has been
                // started yet, so start is still unannounced.
                onPlatformFailed(platform, "配置信息为空", index + 1, true, numberOfAds);
                return;
            }
            // unit id
            String unitId = configuration.getNativeId(getAdIndex(), getAdObject().getInformationOrNativeType());
            if (TextUtils.isEmpty(unitId)) {
                onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空", index + 1, true, numberOfAds);
                return;
            }

            IADMobGenNativeAdController controller = controllers.get(platform);
            if (controller == null) {
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", index + 1, true, numberOfAds);
                return;
            }

            // listener
            final NativeListener listener = new NativeListener(getAdObject(), configuration) {
                @Override
                public void onADFailed(String error) {
                    NativeAdLoader.this.recordFailure(platformName, error);
                    if ((index + 1) < NativeAdLoader.this.platforms.size()) {
                        NativeAdLoader.this.loadPlatform(index + 1, numberOfAds, false);
                    } else {
                        super.onADFailed("尝试获取各个平台的广告均失败了");
                    }
                }
            };
            listener.setAdType(getAdType());
            // The listener is stored before loadAd runs, so it is destroyed on release even when
            // loadAd returns false.
            requests.add(listener);
            recordRequest(platform);
            // A false return is treated like any other early failure and moves on to the next
            // platform.
            boolean requested = controller.loadAd(numberOfAds, getAdObject(), configuration, listener);
            if (!requested) {
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", index + 1, true, numberOfAds);
                return;
            }
            if (allowNotifyStart) {
                notifyRequestStart();
            }
            EventReporter.report(platform, getAdType(), "request", getAdIndex());
        } catch (Exception e) {
            e.printStackTrace();
            // An exception stops the whole chain; no further platform is tried.
            notifyFailed("所有", "获取广告时发生了未知异常");
        }
    }

}
