/*
 * Butter Knife binder for AllGiftActivity: its constructor looks up the list, the refresh layout
 * and the title bar by id and stores them in the activity's fields. unbind clears those fields and
 * may be called only once per binder.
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
import com.lorlenia.mile.ui.wedget.TitleBar;

public class AllGiftActivity_ViewBinding implements Unbinder {
  private AllGiftActivity target;

  @UiThread
  public AllGiftActivity_ViewBinding(AllGiftActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGiftActivity_ViewBinding(AllGiftActivity target, View source) {
    this.target = target;

    target.mAagRlv = Utils.findRequiredViewAsType(source, R.id.aag_rlv, "field 'mAagRlv'", RecyclerView.class);
    target.mAagFreshLayout = Utils.findRequiredViewAsType(source, R.id.aag_fresh_layout, "field 'mAagFreshLayout'", SwipeRefreshLayout.class);
    target.mAagTitle = Utils.findRequiredViewAsType(source, R.id.aag_title, "field 'mAagTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGiftActivity target = this.target;
    // A second unbind throws; target is cleared before the fields are nulled, so any later call
    // also fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAagRlv = null;
    target.mAagFreshLayout = null;
    target.mAagTitle = null;
  }
}
