/*
 * Information ad events. Each names the handle it concerns; render success and failure are
 * included.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

public interface ADMobGenInformationAdListener extends ADMobGenBaseListener {

    void onADReceiv(IADMobGenInformation information);

    void onADExposure(IADMobGenInformation information);

    void onADClick(IADMobGenInformation information);

    void onADRenderSuccess(IADMobGenInformation information);
}
