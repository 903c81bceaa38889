/*
 * Butterknife binding for SplashActivity: the constructor fills its five @BindView fields from the
 * decor view or from a given root, and unbind nulls them again.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.lorlenia.mile.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit root, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type, and names the
    // field in the message.
    target.mAsIv = Utils.findRequiredViewAsType(source, R.id.as_iv, "field 'mAsIv'", ImageView.class);
    target.mLineProgress = Utils.findRequiredViewAsType(source, R.id.line_progress, "field 'mLineProgress'", CircleProgressBar.class);
    target.mAsAdContainer = Utils.findRequiredViewAsType(source, R.id.as_ad_container, "field 'mAsAdContainer'", FrameLayout.class);
    target.mAsLayoutSelf = Utils.findRequiredViewAsType(source, R.id.as_layout_self, "field 'mAsLayoutSelf'", RelativeLayout.class);
    target.mAsLayoutOther = Utils.findRequiredViewAsType(source, R.id.as_layout_other, "field 'mAsLayoutOther'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAsIv = null;
    target.mLineProgress = null;
    target.mAsAdContainer = null;
    target.mAsLayoutSelf = null;
    target.mAsLayoutOther = null;
  }
}
