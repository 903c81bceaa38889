/*
 * Finds the five views of CommentMessageActivity by id inside a root view and assigns them to its
 * fields. unbind sets them back to null, and any unbind after the first throws
 * IllegalStateException.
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

public class CommentMessageActivity_ViewBinding implements Unbinder {
  private CommentMessageActivity target;

  @UiThread
  public CommentMessageActivity_ViewBinding(CommentMessageActivity target) {
    // The decor view of the activity's window is the default search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentMessageActivity_ViewBinding(CommentMessageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view is
    // not of the expected class.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_comment = null;
  }
}
