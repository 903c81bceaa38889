/*
 * Binds the refresh layout, the list and the title bar of AuthorProductionListActivity to its
 * fields, and clears them again. The one-argument constructor searches the window's decor view.
 * Every lookup is required, so a missing id or a view of another type fails while the binding is
 * built. unbind may run only once.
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

public class AuthorProductionListActivity_ViewBinding implements Unbinder {
  private AuthorProductionListActivity target;

  @UiThread
  public AuthorProductionListActivity_ViewBinding(AuthorProductionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorProductionListActivity_ViewBinding(AuthorProductionListActivity target,
      View source) {
    this.target = target;

    target.mAaplTitle = Utils.findRequiredViewAsType(source, R.id.aapl_title, "field 'mAaplTitle'", TitleBar.class);
    target.mAaplRlv = Utils.findRequiredViewAsType(source, R.id.aapl_rlv, "field 'mAaplRlv'", RecyclerView.class);
    target.mAaplFreshLayout = Utils.findRequiredViewAsType(source, R.id.aapl_fresh_layout, "field 'mAaplFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorProductionListActivity target = this.target;
    // Nulling target before the fields are cleared is what makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object still
    // exists.
    target.mAaplTitle = null;
    target.mAaplRlv = null;
    target.mAaplFreshLayout = null;
  }
}
