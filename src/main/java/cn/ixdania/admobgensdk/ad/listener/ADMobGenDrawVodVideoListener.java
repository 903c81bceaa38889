/*
 * Per-ad video playback events: loaded, failed with a message, and completed.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

public interface ADMobGenDrawVodVideoListener {

    void onVideoLoad(IADMobGenDrawVod ad);

    void onVideoError(IADMobGenDrawVod ad, String error);

    void onVideoComplete(IADMobGenDrawVod ad);
}
