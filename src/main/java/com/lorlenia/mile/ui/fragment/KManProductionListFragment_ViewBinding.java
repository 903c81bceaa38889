/*
 * Binds the search field, RecyclerView and swipe layout of KManProductionListFragment by id in the
 * constructor and nulls them in unbind.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class KManProductionListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings cleared.
   */
  private KManProductionListFragment target;

  @UiThread
  public KManProductionListFragment_ViewBinding(KManProductionListFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name when the id is missing from the layout or the view has a
    // different type.
    target.mAmpBtSearch = Utils.findRequiredViewAsType(source, R.id.amp_bt_search, "field 'mAmpBtSearch'", EditText.class);
    target.mAmpRlv = Utils.findRequiredViewAsType(source, R.id.amp_rlv, "field 'mAmpRlv'", RecyclerView.class);
    target.mAmpFresh = Utils.findRequiredViewAsType(source, R.id.amp_fresh, "field 'mAmpFresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KManProductionListFragment target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views when the fragment's view is gone.
    target.mAmpBtSearch = null;
    target.mAmpRlv = null;
    target.mAmpFresh = null;
  }
}
