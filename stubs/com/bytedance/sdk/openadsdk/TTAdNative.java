// Stand-in for the Pangle (TT) SDK's ad loader: feed and draw feed loads answer on the main looper with as many local
// placeholder ads as asked for (title "Ad <code id>"), or an error while noFill is set or without a code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public static boolean noFill;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Loads fail here only on noFill or a missing code id, with a fixed code and message,
            // while the SDK fetches from the network and reports many kinds of failure.
            if (noFill || slot.getCodeId() == null) {
                listener.onError(20001, "no ad");
                return;
            }
            listener.onFeedAdLoad(new ArrayList<TTFeedAd>(placeholders(slot)));
        });
    }

    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || slot.getCodeId() == null) {
                listener.onError(20001, "no ad");
                return;
            }
            listener.onDrawFeedAdLoad(new ArrayList<TTDrawFeedAd>(placeholders(slot)));
        });
    }

    private List<PlaceholderAd> placeholders(AdSlot slot) {
        List<PlaceholderAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
            ads.add(new PlaceholderAd(context, "Ad " + slot.getCodeId()));
        }
        return ads;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
