/*
 * Plain per-platform configuration. One map holds every unit id under the ad type string joined
 * with the index, and each getter rebuilds that key for its type. A missing id comes back as null,
 * which DrawVodAdLoader treats as no unit for that platform.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration the app gives for a platform. Unit ids are keyed by the ad type string and index,
 * e.g. setAdId(ADMobGenAdType.STR_TYPE_SPLASH, 0, "id").
 */
public class ADMobGenConfiguration implements IADMobGenConfiguration {

    private final String sdkName;
    private final String appId;
    private final Map<String, String> ids = new HashMap<>();

    public ADMobGenConfiguration(String sdkName, String appId) {
        this.sdkName = sdkName;
        this.appId = appId;
    }

    public ADMobGenConfiguration setAdId(String strType, int index, String id) {
        // The key has no separator. Setting the same type and index again replaces the id, and
        // setAdId returns this so calls can be chained.
        ids.put(strType + index, id);
        return this;
    }

    @Override
    public String getSdkName() {
        return sdkName;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getSplashId(int index) {
        return ids.get(ADMobGenAdType.STR_TYPE_SPLASH + index);
    }

    @Override
    public String getBannerId(int index) {
        return ids.get(ADMobGenAdType.STR_TYPE_BANNER + index);
    }

    @Override
    public String getNativeId(int index, int type) {
        // Any type other than TYPE_NATIVE reads the information key.
        return ids.get((type == ADMobGenAdType.TYPE_NATIVE ? ADMobGenAdType.STR_TYPE_NATIVE
                : ADMobGenAdType.STR_TYPE_INFORMATION) + index);
    }

    @Override
    public String getRewardVodId(int index) {
        return ids.get(ADMobGenAdType.STR_TYPE_REWARD_VOD + index);
    }

    @Override
    public String getDrawVodId(int index) {
        return ids.get(ADMobGenAdType.STR_TYPE_DRAW_VOD + index);
    }
}
