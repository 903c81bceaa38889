/*
 * Loads information-stream native ads through MtgNativeHandler, creating one handler per loadAd
 * call, and tears them all down in destroyAd. A load is refused if the ad is missing or destroyed,
 * the configuration is null, or the shared SdkInitializer has not reported success. Otherwise the
 * handler is recorded in a list, given an InformationAdListener that forwards results to the
 * caller's callback, and started.
 */
package cn.ixdania.admobgensdk.mobvsita.information;

import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.mobvsita.SdkInitializer;
import cn.ixdania.admobgensdk.mobvsita.b.InformationAdListener;

import com.mintegral.msdk.out.MtgNativeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {
    /**
     * Holds every handler created by loadAd so destroyAd can detach and release them; entries
     * build up across loads until destroyAd clears the list.
     */
    private List<MtgNativeHandler> handlers=new ArrayList<>();
    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration iadMobGenConfiguration, IADMobGenInformationAdCallBack adMobGenInformationAdCallBack) {
        if (adMobGenAd == null || adMobGenAd.isDestroy() || iadMobGenConfiguration == null) {
            return false;
        }
        if(!SdkInitializer.getInstance().isInitSuccess()){
            Log.i("ADMobGen_Inner_Log",iadMobGenConfiguration.getSdkName()+" information ad load failed because of init not success");
            return false;
        }
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(iadMobGenConfiguration.getNativeId(adMobGenAd.getAdIndex(), adMobGenAd.getInformationOrNativeType()));
        // Asks for a single ad per load.
        properties.put("ad_num", 1);
        MtgNativeHandler nativeHandler = new MtgNativeHandler(properties, adMobGenAd.getActivity());
        handlers.add(nativeHandler);
        nativeHandler.setAdListener(new InformationAdListener(nativeHandler, adMobGenInformationAdCallBack));
        nativeHandler.load();
        return true;
    }

    @Override
    public void destroyAd() {
        try{
            if(handlers!=null&&handlers.size()>0){
                for(int i=0;i<handlers.size();i++){
                    MtgNativeHandler handler=handlers.get(i);
                    if(handler!=null){
                        // Listeners are cleared before release, so the handler no longer holds the
                        // InformationAdListener or, through it, the caller's callback.
                        handler.setAdListener(null);
                        handler.setTrackingListener(null);
                        handler.release();
                    }
                }
                handlers.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
