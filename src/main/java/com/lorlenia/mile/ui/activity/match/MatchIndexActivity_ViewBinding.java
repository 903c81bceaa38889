/*
 * Fills the six view fields of MatchIndexActivity by ID, searching either the window's decor view
 * or a given root, and sets them back to null on unbind.
 */
package com.lorlenia.mile.ui.activity.match;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class MatchIndexActivity_ViewBinding implements Unbinder {
  private MatchIndexActivity target;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set before
   * this runs.
   */
  @UiThread
  public MatchIndexActivity_ViewBinding(MatchIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchIndexActivity_ViewBinding(MatchIndexActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, and the error message
    // names the field.
    target.mAmiBtAuthorApply = Utils.findRequiredViewAsType(source, R.id.ami_bt_author_apply, "field 'mAmiBtAuthorApply'", TextView.class);
    target.mAmiBtRapperApply = Utils.findRequiredViewAsType(source, R.id.ami_bt_rapper_apply, "field 'mAmiBtRapperApply'", TextView.class);
    target.mAmiTvAuthorApplyDate = Utils.findRequiredViewAsType(source, R.id.ami_tv_author_apply_date, "field 'mAmiTvAuthorApplyDate'", TextView.class);
    target.mAmiTvRapperApplyDate = Utils.findRequiredViewAsType(source, R.id.ami_tv_rapper_apply_date, "field 'mAmiTvRapperApplyDate'", TextView.class);
    target.mAmiShare = Utils.findRequiredViewAsType(source, R.id.ami_share, "field 'mAmiShare'", TitleBar.class);
    target.mWaViewStub = Utils.findRequiredViewAsType(source, R.id.wa_view_stub, "field 'mWaViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchIndexActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmiBtAuthorApply = null;
    target.mAmiBtRapperApply = null;
    target.mAmiTvAuthorApplyDate = null;
    target.mAmiTvRapperApplyDate = null;
    target.mAmiShare = null;
    target.mWaViewStub = null;
  }
}
