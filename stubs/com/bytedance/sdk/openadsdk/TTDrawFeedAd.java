// Stand-in for the Pangle (TT) SDK's draw (full-screen video) feed ad interface.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
