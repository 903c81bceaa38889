// Stand-in for the Pangle (TT) SDK's ad manager (the code only obtains it).
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    TTAdManager() {
    }
}
