/*
 * One native ad's texts, image and platform, plus the platform's own object.
 * registerViewForInteraction links the app's views inside a container to that ad.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IADMobGenNativeAd {

    String getTitle();

    String getDescription();

    String getImage();

    Object getNative();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews);

    String getPlatform();
}
