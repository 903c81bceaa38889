/*
 * Binds five views from IncomeListActivity's layout onto its fields, and unbind() releases them. A
 * constructor looks up each view by resource ID under a root view, casts it to the field's type
 * and stores it in the activity. unbind() then nulls the same fields. The binding keeps the
 * activity only until unbind() runs, and unbind() may run only once.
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

import com.lorlenia.mile.R;

public class IncomeListActivity_ViewBinding implements Unbinder {
  private IncomeListActivity target;

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target) {
    // Delegates with the window's decor view as the search root, so the activity's content must
    // already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeListActivity_ViewBinding(IncomeListActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.flayout_income_list_week = Utils.findRequiredViewAsType(source, R.id.flayout_income_list_week, "field 'flayout_income_list_week'", FrameLayout.class);
    target.flayout_income_list = Utils.findRequiredViewAsType(source, R.id.flayout_income_list, "field 'flayout_income_list'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_share = null;
    target.flayout_income_list_week = null;
    target.flayout_income_list = null;
  }
}
