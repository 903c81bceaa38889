/*
 * Attaches a click handler to an overlay view tied to an ad object, and ignores clicks once the ad
 * is null or reports isDestroy. release drops the listener and all three references.
 */
package cn.ixdania.admobgensdk.ad;

import android.view.View;

/**
 * A transparent view laid over part of an ad. Without a custom listener it swallows the first tap
 * there (against accidental clicks) and then gets out of the way; with one, its taps go to it.
 */
public class AdClickInterceptViewHelper {

    public interface CustomeClickListener {
        void customClick(View view);
    }

    private View interceptView;
    private View targetView;
    private IADMobGenAd ad;

    public AdClickInterceptViewHelper(View interceptView, View targetView, IADMobGenAd ad) {
        this(interceptView, targetView, ad, null);
    }

    public AdClickInterceptViewHelper(View interceptView, View targetView, IADMobGenAd ad,
                                      final CustomeClickListener clickListener) {
        this.interceptView = interceptView;
        this.targetView = targetView;
        this.ad = ad;
        // With no overlay there is nothing to listen on; the fields are still set, so release
        // still works.
        if (interceptView == null) {
            return;
        }
        interceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than a captured value, so release, which nulls ad, also
                // turns the handler off.
                if (AdClickInterceptViewHelper.this.ad == null || AdClickInterceptViewHelper.this.ad.isDestroy()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.customClick(AdClickInterceptViewHelper.this.targetView);
                } else {
                    // Hiding the overlay lets the next tap reach the view beneath it.
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    public void release() {
        if (interceptView != null) {
            interceptView.setOnClickListener(null);
            interceptView = null;
        }
        targetView = null;
        ad = null;
    }
}
