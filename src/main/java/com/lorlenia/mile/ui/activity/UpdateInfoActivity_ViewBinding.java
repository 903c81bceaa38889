/*
 * Binds the three views that UpdateInfoActivity needs onto its fields by resource id, and clears
 * them in unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls the stored
 * target first, so a second call throws IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
    this.target = target;

    target.mAuiTitle = Utils.findRequiredViewAsType(source, R.id.aui_title, "field 'mAuiTitle'", TitleBar.class);
    target.mAuiEt = Utils.findRequiredViewAsType(source, R.id.aui_et, "field 'mAuiEt'", EditText.class);
    target.mAuiEt2 = Utils.findRequiredViewAsType(source, R.id.aui_et_2, "field 'mAuiEt2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuiTitle = null;
    target.mAuiEt = null;
    target.mAuiEt2 = null;
  }
}
