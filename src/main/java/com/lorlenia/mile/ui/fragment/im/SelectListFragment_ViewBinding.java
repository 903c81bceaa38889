/*
 * Binding code whose constructor finds the required RecyclerView with id fsl_rlv in the source
 * view and assigns it to SelectListFragment.mFslRlv, and whose unbind clears that field and the
 * stored target.
 */
package com.lorlenia.mile.ui.fragment.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class SelectListFragment_ViewBinding implements Unbinder {
  private SelectListFragment target;

  @UiThread
  public SelectListFragment_ViewBinding(SelectListFragment target, View source) {
    this.target = target;

    target.mFslRlv = Utils.findRequiredViewAsType(source, R.id.fsl_rlv, "field 'mFslRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectListFragment target = this.target;
    // Because target is nulled on the first call, a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFslRlv = null;
  }
}
