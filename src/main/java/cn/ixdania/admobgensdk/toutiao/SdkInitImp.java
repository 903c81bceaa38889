/*
 * Holds the app id and name for the ad SDK and initializes TTAdSdk lazily. init only parses the
 * configured app id into an id and an optional name. The actual TTAdSdk.init runs on the first
 * getAdManager call after an id is known, using a config built from ADMobGenSDK settings. All
 * fields are static, so every instance shares them.
 */
package cn.ixdania.admobgensdk.toutiao;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitImp implements ISdkInit{
    /**
     * Set once TTAdSdk.init has run; getAdManager returns null until then.
     */
    private static boolean initialized;
    private static String appId, appName;
    public static TTAdManager getAdManager(){
        if(!initialized&&!TextUtils.isEmpty(appId)){
            TTAdSdk.init(ADMobGenSDK.instance().getAdMobSdkContext(), buildConfig(appId, appName));
            initialized=true;
        }
        return initialized?TTAdSdk.getAdManager():null;
    }
    @Override
    public void init(IADMobGenConfiguration adMobGenConfiguration) {
        if(adMobGenConfiguration==null){
            return;
        }
        final String appId=adMobGenConfiguration.getAppId();
        if(appId==null||appId.length()==0){
            return;
        }
        // For example, "123|MyApp" gives appId 123 and appName MyApp. "123" alone leaves appName
        // as it was, and buildConfig falls back to "toutiao" if it was never set.
        final String[] splites=appId.split("\\|");
        if(splites.length==0){
            return;
        }
        SdkInitImp.appId=splites[0];
        if(splites.length>1){
            SdkInitImp.appName=splites[1];
        }
    }

    @Override
    public void beforInit() {

    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }

    @Override
    public String getSdkVersion() {
        return "2.4.1";
    }
    private static TTAdConfig buildConfig(String appId, String appName){
        return new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(appName==null?"toutiao":appName)
                    .titleBarTheme(0)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(ADMobGenSDK.instance().isOpenDebugLog())
                    .directDownloadNetworkType(downloadTipNetworkTypes())
                    .supportMultiProcess(false)
                    .build();
    }
    private static  int[] downloadTipNetworkTypes(){
        int[] result;
        // A download tip of 0 yields the five-entry list, 1 yields an empty list, and any other
        // value yields the single entry 4.
        switch(ADMobGenSDK.instance().getDownLoadTip()){
            case 0:
                result = new int[]{4,2,3,5,1};
                break;
            case 1:
                result =  new int[]{};
                break;
            default:
                result = new int[]{4};
                break;
        }
        return result;
    }
}
