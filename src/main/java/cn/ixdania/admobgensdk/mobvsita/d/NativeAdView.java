/*
 * Wraps a vertical NativeView with a transparent view stacked over it in the same FrameLayout.
 * initNativeView fills NativeView with the media, an optional icon and the texts. It also sizes
 * the overlay to the media height, so the overlay lies over the media strip. Until then the
 * overlay has height 0 and covers nothing. getRegisterView and getNativeView return the same view.
 */
package cn.ixdania.admobgensdk.mobvsita.d;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformationAdStyle;

import com.bumptech.glide.Glide;

/**
 * Mobvista video information ad: media view, icon, title and description. Clicks are registered on
 * the whole native view; a transparent view over the media swallows the first tap there.
 */
public class NativeAdView extends FrameLayout {

    private final NativeView nativeView;
    private final View interceptView;

    public NativeAdView(Context context) {
        super(context);
        nativeView = new NativeView(context);
        addView(nativeView);
        interceptView = new View(context);
        interceptView.setBackgroundColor(Color.TRANSPARENT);
        // Added after nativeView, the overlay draws above it and gets touches first; its height
        // starts at 0.
        addView(interceptView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public NativeView getNativeView() {
        return nativeView;
    }

    public View getRegisterView() {
        return nativeView;
    }

    public View getInterceptView() {
        return interceptView;
    }

    public void destroy() {
        nativeView.removeAllViews();
        // NativeView is cleared first, dropping the media, icon and texts, and then the wrapper
        // drops both of its children.
        removeAllViews();
    }

    public class NativeView extends LinearLayout {

        NativeView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void initNativeView(int type, View mediaView, String iconUrl, String platform, String title,
                                   String desc, ADMobGenInformationAdStyle style) {
            int padding = (int) (getResources().getDisplayMetrics().density * 8);
            // The media is 9/16 of the screen width; 1080 px gives 9720 / 16 = 607 px after
            // integer division.
            int mediaHeight = getResources().getDisplayMetrics().widthPixels * 9 / 16;
            addView(mediaView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaHeight));
            // The overlay takes the same height as the media, so it covers exactly the media strip
            // at the top.
            interceptView.getLayoutParams().height = mediaHeight;
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(padding, padding, padding, padding);
            // The icon is optional; without a URL the row starts directly with the texts.
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView icon = new ImageView(getContext());
                Glide.with(getContext()).load(iconUrl).into(icon);
                // The icon is a square five times the padding, 40 dp, which is 120 px at density
                // 3.0.
                row.addView(icon, new LayoutParams(padding * 5, padding * 5));
            }
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(style.getTitleColor());
            TextView descView = new TextView(getContext());
            descView.setText(desc + "  广告 " + platform);
            descView.setTextColor(style.getDescColor());
            texts.addView(titleView);
            texts.addView(descView);
            row.addView(texts);
            addView(row);
        }
    }
}
