/*
 * Looks up the fragment's three annotated views by id in the given root view and stores them in
 * its fields, failing if a view is missing or has the wrong type. unbind nulls those fields and
 * the stored target. A second call throws because the target has already been cleared.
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
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class AccountUseDetailFragment_ViewBinding implements Unbinder {
  private AccountUseDetailFragment target;

  @UiThread
  public AccountUseDetailFragment_ViewBinding(AccountUseDetailFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_gold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rv_gold'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountUseDetailFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_gold = null;
  }
}
