/*
 * Builds a small text badge of the "广告" mark and the platform name, then pins it to a corner of an
 * ad container. The horizontal side comes from alignRight and the vertical side from the rule the
 * caller passes.
 */
package cn.ixdania.admobgensdk.ad;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Adds the small "广告" mark naming the ad's platform to an ad container.
 */
public final class AdLogoUtil {

    public static void addDefaultImageLogo(RelativeLayout container, String platform, boolean alignRight, int verticalRule) {
        // A null container makes the call a no-op.
        if (container == null) {
            return;
        }
        TextView logo = new TextView(container.getContext());
        logo.setText("广告 " + platform);
        logo.setTextSize(9);
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x66000000);
        // This is two dp in pixels, truncated. At density 3.0 it is 6, which gives 12 px of
        // padding left and right and 6 px top and bottom.
        int padding = (int) (container.getResources().getDisplayMetrics().density * 2);
        logo.setPadding(padding * 2, padding, padding * 2, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // verticalRule is added as a second RelativeLayout rule, such as ALIGN_PARENT_BOTTOM.
        params.addRule(alignRight ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(verticalRule);
        container.addView(logo, params);
    }
}
