/*
 * Fills RecommendFragment's list and pull-to-refresh fields from the root view by id and type, and
 * unbind clears them again. The banner and daily row live in an inflated header, so the fragment
 * finds those views itself.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.mFrRlv = Utils.findRequiredViewAsType(source, R.id.fr_rlv, "field 'mFrRlv'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fr_fresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // Throws on a second call, since the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrRlv = null;
    target.mSwipeRefreshLayout = null;
  }
}
