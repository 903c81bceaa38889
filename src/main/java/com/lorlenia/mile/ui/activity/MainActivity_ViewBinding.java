/*
 * Binds MainActivity's two navigation view fields from its layout and releases them, implementing
 * Butter Knife's Unbinder. The constructor looks up each id under a root view and casts it to the
 * field's type. unbind() drops the activity reference and nulls both fields, so it may run only
 * once per binding.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.navigation.MyNavigationView;
import com.lorlenia.mile.ui.wedget.navigation.NavigationGroupView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMainNgv = Utils.findRequiredViewAsType(source, R.id.main_ngv, "field 'mMainNgv'", NavigationGroupView.class);
    target.mAmNvMessage = Utils.findRequiredViewAsType(source, R.id.am_nv_message, "field 'mAmNvMessage'", MyNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() call lands here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainNgv = null;
    target.mAmNvMessage = null;
  }
}
