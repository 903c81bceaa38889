/*
 * Binds UserListActivity's three view fields to views found by id, and sets them back to null on
 * unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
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

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target, View source) {
    this.target = target;

    target.mAmfTitleView = Utils.findRequiredViewAsType(source, R.id.amf_title_view, "field 'mAmfTitleView'", TitleBar.class);
    target.mAmfRlv = Utils.findRequiredViewAsType(source, R.id.amf_rlv, "field 'mAmfRlv'", RecyclerView.class);
    target.mAmfFreshLayout = Utils.findRequiredViewAsType(source, R.id.amf_fresh_layout, "field 'mAmfFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity target = this.target;
    // Binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmfTitleView = null;
    target.mAmfRlv = null;
    target.mAmfFreshLayout = null;
  }
}
