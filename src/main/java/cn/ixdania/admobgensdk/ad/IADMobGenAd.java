/*
 * The facts a platform controller reads from an ad: the host activity, the destroyed flag, the
 * slot index and the layout type.
 */
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

/**
 * What the platform controllers read from an ad object.
 */
public interface IADMobGenAd {

    Activity getActivity();

    boolean isDestroy();

    int getAdIndex();

    int getInformationOrNativeType();
}
