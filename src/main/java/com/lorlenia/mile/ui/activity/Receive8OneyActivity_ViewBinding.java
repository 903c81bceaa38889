/*
 * Binds the two views that Receive8OneyActivity declares with @BindView, assigning them to its
 * fields, and nulls those fields again on unbind.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class Receive8OneyActivity_ViewBinding implements Unbinder {
  private Receive8OneyActivity target;

  @UiThread
  public Receive8OneyActivity_ViewBinding(Receive8OneyActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Receive8OneyActivity_ViewBinding(Receive8OneyActivity target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or has another type, and the quoted field name
    // appears in that error.
    target.mAroRlv = Utils.findRequiredViewAsType(source, R.id.aro_rlv, "field 'mAroRlv'", RecyclerView.class);
    target.mAroFreshLayout = Utils.findRequiredViewAsType(source, R.id.aro_fresh_layout, "field 'mAroFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Receive8OneyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAroRlv = null;
    target.mAroFreshLayout = null;
  }
}
