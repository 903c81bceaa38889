/*
 * Binds RegisterOrForgetPwdActivity's title, account, code, password, checkbox and action views by
 * id, and clears them on unbind. Construction needs the layout already set, and unbind may run
 * only once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

/**
 * Binds RegisterOrForgetPwdActivity's views to its fields by id.
 */
public class RegisterOrForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run.
   */
  private RegisterOrForgetPwdActivity target;

  @UiThread
  public RegisterOrForgetPwdActivity_ViewBinding(RegisterOrForgetPwdActivity target) {
    // The decor view is the lookup root, covering the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOrForgetPwdActivity_ViewBinding(RegisterOrForgetPwdActivity target, View source) {
    // A missing id or mismatched view class throws immediately, naming the field.
    this.target = target;

    target.mArofpTitleView = Utils.findRequiredViewAsType(source, R.id.arofp_title_view, "field 'mArofpTitleView'", TitleBar.class);
    target.mArofpEtAccount = Utils.findRequiredViewAsType(source, R.id.arofp_et_account, "field 'mArofpEtAccount'", EditText.class);
    target.mArofpEtCode = Utils.findRequiredViewAsType(source, R.id.arofp_et_code, "field 'mArofpEtCode'", EditText.class);
    target.mArofpBtGetCode = Utils.findRequiredViewAsType(source, R.id.arofp_bt_get_code, "field 'mArofpBtGetCode'", TextView.class);
    target.mArofpEtPwd = Utils.findRequiredViewAsType(source, R.id.arofp_et_pwd, "field 'mArofpEtPwd'", EditText.class);
    target.mArofpBtRegister = Utils.findRequiredViewAsType(source, R.id.arofp_bt_register, "field 'mArofpBtRegister'", TextView.class);
    target.mArofpCb = Utils.findRequiredViewAsType(source, R.id.arofp_cb, "field 'mArofpCb'", CheckBox.class);
    target.mArofpBtGetProtocol = Utils.findRequiredViewAsType(source, R.id.arofp_bt_get_protocol, "field 'mArofpBtGetProtocol'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrForgetPwdActivity target = this.target;
    // Guards against a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the bound views.
    target.mArofpTitleView = null;
    target.mArofpEtAccount = null;
    target.mArofpEtCode = null;
    target.mArofpBtGetCode = null;
    target.mArofpEtPwd = null;
    target.mArofpBtRegister = null;
    target.mArofpCb = null;
    target.mArofpBtGetProtocol = null;
  }
}
