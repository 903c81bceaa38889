/*
 * Start-up hook for one platform. ADMobGenSDK calls beforInit and then init with that platform's
 * configuration during initWithConfigurations.
 */
package cn.ixdania.admobgensdk.common;

import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * A platform's SDK start-up, run by ADMobGenSDK for each configured platform.
 */
public interface ISdkInit {

    void beforInit();

    void init(IADMobGenConfiguration configuration);

    String getPlatform();

    String getSdkVersion();
}
