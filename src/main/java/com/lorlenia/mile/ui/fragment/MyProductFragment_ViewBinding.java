/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout inside the given root view, stores them
 * in the fragment's fields and sets those fields back to null on unbind.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class MyProductFragment_ViewBinding implements Unbinder {
  private MyProductFragment target;

  @UiThread
  public MyProductFragment_ViewBinding(MyProductFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if source has no view with that id or the view
    // has a different type, so the layout must contain both ids.
    target.mFmpRlv = Utils.findRequiredViewAsType(source, R.id.fmp_rlv, "field 'mFmpRlv'", RecyclerView.class);
    target.mFmpFreshLayout = Utils.findRequiredViewAsType(source, R.id.fmp_fresh_layout, "field 'mFmpFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProductFragment target = this.target;
    // Unbinding twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmpRlv = null;
    target.mFmpFreshLayout = null;
  }
}
