// Stand-in for the Mintegral SDK's extended campaign (video data).
package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Campaign;

public class CampaignEx extends Campaign {

    private final int videoSize;

    public CampaignEx(String appName, String appDesc, int videoSize) {
        super(appName, appDesc);
        this.videoSize = videoSize;
    }

    public int getVideoSize() {
        return videoSize;
    }
}
