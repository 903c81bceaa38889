/*
 * Looks up the container's tab strip and pager by id in the inflated view and stores them on the
 * fragment, then clears both fields again on unbind.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DiscoverContainerFragment_ViewBinding implements Unbinder {
  private DiscoverContainerFragment target;

  @UiThread
  public DiscoverContainerFragment_ViewBinding(DiscoverContainerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so a layout
    // mismatch shows up here at bind time.
    target.mFdcSmartTab = Utils.findRequiredViewAsType(source, R.id.fdc_smart_tab, "field 'mFdcSmartTab'", SmartTabLayout.class);
    target.mFdcViewPager = Utils.findRequiredViewAsType(source, R.id.fdc_view_pager, "field 'mFdcViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverContainerFragment target = this.target;
    // Target is cleared before the fields are nulled, so a second unbind call throws this
    // exception instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFdcSmartTab = null;
    target.mFdcViewPager = null;
  }
}
