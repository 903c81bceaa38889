/*
 * Read side of a platform configuration. getSdkName is the key ConfigManager stores it under and
 * the name the loaders try. The id getters give the unit id for an ad index.
 */
package cn.ixdania.admobgensdk.entity;

/**
 * One platform's configuration: its app id and the ad unit ids per ad type and index.
 */
public interface IADMobGenConfiguration {

    String getSdkName();

    String getAppId();

    String getSplashId(int index);

    String getBannerId(int index);

    String getNativeId(int index, int type);

    String getRewardVodId(int index);

    String getDrawVodId(int index);
}
