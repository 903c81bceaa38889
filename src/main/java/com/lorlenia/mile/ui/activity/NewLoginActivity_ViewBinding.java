/*
 * Binds eight views of the login layout into NewLoginActivity's fields and routes taps on four of
 * them (register, forgot password, agreement image and login) to the activity's single click
 * method. That method tells the views apart with getId. Each clickable view is also stored here,
 * so unbind can detach its listener. unbind must run exactly once, after which the activity's view
 * fields are null.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  /**
   * One saved view per clickable field, kept so unbind can remove listeners after the activity
   * fields are cleared.
   */
  private View tv_register_view;

  private View tv_forget_password_view;

  private View img_agree_protocol_view;

  private View tv_login_view;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    View view;
    // The description names both the field and the click method and appears only in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'click'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tv_register_view = view;
    // Every listener forwards to the same click method, so adding a clickable view needs both a
    // listener here and a matching case in that method's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The input fields are bound without listeners; the activity attaches its own text watchers to
    // them.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'click'");
    target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    tv_forget_password_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_agree_protocol, "field 'img_agree_protocol' and method 'click'");
    target.img_agree_protocol = Utils.castView(view, R.id.img_agree_protocol, "field 'img_agree_protocol'", ImageView.class);
    img_agree_protocol_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'click'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tv_login_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // Throws on a repeated call because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.tv_register = null;
    target.et_phone = null;
    target.et_password = null;
    target.tv_forget_password = null;
    target.img_agree_protocol = null;
    target.tv_protocol = null;
    target.tv_login = null;

    // Listeners are removed through the saved views, since the activity's fields are already null
    // at this point.
    tv_register_view.setOnClickListener(null);
    tv_register_view = null;
    tv_forget_password_view.setOnClickListener(null);
    tv_forget_password_view = null;
    img_agree_protocol_view.setOnClickListener(null);
    img_agree_protocol_view = null;
    tv_login_view.setOnClickListener(null);
    tv_login_view = null;
  }
}
