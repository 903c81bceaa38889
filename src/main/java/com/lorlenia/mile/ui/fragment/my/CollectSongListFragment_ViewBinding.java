/*
 * Assigns CollectSongListFragment's list and pull-to-refresh layout from the root view by id;
 * unbind() nulls both fields and the target reference.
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
 * Binds CollectSongListFragment's views to its fields by id.
 */
public class CollectSongListFragment_ViewBinding implements Unbinder {
  private CollectSongListFragment target;

  @UiThread
  public CollectSongListFragment_ViewBinding(CollectSongListFragment target, View source) {
    this.target = target;

    // Each lookup throws and names the field when the id is absent from source or the view has a
    // different class.
    target.mFcslRlv = Utils.findRequiredViewAsType(source, R.id.fcsl_rlv, "field 'mFcslRlv'", RecyclerView.class);
    target.mFcslFreshLayout = Utils.findRequiredViewAsType(source, R.id.fcsl_fresh_layout, "field 'mFcslFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectSongListFragment target = this.target;
    // Calling unbind() a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFcslRlv = null;
    target.mFcslFreshLayout = null;
  }
}
