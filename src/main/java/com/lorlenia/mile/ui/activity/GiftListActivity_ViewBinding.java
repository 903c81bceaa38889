/*
 * Binds the two views that GiftListActivity marks with @BindView, finding each by id under a root
 * view, and clears them again in unbind; the header views are looked up by the activity itself.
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

public class GiftListActivity_ViewBinding implements Unbinder {
  private GiftListActivity target;

  @UiThread
  public GiftListActivity_ViewBinding(GiftListActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
    this.target = target;

    target.mAglGiftRlv = Utils.findRequiredViewAsType(source, R.id.agl_gift_rlv, "field 'mAglGiftRlv'", RecyclerView.class);
    target.mAglFreshLayout = Utils.findRequiredViewAsType(source, R.id.agl_fresh_layout, "field 'mAglFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAglGiftRlv = null;
    target.mAglFreshLayout = null;
  }
}
