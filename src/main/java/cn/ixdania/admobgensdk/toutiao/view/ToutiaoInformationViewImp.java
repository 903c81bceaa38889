/*
 * Builds and shows one TT feed ad inside a RelativeLayout. The constructor only adds an empty
 * click frame. render later fills that frame with the title, the optional first image, and the
 * description plus action label, then adds the logo and reports success. render runs at most once
 * and never after the owning information ad is destroyed. destroy drops the callback and clears
 * all child views.
 */
package cn.ixdania.admobgensdk.toutiao.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.toutiao.util.ToutiaoInteractionUtil;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

/**
 * TT information ad: image, title, description and action; render fills it once and reports the
 * render.
 */
public class ToutiaoInformationViewImp extends RelativeLayout {

    private final ADMobGenInformation information;
    private final TTFeedAd feedAd;
    private IADMobGenInformationAdCallBack callBack;
    /**
     * Exists from construction on, so getTopClickView returns the same frame before and after
     * render. All ad content is placed inside it.
     */
    private final FrameLayout topClickView;
    private boolean rendered;

    public ToutiaoInformationViewImp(ADMobGenInformation information, TTFeedAd feedAd, IADMobGenInformationAdCallBack callBack) {
        super(information.getActivity());
        this.information = information;
        this.feedAd = feedAd;
        this.callBack = callBack;
        topClickView = new FrameLayout(getContext());
        addView(topClickView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getTopClickView() {
        return topClickView;
    }

    public void render() {
        // The flag is set before any view is built, so a second call returns at once. destroy does
        // not reset it, so render after destroy also does nothing.
        if (rendered || information.isDestroy()) {
            return;
        }
        rendered = true;
        // Eight density-independent pixels: a density of 2.0 gives 16 px of padding on every side.
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText(feedAd.getTitle());
        title.setTextColor(information.getInformationAdStyle().getTitleColor());
        content.addView(title);
        if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
            // Only the first image of the list is shown. A null entry or an empty URL leaves the
            // light gray placeholder visible.
            TTImage image = feedAd.getImageList().get(0);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            if (image != null && !TextUtils.isEmpty(image.getImageUrl())) {
                Glide.with(getContext()).load(image.getImageUrl()).into(imageView);
            }
            // Height is 9/16 of the screen width in integer math: a 1080 px wide screen gives 9720
            // / 16 = 607 px.
            content.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().widthPixels * 9 / 16));
        }
        TextView desc = new TextView(getContext());
        desc.setText(feedAd.getDescription() + "  " + ToutiaoInteractionUtil.getActionText(feedAd.getInteractionType()));
        desc.setTextColor(information.getInformationAdStyle().getDescColor());
        content.addView(desc);
        topClickView.addView(content);
        AdLogoUtil.addDefaultImageLogo(this, "toutiao", true, ALIGN_PARENT_BOTTOM);
        // The callback is null after destroy, so no render report reaches a released listener.
        if (callBack != null) {
            callBack.onADRenderSuccess();
        }
    }

    public void destroy() {
        callBack = null;
        removeAllViews();
    }
}
