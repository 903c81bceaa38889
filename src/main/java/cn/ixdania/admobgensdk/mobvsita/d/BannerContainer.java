/*
 * Holds one banner at a time: updateBannerView removes whatever was there and adds the new view at
 * the given index, full width and wrapped height.
 */
package cn.ixdania.admobgensdk.mobvsita.d;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Banner container that holds one banner at a time.
 */
public class BannerContainer extends RelativeLayout {

    public BannerContainer(Context context) {
        super(context);
    }

    public void updateBannerView(View bannerView, int index) {
        removeAllViews();
        addView(bannerView, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
