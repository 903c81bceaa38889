/*
 * Looks up the list, refresh layout and search field of RapperRecordBeatListActivity by id into
 * its fields, and sets them back to null on unbind.
 */
package com.lorlenia.mile.ui.activity.match;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ClearableEditText;

public class RapperRecordBeatListActivity_ViewBinding implements Unbinder {
  private RapperRecordBeatListActivity target;

  @UiThread
  public RapperRecordBeatListActivity_ViewBinding(RapperRecordBeatListActivity target) {
    // Searches from the window decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RapperRecordBeatListActivity_ViewBinding(RapperRecordBeatListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the field in the
    // message.
    target.mArrblRlv = Utils.findRequiredViewAsType(source, R.id.arrbl_rlv, "field 'mArrblRlv'", RecyclerView.class);
    target.mArrblFreshLayout = Utils.findRequiredViewAsType(source, R.id.arrbl_fresh_layout, "field 'mArrblFreshLayout'", SwipeRefreshLayout.class);
    target.mArrblEtKey = Utils.findRequiredViewAsType(source, R.id.arrbl_et_key, "field 'mArrblEtKey'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RapperRecordBeatListActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrblRlv = null;
    target.mArrblFreshLayout = null;
    target.mArrblEtKey = null;
  }
}
