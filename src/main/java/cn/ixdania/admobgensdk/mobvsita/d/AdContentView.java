/*
 * Lays out a campaign in a RelativeLayout: an image and the app name stacked inside one
 * FrameLayout, with the description placed below that FrameLayout by id. Subclasses pass the image
 * height and the text colours to the constructor. The image stays empty until loadImage fetches
 * the campaign's image URL with Glide. getTopClickView exposes the FrameLayout so callers can
 * attach click handling to that part only.
 */
package cn.ixdania.admobgensdk.mobvsita.d;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mintegral.msdk.out.Campaign;

/**
 * A campaign laid out as image, title and description; the top click view covers the image and
 * title, the part the platform tracks clicks on.
 */
public class AdContentView extends RelativeLayout {

    private final FrameLayout topClickView;
    private final ImageView image;
    private final String imageUrl;

    AdContentView(Context context, Campaign campaign, int imageHeight, int titleColor, int descColor) {
        super(context);
        // Eight density-independent pixels, 24 px at density 3.0, used for all the text padding.
        int padding = (int) (getResources().getDisplayMetrics().density * 8);
        topClickView = new FrameLayout(context);
        // A generated id is required because the description's BELOW rule refers to this view by
        // id.
        topClickView.setId(generateViewId());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        imageUrl = campaign.getImageUrl();
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.DKGRAY);
        // The image height comes from the subclass; a height of 0 collapses the image, as the
        // banner uses it.
        content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));
        TextView title = new TextView(context);
        title.setText(campaign.getAppName());
        title.setTextColor(titleColor);
        title.setTextSize(16);
        title.setPadding(padding, padding, padding, 0);
        content.addView(title);
        topClickView.addView(content);
        addView(topClickView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView desc = new TextView(context);
        desc.setText(campaign.getAppDesc());
        desc.setTextColor(descColor);
        desc.setGravity(Gravity.START);
        desc.setPadding(padding, padding / 2, padding, padding);
        LayoutParams descParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descParams.addRule(BELOW, topClickView.getId());
        addView(desc, descParams);
    }

    void loadImage() {
        // A null or empty URL leaves the dark grey placeholder in place.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(image);
        }
    }

    public FrameLayout getTopClickView() {
        return topClickView;
    }
}
