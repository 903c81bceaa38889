/*
 * Adapts a TTFeedAd to the information-ad view interface. The constructor builds a
 * ToutiaoInformationViewImp and registers its top click view with the SDK, forwarding clicks and
 * the first exposure to the callback. render draws the view and, for interaction type 4, sets the
 * download activity and listener. isVideo always returns false, and the video listener setter does
 * nothing.
 */
package cn.ixdania.admobgensdk.toutiao.ad;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDownloadListener;
import cn.ixdania.admobgensdk.toutiao.view.ToutiaoInformationViewImp;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoInformationView implements IADMobGenInformationView{
    private TTFeedAd feedAd;
    private IADMobGenInformationAdCallBack callBack;
    private ADMobGenInformation informationAd;
    private boolean exposed=false;
    private ToutiaoInformationViewImp adView;
    public ToutiaoInformationView(TTFeedAd feedAd, IADMobGenInformationAdCallBack callBack) {
        // If the callback or either information object is null or destroyed, the constructor
        // returns with every field at its default. getInformationAdView then returns null, and
        // render and destroy do nothing.
        if(callBack==null||callBack.getAdMobGenInformation()==null||callBack.getAdMobGenInformation().isDestroy()||callBack.getIadMobGenInformation()==null||callBack.getIadMobGenInformation().isDestroy()){
            return;
        }
        this.informationAd=callBack.getAdMobGenInformation();
        this.feedAd = feedAd;
        this.callBack = callBack;
        this.adView=new ToutiaoInformationViewImp(callBack.getAdMobGenInformation(),feedAd,callBack);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView.getTopClickView());
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adView.getTopClickView());
        // The top click view is the registration root and the only entry in both the click list
        // and the creative list.
        feedAd.registerViewForInteraction(adView.getTopClickView(), clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            /**
             * 广告点击回调
             * @param view
             * @param ad
             */
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Both click paths call onADClick; the callback field is already set before
                // registration, so it is non-null here whenever construction got this far.
                if(ad!=null&&ToutiaoInformationView.this.callBack!=null){
                    ToutiaoInformationView.this.callBack.onADClick();
                }
            }

            /**
             * 广告创意点击回调
             * @param view
             * @param ad
             */
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if(ad!=null&&ToutiaoInformationView.this.callBack!=null){
                    ToutiaoInformationView.this.callBack.onADClick();
                }
            }

            /**
             * 广告展示回调
             * @param ad
             */
            @Override
            public void onAdShow(TTNativeAd ad) {
                // The exposed flag lets onADExposure fire at most once per instance.
                if(ad!=null&&ToutiaoInformationView.this.callBack!=null&&!exposed){
                    exposed = true;
                    ToutiaoInformationView.this.callBack.onADExposure();
                }
            }
        });
    }

    @Override
    public View getInformationAdView() {
        return adView;
    }

    @Override
    public void render() {
        if(adView!=null){
            adView.render();
            setupDownload();
        }
    }

    @Override
    public void destroy() {
        if(adView!=null){
            adView.destroy();
        }
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener videoListener) {

    }
    private void setupDownload(){
        //下载类广告
        if(feedAd!=null&&4 ==  feedAd.getInteractionType()&&informationAd!=null&&!informationAd.isDestroy()){
            // Skipped when the information ad is null or destroyed, so no activity is taken from
            // it then.
            feedAd.setActivityForDownloadApp(informationAd.getActivity());
            feedAd.setDownloadListener(new ToutiaoDownloadListener());
        }
    }
}
