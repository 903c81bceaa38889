/*
 * Binds six views of an AttentionMessageActivity layout, namely the title bar, mark-read text,
 * back button, refresh layout, empty view and list, into the activity's fields, and sets them to
 * null on unbind. The activity uses these fields in its listeners and callbacks, so they must be
 * bound before the activity registers its listeners.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class AttentionMessageActivity_ViewBinding implements Unbinder {
  private AttentionMessageActivity target;

  @UiThread
  public AttentionMessageActivity_ViewBinding(AttentionMessageActivity target) {
    // With only the activity given, the search root is its window's decor view, so the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionMessageActivity_ViewBinding(AttentionMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the named
    // class, with the quoted field name in the error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.tv_read_mark = Utils.findRequiredViewAsType(source, R.id.tv_read_mark, "field 'tv_read_mark'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_attention = Utils.findRequiredViewAsType(source, R.id.rv_attention, "field 'rv_attention'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionMessageActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.tv_read_mark = null;
    target.img_back = null;
    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_attention = null;
  }
}
