/*
 * Binds the tab strip, view pager and title bar of an OrderAllActivity to its fields, by default
 * searching the window's decor view; each lookup fails on a missing id or a wrong view class.
 * unbind nulls them and throws if called a second time.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OrderAllActivity_ViewBinding implements Unbinder {
  private OrderAllActivity target;

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAllActivity_ViewBinding(OrderAllActivity target, View source) {
    this.target = target;

    target.mAoaSmartTab = Utils.findRequiredViewAsType(source, R.id.aoa_smart_tab, "field 'mAoaSmartTab'", SmartTabLayout.class);
    // Must be a CustomViewPager in the layout, since the activity calls its setEnableScroll.
    target.mAoaViewPager = Utils.findRequiredViewAsType(source, R.id.aoa_view_pager, "field 'mAoaViewPager'", CustomViewPager.class);
    target.mAoaTitle = Utils.findRequiredViewAsType(source, R.id.aoa_title, "field 'mAoaTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllActivity target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAoaSmartTab = null;
    target.mAoaViewPager = null;
    target.mAoaTitle = null;
  }
}
