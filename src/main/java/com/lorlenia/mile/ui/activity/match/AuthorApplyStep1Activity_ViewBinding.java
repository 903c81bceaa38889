/*
 * Binds the activity's RecyclerView and TitleBar fields by view id. The one-argument constructor
 * searches the window's decor view, and unbind nulls both fields and rejects a second call.
 */
package com.lorlenia.mile.ui.activity.match;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class AuthorApplyStep1Activity_ViewBinding implements Unbinder {
  private AuthorApplyStep1Activity target;

  @UiThread
  public AuthorApplyStep1Activity_ViewBinding(AuthorApplyStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorApplyStep1Activity_ViewBinding(AuthorApplyStep1Activity target, View source) {
    this.target = target;

    target.mAaasRlv = Utils.findRequiredViewAsType(source, R.id.aaas_rlv, "field 'mAaasRlv'", RecyclerView.class);
    target.mAapsTitle = Utils.findRequiredViewAsType(source, R.id.aaps_title, "field 'mAapsTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorApplyStep1Activity target = this.target;
    // A cleared target marks that unbind already ran, so a repeated call fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAaasRlv = null;
    target.mAapsTitle = null;
  }
}
