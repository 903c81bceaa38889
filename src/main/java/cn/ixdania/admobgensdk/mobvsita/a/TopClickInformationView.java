/*
 * Wraps a Mintegral campaign as an information-stream ad view built on InformationAdLayout. The
 * constructor checks its inputs and builds the layout from the campaign and callback. When the
 * layout exposes a top click view, it overlays a transparent frame over that view's vertical span,
 * registers the click view with the native handler and links the overlay and the click view in a
 * click intercept helper. render renders the layout and reports success once; destroy releases the
 * handler, the layout and the helper.
 */
package cn.ixdania.admobgensdk.mobvsita.a;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.AdClickInterceptViewHelper;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.mobvsita.d.InformationAdLayout;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

public class TopClickInformationView implements IADMobGenInformationView {

    /**
     * Limits onADRenderSuccess to the first render that has a callback.
     */
    private boolean rendered;

    private ADMobGenInformation informationAd;

    private MtgNativeHandler mtgNativeHandler;
    private Campaign campaign;
    //视图
    private InformationAdLayout informationAdLayout;
    private IADMobGenInformationAdCallBack callBack;
    //局部屏蔽一次点击
    private AdClickInterceptViewHelper interceptViewHelper;

    public TopClickInformationView(MtgNativeHandler mtgNativeHandler, Campaign campaign,
                                   IADMobGenInformationAdCallBack callBack) {
        // Rejects a null handler, campaign or callback, or an information ad that is missing or
        // destroyed; destroy then has nothing to free, and every field stays null.
        if (mtgNativeHandler == null || campaign == null || callBack == null || callBack.getAdMobGenInformation() == null
                || callBack.getAdMobGenInformation().isDestroy() || callBack.getIadMobGenInformation() == null
                || callBack.getIadMobGenInformation().isDestroy()) {
            destroy();
            return;
        }
        this.informationAd = callBack.getAdMobGenInformation();
        this.mtgNativeHandler = mtgNativeHandler;
        this.campaign = campaign;
        this.callBack = callBack;
        //视图更新
        this.informationAdLayout = new InformationAdLayout(callBack.getAdMobGenInformation(),
                campaign, callBack);
        // Without a top click view, no overlay, click registration or intercept helper is created,
        // so the ad shows with nothing registered for clicks.
        FrameLayout clickView = informationAdLayout.getTopClickView();
        if (clickView != null) {
            //背景层添加
            FrameLayout frameLayout = new FrameLayout(informationAdLayout.getContext());
            // Transparent, so the overlay covers the click area without hiding it.
            frameLayout.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Aligning both top and bottom to the click view's id stretches the full-width overlay
            // to exactly the click view's vertical span.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, clickView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, clickView.getId());
            // Added after the layout's existing children, so it is drawn above them.
            informationAdLayout.addView(frameLayout, layoutParams);
            //注册点击区域
            mtgNativeHandler.registerView(informationAdLayout.getTopClickView(), campaign);
            //点击屏蔽区
            interceptViewHelper = new AdClickInterceptViewHelper(frameLayout, clickView, informationAd);
        }
    }

    @Override
    public View getInformationAdView() {
        // Null after destroy or after a rejected construction.
        return informationAdLayout;
    }

    @Override
    public void render() {
        if (informationAdLayout == null) {
            return;
        }
        // The layout is rendered on every call; only the callback report is limited to once.
        informationAdLayout.render();
        if (callBack == null) {
            return;
        }
        if (!rendered) {
            rendered = true;
            //渲染完成
            callBack.onADRenderSuccess();
        }
    }

    @Override
    public String getSdkName() {
        return "mobvsita";
    }

    @Override
    public boolean isVideo() {
        // Same test as the video view: a CampaignEx with a positive video size.
        return campaign != null && campaign instanceof CampaignEx && ((CampaignEx) campaign).getVideoSize() > 0;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener videoListener) {
    }

    @Override
    public void destroy() {
        // Null checks let destroy run more than once, and also from the constructor.
        if (mtgNativeHandler != null) {
            mtgNativeHandler.setAdListener(null);
            mtgNativeHandler.setTrackingListener(null);
            mtgNativeHandler.release();
            mtgNativeHandler = null;
        }
        if (informationAdLayout != null) {
            informationAdLayout.destroy();
            informationAdLayout = null;
        }
        if (interceptViewHelper != null) {
            interceptViewHelper.release();
            interceptViewHelper = null;
        }
    }
}
