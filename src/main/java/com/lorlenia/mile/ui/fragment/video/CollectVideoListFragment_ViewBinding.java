/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout by id in the given root view and fills
 * the fragment's fields with them; unbind sets both back to null. Both lookups are required, so a
 * missing id or a wrong view type fails at bind time. Calling unbind twice throws
 * IllegalStateException, since the first call clears target.
 */
package com.lorlenia.mile.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class CollectVideoListFragment_ViewBinding implements Unbinder {
  private CollectVideoListFragment target;

  @UiThread
  public CollectVideoListFragment_ViewBinding(CollectVideoListFragment target, View source) {
    this.target = target;

    target.mFcvlRlv = Utils.findRequiredViewAsType(source, R.id.fcvl_rlv, "field 'mFcvlRlv'", RecyclerView.class);
    target.mFcvlFreshLayout = Utils.findRequiredViewAsType(source, R.id.fcvl_fresh_layout, "field 'mFcvlFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFcvlRlv = null;
    target.mFcvlFreshLayout = null;
  }
}
