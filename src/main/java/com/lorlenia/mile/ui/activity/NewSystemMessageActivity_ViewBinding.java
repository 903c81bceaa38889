/*
 * Binds NewSystemMessageActivity's view fields to views found by ID, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run only once
 * per binding.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class NewSystemMessageActivity_ViewBinding implements Unbinder {
  private NewSystemMessageActivity target;

  @UiThread
  public NewSystemMessageActivity_ViewBinding(NewSystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSystemMessageActivity_ViewBinding(NewSystemMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent from the layout or the view is of
    // another type.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_system_message_list = Utils.findRequiredViewAsType(source, R.id.rv_system_message_list, "field 'rv_system_message_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSystemMessageActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_system_message_list = null;
  }
}
