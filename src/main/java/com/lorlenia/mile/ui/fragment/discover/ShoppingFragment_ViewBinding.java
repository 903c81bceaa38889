/*
 * Binds the six view fields of a ShoppingFragment to views found in an inflated layout, and clears
 * them again on unbind. The constructor must run on the UI thread with the fragment's root view.
 * Unbind can then be called once, after which the fragment's view fields are null.
 */
package com.lorlenia.mile.ui.fragment.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  @UiThread
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so a layout change that drops or retypes one of these views fails at bind time.
    target.mFsTopImg = Utils.findRequiredViewAsType(source, R.id.fs_top_img, "field 'mFsTopImg'", ImageView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mFsRlv = Utils.findRequiredViewAsType(source, R.id.fs_rlv, "field 'mFsRlv'", RecyclerView.class);
    target.mFsFreshLayout = Utils.findRequiredViewAsType(source, R.id.fs_fresh_layout, "field 'mFsFreshLayout'", SwipeRefreshLayout.class);
    target.mBtSearch = Utils.findRequiredViewAsType(source, R.id.frs_bt_search, "field 'mBtSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFsTopImg = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mFsRlv = null;
    target.mFsFreshLayout = null;
    target.mBtSearch = null;
  }
}
