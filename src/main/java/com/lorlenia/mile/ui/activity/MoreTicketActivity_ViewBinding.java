/*
 * Binds MoreTicketActivity's RecyclerView and SwipeRefreshLayout fields by id and clears them
 * once, through Butter Knife's Unbinder. unbind() nulls the stored activity before it nulls the
 * fields, so a repeated call throws IllegalStateException.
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

public class MoreTicketActivity_ViewBinding implements Unbinder {
  private MoreTicketActivity target;

  @UiThread
  public MoreTicketActivity_ViewBinding(MoreTicketActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, which covers the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTicketActivity_ViewBinding(MoreTicketActivity target, View source) {
    this.target = target;

    target.mAmtRlv = Utils.findRequiredViewAsType(source, R.id.amt_rlv, "field 'mAmtRlv'", RecyclerView.class);
    target.mAmtFreshLayout = Utils.findRequiredViewAsType(source, R.id.amt_fresh_layout, "field 'mAmtFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmtRlv = null;
    target.mAmtFreshLayout = null;
  }
}
