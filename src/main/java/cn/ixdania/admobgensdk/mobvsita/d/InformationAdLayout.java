/*
 * Mobvista information ad built from the campaign, in the information ad style's title and
 * description colours, with the platform logo placed at the bottom. render loads the image, and
 * destroy removes all child views.
 */
package cn.ixdania.admobgensdk.mobvsita.d;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

import com.mintegral.msdk.out.Campaign;

/**
 * Mobvista information ad without video, in the information ad's colours; the image is loaded on
 * render.
 */
public class InformationAdLayout extends AdContentView {

    public InformationAdLayout(ADMobGenInformation information, Campaign campaign, IADMobGenInformationAdCallBack callBack) {
        // The image is 16:9 to the screen width; a 1080 px wide screen gives 1080 * 9 / 16 =
        // 607.5, truncated to 607 px.
        super(information.getActivity(), campaign,
                (int) (information.getActivity().getResources().getDisplayMetrics().widthPixels * 9f / 16),
                information.getInformationAdStyle().getTitleColor(), information.getInformationAdStyle().getDescColor());
        AdLogoUtil.addDefaultImageLogo(this, "mobvsita", true, ALIGN_PARENT_BOTTOM);
    }

    public void render() {
        loadImage();
    }

    public void destroy() {
        removeAllViews();
    }
}
