/*
 * Finds the fragment's list and refresh layout by id in the given root view, assigns them to its
 * fields, and clears those fields on unbind.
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

public class SaleBeatFragment_ViewBinding implements Unbinder {
  private SaleBeatFragment target;

  @UiThread
  public SaleBeatFragment_ViewBinding(SaleBeatFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.mFsRlv = Utils.findRequiredViewAsType(source, R.id.fs_rlv, "field 'mFsRlv'", RecyclerView.class);
    target.mFsbFreshLayout = Utils.findRequiredViewAsType(source, R.id.fsb_fresh_layout, "field 'mFsbFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleBeatFragment target = this.target;
    // A second unbind throws because target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFsRlv = null;
    target.mFsbFreshLayout = null;
  }
}
