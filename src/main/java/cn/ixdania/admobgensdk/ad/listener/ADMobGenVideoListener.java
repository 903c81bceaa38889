/*
 * Signals that one information ad's video began playing.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

public interface ADMobGenVideoListener {

    void onVideoStart(IADMobGenInformation information);
}
