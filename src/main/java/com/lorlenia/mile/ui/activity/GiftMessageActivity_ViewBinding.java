/*
 * Binds the five views that GiftMessageActivity marks with @BindView, finding each by id under a
 * root view and checking its type, and sets them back to null in unbind. The header labels and the
 * rows of the list are not bound here; the activity and its adapter look those up themselves.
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

public class GiftMessageActivity_ViewBinding implements Unbinder {
  private GiftMessageActivity target;

  @UiThread
  public GiftMessageActivity_ViewBinding(GiftMessageActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftMessageActivity_ViewBinding(GiftMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so the layout must contain all five ids.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_gift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rv_gift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_gift = null;
  }
}
