/*
 * Looks up the song-or-beat fragment's RecyclerView and SwipeRefreshLayout in the given root view
 * and assigns them to the fragment. unbind sets both fields back to null.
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

public class MySongOrBeatFragment_ViewBinding implements Unbinder {
  private MySongOrBeatFragment target;

  @UiThread
  public MySongOrBeatFragment_ViewBinding(MySongOrBeatFragment target, View source) {
    this.target = target;

    // The lookup throws an IllegalStateException when the id is absent from source or the found
    // view is not a RecyclerView.
    target.mFmsobRlv = Utils.findRequiredViewAsType(source, R.id.fmsob_rlv, "field 'mFmsobRlv'", RecyclerView.class);
    target.mFmsobFreshLayout = Utils.findRequiredViewAsType(source, R.id.fmsob_fresh_layout, "field 'mFmsobFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySongOrBeatFragment target = this.target;
    // Clearing target before nulling the fields makes any second unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFmsobRlv = null;
    target.mFmsobFreshLayout = null;
  }
}
