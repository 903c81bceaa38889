/*
 * Wires the search page's views into BaseSearchActivity's fields by id, and later releases them. A
 * constructor looks up every required view under a root, checks its type and stores it in the
 * target. unbind then nulls each of those fields. The instance keeps the target between the two
 * calls, and unbind succeeds only once.
 */
package com.lorlenia.mile.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the search page's tag, history and input views; subclasses without bindings of their own are bound through it.
 */
public class BaseSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null marks the bindings as released.
   */
  private BaseSearchActivity target;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the stated class.
    // The quoted text names the field in that error.
    target.mBsTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.bs_tag_flow_layout, "field 'mBsTagFlowLayout'", TagFlowLayout.class);
    target.mBsContainer = Utils.findRequiredViewAsType(source, R.id.bs_container, "field 'mBsContainer'", FrameLayout.class);
    target.mBsEtKey = Utils.findRequiredViewAsType(source, R.id.bs_et_key, "field 'mBsEtKey'", ClearableEditText.class);
    target.mBsBtCancel = Utils.findRequiredViewAsType(source, R.id.bs_bt_cancel, "field 'mBsBtCancel'", TextView.class);
    target.mBsHistoryRlv = Utils.findRequiredViewAsType(source, R.id.bs_history_rlv, "field 'mBsHistoryRlv'", RecyclerView.class);
    target.mBsSearchLayout = Utils.findRequiredViewAsType(source, R.id.bs_search_layout, "field 'mBsSearchLayout'", LinearLayout.class);
    target.mBsHistorySearchLayout = Utils.findRequiredViewAsType(source, R.id.bs_history_search_layout, "field 'mBsHistorySearchLayout'", LinearLayout.class);
    target.mBsHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.bs_hot_search_layout, "field 'mBsHotSearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    target.mBsTagFlowLayout = null;
    target.mBsContainer = null;
    target.mBsEtKey = null;
    target.mBsBtCancel = null;
    target.mBsHistoryRlv = null;
    target.mBsSearchLayout = null;
    target.mBsHistorySearchLayout = null;
    target.mBsHotSearchLayout = null;
  }
}
