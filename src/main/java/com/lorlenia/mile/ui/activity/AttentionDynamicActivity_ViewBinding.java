/*
 * Binds the list, refresh layout and title bar of an AttentionDynamicActivity into its fields, and
 * clears them again through the ButterKnife Unbinder contract. Each lookup uses a layout id and
 * must find a view of the stated class, and unbind works only once per binding.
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

public class AttentionDynamicActivity_ViewBinding implements Unbinder {
  private AttentionDynamicActivity target;

  @UiThread
  public AttentionDynamicActivity_ViewBinding(AttentionDynamicActivity target) {
    // With only the activity given, views are searched under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionDynamicActivity_ViewBinding(AttentionDynamicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class, and puts
    // the quoted field name in that error.
    target.mAadRlv = Utils.findRequiredViewAsType(source, R.id.aad_rlv, "field 'mAadRlv'", RecyclerView.class);
    target.mAadFreshLayout = Utils.findRequiredViewAsType(source, R.id.aad_fresh_layout, "field 'mAadFreshLayout'", SwipeRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.aad_title_view, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionDynamicActivity target = this.target;
    // The first unbind nulls the target, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAadRlv = null;
    target.mAadFreshLayout = null;
    target.mTitleBar = null;
  }
}
