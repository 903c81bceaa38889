/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout by id in the given root view and stores
 * them in the fragment's fields; unbind later sets both fields to null. The lookups are required,
 * so a missing id or a wrong view type fails at bind time. A second unbind throws
 * IllegalStateException because the first one clears target.
 */
package com.lorlenia.mile.ui.fragment.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class CollectShopListFragment_ViewBinding implements Unbinder {
  private CollectShopListFragment target;

  @UiThread
  public CollectShopListFragment_ViewBinding(CollectShopListFragment target, View source) {
    this.target = target;

    target.mRlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRlv'", RecyclerView.class);
    target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'mFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectShopListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlv = null;
    target.mFreshLayout = null;
  }
}
