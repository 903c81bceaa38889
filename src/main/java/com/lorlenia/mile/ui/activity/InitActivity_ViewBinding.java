/*
 * Attaches the login and register TextViews of InitActivity's layout to its fields through ID
 * lookups under a root view. unbind() clears both fields and throws if called a second time.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class InitActivity_ViewBinding implements Unbinder {
  private InitActivity target;

  @UiThread
  public InitActivity_ViewBinding(InitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitActivity_ViewBinding(InitActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the ID is absent under source
    // or the view is not a TextView.
    target.mAiBtLogin = Utils.findRequiredViewAsType(source, R.id.ai_bt_login, "field 'mAiBtLogin'", TextView.class);
    target.mAiBtRegister = Utils.findRequiredViewAsType(source, R.id.ai_bt_register, "field 'mAiBtRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAiBtLogin = null;
    target.mAiBtRegister = null;
  }
}
