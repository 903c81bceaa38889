/*
 * Connects ApplyFinishActivity's three TextView fields to views in its layout and clears them
 * again, so those fields hold views only between this binder's construction and unbind().
 */
package com.lorlenia.mile.ui.activity.match;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ApplyFinishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null state marks a binder already cleared.
   */
  private ApplyFinishActivity target;

  @UiThread
  public ApplyFinishActivity_ViewBinding(ApplyFinishActivity target) {
    // Searches the whole window's decor view, so the ids must lie inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyFinishActivity_ViewBinding(ApplyFinishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView; the quoted name goes
    // into that error.
    target.mAafBtBackIndex = Utils.findRequiredViewAsType(source, R.id.aaf_bt_back_index, "field 'mAafBtBackIndex'", TextView.class);
    target.mAafTvDesc = Utils.findRequiredViewAsType(source, R.id.aaf_tv_desc, "field 'mAafTvDesc'", TextView.class);
    target.mAafTvTitle = Utils.findRequiredViewAsType(source, R.id.aaf_tv_title, "field 'mAafTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFinishActivity target = this.target;
    // A second unbind() call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAafBtBackIndex = null;
    target.mAafTvDesc = null;
    target.mAafTvTitle = null;
  }
}
