/*
 * ButterKnife binding for LoginActivity. It finds the title bar, login button, account and
 * password inputs, forgot-password button, agreement link and checkbox by id. It assigns them to
 * the activity's fields and nulls them all in unbind.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the activity's window decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type. The string names the field for that error message.
    target.mAlTitleView = Utils.findRequiredViewAsType(source, R.id.al_title_view, "field 'mAlTitleView'", TitleBar.class);
    target.mAlBtLogin = Utils.findRequiredViewAsType(source, R.id.al_bt_login, "field 'mAlBtLogin'", TextView.class);
    target.mAlEtAccount = Utils.findRequiredViewAsType(source, R.id.al_et_account, "field 'mAlEtAccount'", EditText.class);
    target.mAlEtPwd = Utils.findRequiredViewAsType(source, R.id.al_et_pwd, "field 'mAlEtPwd'", EditText.class);
    target.mAlBtForgetPwd = Utils.findRequiredViewAsType(source, R.id.al_bt_forget_pwd, "field 'mAlBtForgetPwd'", TextView.class);
    target.mArofpBtGetProtocol = Utils.findRequiredViewAsType(source, R.id.arofp_bt_get_protocol, "field 'mArofpBtGetProtocol'", LinearLayout.class);
    target.mArofpCb = Utils.findRequiredViewAsType(source, R.id.arofp_cb, "field 'mArofpCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are nulled so the views are not held through the activity after unbinding.
    target.mAlTitleView = null;
    target.mAlBtLogin = null;
    target.mAlEtAccount = null;
    target.mAlEtPwd = null;
    target.mAlBtForgetPwd = null;
    target.mArofpBtGetProtocol = null;
    target.mArofpCb = null;
  }
}
