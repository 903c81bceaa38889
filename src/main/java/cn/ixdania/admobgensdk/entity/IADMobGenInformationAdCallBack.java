/*
 * Listener for one information ad request. It adds receive, exposure, click and render-success
 * events to the base listener and gives the ad object and item that a delivered view belongs to.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBaseListener;

/**
 * Per-request callback a platform reports an information ad to. It knows the ad object and the
 * information item the received view belongs to.
 */
public interface IADMobGenInformationAdCallBack extends ADMobGenBaseListener {

    ADMobGenInformation getAdMobGenInformation();

    IADMobGenInformation getIadMobGenInformation();

    void onADReceiv(IADMobGenInformationView view);

    void onADExposure();

    void onADClick();

    void onADRenderSuccess();
}
