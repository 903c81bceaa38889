/*
 * One draw video as a platform delivers it: its view and texts, rendering with or without given
 * click views, a video listener, and destroy to free it.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;

import java.util.List;

public interface IADMobGenDrawVod {

    View getView();

    String getImage();

    String getTitle();

    String getDes();

    String getAction();

    void render();

    void render(List<View> clickViews);

    void destroy();

    void setADMobGenVideoListener(ADMobGenDrawVodVideoListener listener);

    String getPlatform();
}
