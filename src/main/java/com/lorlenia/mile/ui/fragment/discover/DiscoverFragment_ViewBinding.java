/*
 * Binds the five @BindView fields of DiscoverFragment from the fragment's root view and nulls them
 * on unbind; the header views are filled by initView instead.
 */
package com.lorlenia.mile.ui.fragment.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  @UiThread
  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has
    // another type, so the layout must contain all five ids.
    target.mFrsBtSearch = Utils.findRequiredViewAsType(source, R.id.frs_bt_search, "field 'mFrsBtSearch'", TextView.class);
    target.mFdRlvNewBeats = Utils.findRequiredViewAsType(source, R.id.fd_rlv_new_beats, "field 'mFdRlvNewBeats'", RecyclerView.class);
    target.mFdBtSearch = Utils.findRequiredViewAsType(source, R.id.fd_bt_search, "field 'mFdBtSearch'", FrameLayout.class);
    target.mFdFreshLayout = Utils.findRequiredViewAsType(source, R.id.fd_fresh_layout, "field 'mFdFreshLayout'", SwipeRefreshLayout.class);
    target.mFdBtFilter = Utils.findRequiredViewAsType(source, R.id.fd_bt_filter, "field 'mFdBtFilter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind throws, and target is cleared before the fields so the binding keeps no
    // reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrsBtSearch = null;
    target.mFdRlvNewBeats = null;
    target.mFdBtSearch = null;
    target.mFdFreshLayout = null;
    target.mFdBtFilter = null;
  }
}
