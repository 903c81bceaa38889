/*
 * Binding code whose constructor finds four required views by id in the source view and assigns
 * them to the matching CollectSingleFragment fields: the count text, the play-all row, the list
 * and the refresh layout. Each view is type-checked against its field's class. unbind clears those
 * fields and the stored target.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class CollectSingleFragment_ViewBinding implements Unbinder {
  private CollectSingleFragment target;

  @UiThread
  public CollectSingleFragment_ViewBinding(CollectSingleFragment target, View source) {
    this.target = target;

    target.mFcsAllNumber = Utils.findRequiredViewAsType(source, R.id.fcs_all_number, "field 'mFcsAllNumber'", TextView.class);
    target.mFcsPlayAll = Utils.findRequiredViewAsType(source, R.id.fcs_play_all, "field 'mFcsPlayAll'", LinearLayout.class);
    target.mFcsRlv = Utils.findRequiredViewAsType(source, R.id.fcs_rlv, "field 'mFcsRlv'", RecyclerView.class);
    target.mFcsFresh = Utils.findRequiredViewAsType(source, R.id.fcs_fresh, "field 'mFcsFresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectSingleFragment target = this.target;
    // Clearing the target first means a second unbind throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFcsAllNumber = null;
    target.mFcsPlayAll = null;
    target.mFcsRlv = null;
    target.mFcsFresh = null;
  }
}
