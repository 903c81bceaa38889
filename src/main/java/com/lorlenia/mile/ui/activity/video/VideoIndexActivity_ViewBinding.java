/*
 * Butter Knife view binding for VideoIndexActivity. The constructor looks up each bound view by id
 * under a root view and stores it in the matching activity field, and unbind sets those same six
 * fields back to null. The one-argument constructor uses the window's decor view as the root.
 */
package com.lorlenia.mile.ui.activity.video;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoIndexActivity_ViewBinding implements Unbinder {
  private VideoIndexActivity target;

  @UiThread
  public VideoIndexActivity_ViewBinding(VideoIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoIndexActivity_ViewBinding(VideoIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted field name appears in that error message.
    target.mAviTitleView = Utils.findRequiredViewAsType(source, R.id.avi_title_view, "field 'mAviTitleView'", TitleBar.class);
    target.mDfSmartTab = Utils.findRequiredViewAsType(source, R.id.df_smart_tab, "field 'mDfSmartTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.avi_view_page, "field 'mViewPager'", CustomViewPager.class);
    target.mAviBanner = Utils.findRequiredViewAsType(source, R.id.avi_banner, "field 'mAviBanner'", BGABanner.class);
    target.mAviLayoutBanner = Utils.findRequiredViewAsType(source, R.id.avi_layout_banner, "field 'mAviLayoutBanner'", FrameLayout.class);
    target.mAviSuccessView = Utils.findRequiredViewAsType(source, R.id.avi_success_view, "field 'mAviSuccessView'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoIndexActivity target = this.target;
    // A second unbind fails fast. The target reference is cleared before the fields, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAviTitleView = null;
    target.mDfSmartTab = null;
    target.mViewPager = null;
    target.mAviBanner = null;
    target.mAviLayoutBanner = null;
    target.mAviSuccessView = null;
  }
}
