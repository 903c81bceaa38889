/*
 * A handle on one received information ad: its view, rendering, a video check and start callback,
 * and its own release, apart from the ad that loaded it.
 */
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;

/**
 * One received information ad as the app sees it.
 */
public interface IADMobGenInformation {

    View getInformationAdView();

    void render();

    boolean isVideo();

    void setADMobGenVideoListener(ADMobGenVideoListener listener);

    boolean isDestroy();

    void destroy();
}
