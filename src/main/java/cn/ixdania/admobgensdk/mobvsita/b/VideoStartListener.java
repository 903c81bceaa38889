/*
 * Base class for media view listeners: it supplies an empty video click handler, so subclasses
 * only implement the remaining callbacks.
 */
package cn.ixdania.admobgensdk.mobvsita.b;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

/**
 * Media view listener that only cares about the video starting; clicks are tracked by the handler.
 */
public abstract class VideoStartListener implements OnMTGMediaViewListener {

    @Override
    public void onVideoAdClicked(Campaign campaign) {
    }
}
