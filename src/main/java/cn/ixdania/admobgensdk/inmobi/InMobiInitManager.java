/*
 * InMobi start-up state kept as one shared instance. init records whether a configuration with a
 * non-empty app id arrived, and isInitSuccess reports that flag. beforInit does nothing, and init
 * may be called again, each call replacing the earlier result.
 */
package cn.ixdania.admobgensdk.inmobi;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

/**
 * InMobi start-up: the platform counts as ready once it was given its account id.
 */
public final class InMobiInitManager implements ISdkInit {

    private static final InMobiInitManager INSTANCE = new InMobiInitManager();

    private boolean initSuccess;

    public static InMobiInitManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    @Override
    public void beforInit() {
    }

    @Override
    public void init(IADMobGenConfiguration configuration) {
        // A null configuration or an empty app id sets the flag to false, even after an earlier
        // successful call.
        initSuccess = configuration != null && !TextUtils.isEmpty(configuration.getAppId());
    }

    @Override
    public String getPlatform() {
        return "inmobi";
    }

    @Override
    public String getSdkVersion() {
        return "7.2.1";
    }
}
