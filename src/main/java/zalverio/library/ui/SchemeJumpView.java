/*
 * Builds a centred vertical panel with a fixed icon above a single status line. The caller
 * replaces that line when a jump attempt ends by passing its outcome to setJumpSuccess.
 */
package zalverio.library.ui;

import zalverio.library.R;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SchemeJumpView extends LinearLayout {

    private TextView jumpText;

    public SchemeJumpView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(0xFFefefef);
        // The icon is 72 by 56 dp, which at density 3.0 is 216 by 168 px after truncation.
        int imageWidth = (int) (getResources().getDisplayMetrics().density * 72);
        int imageHeight = (int) (getResources().getDisplayMetrics().density * 56);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.admob_ad_scheme_icon);
        addView(imageView, new LinearLayout.LayoutParams(imageWidth, imageHeight));

        jumpText = new TextView(getContext());
        jumpText.setText("正在跳转...");
        jumpText.setTextColor(0xffbfbfbf);
        jumpText.setTextSize(14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (getResources().getDisplayMetrics().density * 10);
        addView(jumpText, layoutParams);
    }

    public void setJumpSuccess(boolean success) {
        // The constructor always assigns jumpText, so the null check only matters before initViews
        // has run. Each call overwrites the previous text.
        if (jumpText != null)
            jumpText.setText(success ? "跳转成功, 点击再次跳转" : "跳转失败, 点击再次尝试");
    }
}
