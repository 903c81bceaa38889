/*
 * Looks up PlayListActivity's RecyclerView and SwipeRefreshLayout by id, assigns them to its
 * fields, and clears them again on unbind.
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

public class PlayListActivity_ViewBinding implements Unbinder {
  private PlayListActivity target;

  @UiThread
  public PlayListActivity_ViewBinding(PlayListActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayListActivity_ViewBinding(PlayListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mAplRlv = Utils.findRequiredViewAsType(source, R.id.apl_rlv, "field 'mAplRlv'", RecyclerView.class);
    target.mAplFreshLayout = Utils.findRequiredViewAsType(source, R.id.apl_fresh_layout, "field 'mAplFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAplRlv = null;
    target.mAplFreshLayout = null;
  }
}
