/*
 * Loads one rewarded video ad by trying the configured platforms in order until one accepts the
 * request. startLoad checks that the ad object is alive and that WebView is available, then waits
 * for ConfigManager readiness before doLoad selects platforms and calls loadPlatform from index 0.
 * Failures move to the next index through onPlatformFailed when they happen early, or through the
 * listener's onADFailed when they arrive later. release tears down the callback, the controllers
 * and the listeners.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.biz.listener.RewardVodListener;
import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.biz.manager.PlatformCache;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.TimersManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.factory.ControllerFactory;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardVodAdLoader extends AdLoaderBase<ADMobGenRewardVod, IADMobGenRewardVodAdController> {

    /**
     * Every listener created by loadPlatform, kept so release can destroy them. It is cleared only
     * in release.
     */
    private List<RewardVodListener> requests = new ArrayList<>();

    /**
     * Ready callback registered while the configuration is not ready, kept for unregistering in
     * release.
     */
    private ConfigManager.ReadyCallback callback;

    public RewardVodAdLoader(ADMobGenRewardVod adMobGenRewardVod) {
        super(adMobGenRewardVod);
    }

    @Override
    protected void loadControllers() {
        String[] platformArray = ADMobGenSDK.instance().getPlatforms();
        if (platformArray != null && platformArray.length > 0) {
            for (int i = 0; i < platformArray.length; i++) {
                String platform = platformArray[i];
                // Every SDK platform except "baidu" gets a controller if the factory yields one.
                if (!"baidu".equals(platform)) {
                    IADMobGenRewardVodAdController controller = (IADMobGenRewardVodAdController) ControllerFactory.newInstance(ControllerFactory.getRewardVodControllerClass(platform));
                    if (controller != null) {
                        controllers.put(platform, controller);
                    }
                }
            }
        }
    }

    @Override
    public void startLoad() {
        if (!isAlive()) {
            notifyFailed("所有", "广告对象已经被释放");
            return;
        }
        try {
            // check webview
            if (ADMobGenSDK.instance().checkWeb() && TimersManager.instance().getWebView() == null) {
                // When the web check is on and no WebView exists, all platforms fail at once.
                notifyFailed("所有", "该手机暂时不支持WebView");
                return;
            }

            loadWhenReady();
        } catch (Exception e) {
            notifyFailed("所有", "获取广告时发生了未知异常");
        }
    }

    @Override
    public void loadAds(int numberOfAds) {
        // ignore
    }

    @Override
    protected void release() {
        try {
            // Unregisters the callback before tearing down, so a later onReady cannot restart
            // loading.
            ConfigManager.getInstance().removeReadyCallback(callback);
            callback = null;
            // ad
            for (Map.Entry<String, IADMobGenRewardVodAdController> entry : controllers.entrySet()) {
                IADMobGenRewardVodAdController controller = entry.getValue();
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
        // The count argument is dropped, because rewarded video requests take no count.
        loadPlatform(nextIndex, allowNotifyStart);
    }

    private void loadWhenReady() {
        if (ConfigManager.getInstance().isReady()) {
            doLoad();
        } else {
            callback = new ConfigManager.ReadyCallback() {
                @Override
                public void onReady() {
                    doLoad();
                }
            };
            ConfigManager.getInstance().addReadyCallback(callback);
        }
    }

    private void doLoad() {
        if (!isAlive()) {
            notifyFailed("所有", "广告对象已经被释放");
            return;
        }

        // init platforms
        fillPlatforms(getAdType());
        if (platforms.isEmpty()) {
            notifyFailed("所有", "该广告类型该广告序号下没有配置广告位或广告位没有开启");
            return;
        }

        // Stores the selected list under the ad type joined with the ad index.
        PlatformCache.getInstance().savePlatforms(getAdType() + getAdIndex(), platforms);
        // start from zero
        loadPlatform(0, true);
    }

    private void loadPlatform(final int index, final boolean allowNotifyStart) {
        try {
            // Running past the last index, or working on a released loader, ends the chain with
            // the all-failed message.
            if (index >= platforms.size() || !isAlive()) {
                notifyFailed("所有", "尝试获取各个平台的广告均失败了");
                return;
            }

            final String platform = platforms.get(index);

            IADMobGenConfiguration configuration = ConfigManager.getInstance().getConfiguration(platform);
            if (configuration == null) {
                // The count of 1 is only there to satisfy the signature; the override above
                // ignores it.
                onPlatformFailed(platform, "配置信息为空", index + 1, true, 1);
                return;
            }
            // unit id
            String unitId = configuration.getRewardVodId(getAdIndex());
            if (TextUtils.isEmpty(unitId)) {
                onPlatformFailed(platform, "当前广告类型和序号对应的广告位为空", index + 1, true, 1);
                return;
            }

            IADMobGenRewardVodAdController controller = controllers.get(platform);
            if (controller == null) {
                onPlatformFailed(platform, "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确", index + 1, true, 1);
                return;
            }

            // listener
            final RewardVodListener listener = new RewardVodListener(getAdObject(), configuration) {
                @Override
                public void onADFailed(String error) {
                    RewardVodAdLoader.this.recordFailure(platformName, error);
                    // The listener's finished flag also blocks any fallback, so once it is set, a
                    // failure goes straight to the all-failed report.
                    if ((index + 1) < RewardVodAdLoader.this.platforms.size() && !finished) {
                        RewardVodAdLoader.this.loadPlatform(index + 1, false);
                    } else {
                        super.onADFailed("尝试获取各个平台的广告均失败了");
                    }
                }
            };
            listener.setAdType(getAdType());
            // Added before loadAd so release can destroy it even if the request is refused.
            requests.add(listener);
            recordRequest(platform);
            boolean requested = controller.loadAd(getAdObject(), configuration, listener);
            if (!requested) {
                // A false return from loadAd counts as an early failure, and the next platform is
                // tried with start notification still allowed.
                onPlatformFailed(platform, "获取第三方平台广告时出现异常", index + 1, true, 1);
                return;
            }
            if (allowNotifyStart) {
                notifyRequestStart();
            }
            // The request event is reported only after the platform has accepted the request.
            EventReporter.report(platform, getAdType(), "request", getAdIndex());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the chain without trying the remaining platforms.
            notifyFailed("所有", "获取广告时发生了未知异常");
        }
    }

}
