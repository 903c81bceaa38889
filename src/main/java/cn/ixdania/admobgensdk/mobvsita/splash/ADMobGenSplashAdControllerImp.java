/*
 * Shows a splash ad by loading a native ad with MtgNativeHandler and rendering it into a
 * full-screen RelativeLayout that the controller creates. Calls must come in order:
 * createSplashContainer first, because loadAd refuses without a container. loadAd then stores the
 * ad, configuration and listener, and it requests at once if SdkInitializer has succeeded or
 * registers an init listener to request later. requestSplashAd hands the container and handler to
 * a NativeAdContainerListener, and destroyAd releases the container, listener and handler and
 * drops the stored references.
 */
package cn.ixdania.admobgensdk.mobvsita.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;
import cn.ixdania.admobgensdk.mobvsita.SdkInitializer;
import cn.ixdania.admobgensdk.mobvsita.b.NativeAdContainerListener;
import cn.ixdania.admobgensdk.mobvsita.util.SplashViewHelper;

import com.mintegral.msdk.out.MtgNativeHandler;

import java.util.Map;

public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {
    private IADMobGenAd ad;
    private IADMobGenConfiguration configuration;
    private ADMobGenSplashAdListener listener;
    private RelativeLayout container;
    /**
     * Set by the first requestSplashAd that passes its checks and not cleared in this class, so a
     * controller sends at most one request even if both the direct path and the init listener
     * reach it.
     */
    private boolean loadStarted;
    private NativeAdContainerListener nativeAdListener;
    private MtgNativeHandler nativeHandler;
    @Override
    public RelativeLayout createSplashContainer(IADMobGenAd adMobGenAd) {
        if (adMobGenAd == null || adMobGenAd.isDestroy()) {
            // A missing or destroyed ad returns the existing container, which may be null.
            return container;
        }

        if (container == null) {
            container = new RelativeLayout(adMobGenAd.getActivity());
            ViewGroup.LayoutParams rllp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setLayoutParams(rllp);
            // The empty click listener makes the container clickable, so taps on it are consumed
            // and not passed to views below.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return container;
    }

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration adMobGenConfiguration, ADMobGenSplashAdListener adMobGenSplashAdListener) {
        if (container == null || adMobGenAd == null || adMobGenAd.isDestroy() || adMobGenConfiguration == null) {
            return false;
        }
        this.ad = adMobGenAd;
        this.configuration = adMobGenConfiguration;
        this.listener = adMobGenSplashAdListener;
        if(SdkInitializer.getInstance().isInitSuccess()){
            requestSplashAd();
        }else{
            // If init succeeds only after destroyAd, requestSplashAd finds the cleared fields and
            // returns without loading.
            SdkInitializer.getInstance().addInitListener(new SdkInitializer.InitListener() {
                @Override
                public void onInitSuccess() {
                    requestSplashAd();
                }
            });
        }
        return true;
    }

    @Override
    public void destroyAd() {
        if(container!=null){
            SplashViewHelper.release(container);
            container.removeAllViews();
            container=null;
        }
        if(nativeAdListener!=null){
            nativeAdListener.release();
            nativeAdListener=null;
        }
        if(nativeHandler!=null){
            nativeHandler.setAdListener(null);
            nativeHandler.setTrackingListener(null);
            nativeHandler.release();
            nativeHandler=null;
        }
        ad=null;
        configuration=null;
        listener=null;
    }
    private synchronized void requestSplashAd() {
        try {
            if (configuration == null||ad==null||ad.isDestroy()||container==null||loadStarted) {
                return;
            }
            loadStarted = true;
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties(configuration.getSplashId(ad.getAdIndex()));
            properties.put("ad_num", 1);
            nativeHandler = new MtgNativeHandler(properties, ad.getActivity());
            nativeAdListener=new NativeAdContainerListener(ad,true,container,nativeHandler,listener);
            nativeHandler.setAdListener(nativeAdListener);
            nativeHandler.load();
        }catch (Exception e){
            // Any exception during setup is reported to the listener as a load failure instead of
            // propagating to the caller.
            e.printStackTrace();
            if(listener!=null){
                listener.onADFailed("Mobvsita加载开屏发生异常!");
            }
        }
    }
}
