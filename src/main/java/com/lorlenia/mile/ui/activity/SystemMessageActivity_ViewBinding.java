/*
 * Butterknife binding that fills SystemMessageActivity's list and refresh-layout fields and nulls
 * them again on unbind.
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

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or has a different view type.
    target.mAsmRlv = Utils.findRequiredViewAsType(source, R.id.asm_rlv, "field 'mAsmRlv'", RecyclerView.class);
    target.mAsmFreshLayout = Utils.findRequiredViewAsType(source, R.id.asm_fresh_layout, "field 'mAsmFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAsmRlv = null;
    target.mAsmFreshLayout = null;
  }
}
