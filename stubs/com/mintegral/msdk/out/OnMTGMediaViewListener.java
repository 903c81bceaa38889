// Stand-in for the Mintegral SDK's media view listener.
package com.mintegral.msdk.out;

public interface OnMTGMediaViewListener {

    void onVideoStart();

    void onVideoAdClicked(Campaign campaign);
}
