/*
 * A delivered information ad view. It offers the view to show, render, the platform name, a video
 * flag with a video listener, and destroy.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;

public interface IADMobGenInformationView {

    View getInformationAdView();

    void render();

    String getSdkName();

    boolean isVideo();

    void setADMobGenVideoListener(ADMobGenVideoListener videoListener);

    void destroy();
}
