/*
 * Links OrderFragment's list and refresh-layout fields to the views with those ids under the given
 * root. findRequiredViewAsType fails when a view is missing or has another type. unbind clears
 * both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

/**
 * Binds OrderFragment's views to its fields by id.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mFoRlv = Utils.findRequiredViewAsType(source, R.id.fo_rlv, "field 'mFoRlv'", RecyclerView.class);
    target.mFoFreshLayout = Utils.findRequiredViewAsType(source, R.id.fo_fresh_layout, "field 'mFoFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFoRlv = null;
    target.mFoFreshLayout = null;
  }
}
