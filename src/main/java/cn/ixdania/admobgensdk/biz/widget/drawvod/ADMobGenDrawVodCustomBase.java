/*
 * Full-screen view that lays out a draw video with text and an action button, and turns its own
 * visibility and clicks into onExposureImp and onClickImp calls. The exposure check's listener is
 * registered only while the view is attached to a window. The first time the check passes, the
 * listener is removed and the check dropped, so onExposureImp fires at most once per instance.
 * initVideoData rebuilds all children, so it can be called again for another ad.
 */
package cn.ixdania.admobgensdk.biz.widget.drawvod;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;

/**
 * Full-screen draw video layout: the platform's video with title, description and an action
 * button at the bottom. Subclasses hear of its exposure (checked with ExposureCheck) and clicks.
 */
public abstract class ADMobGenDrawVodCustomBase extends RelativeLayout {

    private TextView clickView;
    private ExposureCheck exposureCheck;

    public ADMobGenDrawVodCustomBase(Activity activity) {
        super(activity);
        // The listener reads the field, which is set only after ExposureCheck's constructor
        // returns. The null check covers calls before then and after the check is dropped.
        exposureCheck = new ExposureCheck(new ExposureCheck.ExposureCheckListener() {
            @Override
            public void onExposureCheck() {
                if (exposureCheck != null && exposureCheck.checkExposure(ADMobGenDrawVodCustomBase.this)) {
                    // The listener is removed before the field is nulled, because attach and
                    // detach skip a null check and could not remove it later.
                    exposureCheck.removeViewChangedListener(ADMobGenDrawVodCustomBase.this);
                    exposureCheck = null;
                    onExposureImp();
                }
            }
        });
    }

    public abstract void onExposureImp();

    public abstract void onClickImp();

    public void initVideoData(View videoView, String desc, String title, String platform, boolean autoPlay, boolean loop) {
        // Clears the previous video and info block, so repeated calls do not stack views.
        removeAllViews();
        setBackgroundColor(Color.BLACK);
        if (videoView != null) {
            // A view can have only one parent, and Android throws when adding a child that still
            // has one.
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            videoParams.addRule(CENTER_IN_PARENT);
            addView(videoView, videoParams);
        }
        // 16 dp in pixels. For example, at density 3 this is 48 px, and the button's vertical
        // padding is 24 px.
        int margin = (int) (getResources().getDisplayMetrics().density * 16);
        LinearLayout info = new LinearLayout(getContext());
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(margin, margin, margin, margin);
        info.addView(text(title + " · " + platform, 16));
        info.addView(text(desc, 13));
        // The button starts with empty text. getClickView gives access to it.
        clickView = text("", 14);
        clickView.setGravity(Gravity.CENTER);
        clickView.setBackgroundColor(0xff1296DB);
        clickView.setPadding(margin, margin / 2, margin, margin / 2);
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImp();
            }
        });
        info.addView(clickView);
        LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The info block is pinned to the bottom, over the centred video.
        infoParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(info, infoParams);
    }

    private TextView text(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // setTextSize with a plain number uses sp units.
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        return view;
    }

    public TextView getClickView() {
        // Null until initVideoData has run.
        return clickView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field is null after the exposure has been reported, so the listener is not
        // registered again.
        if (exposureCheck != null) {
            exposureCheck.addViewChangedListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureCheck != null) {
            exposureCheck.removeViewChangedListener(this);
        }
    }
}
