/*
 * Connects NewResetPasswordActivity to its layout: the two-argument constructor finds each
 * required view under the given root, stores it in the activity's fields, and routes taps on the
 * back image, the countdown text and the reset text to the activity's click method. unbind
 * reverses this by nulling those fields and detaching the three listeners, and may run only once
 * per binding.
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

public class NewResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as cleared, which unbind checks.
   */
  private NewResetPasswordActivity target;

  /**
   * Tappable views are kept here as well as in the activity so unbind can remove their listeners
   * after the activity's fields are nulled.
   */
  private View imgBackView;

  private View tvCountDownView;

  private View tvResetView;

  @UiThread
  public NewResetPasswordActivity_ViewBinding(NewResetPasswordActivity target) {
    // Binds against the window's decor view, so the layout must already be set, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewResetPasswordActivity_ViewBinding(final NewResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    // Found as a plain View first because it serves both the typed field and the listener; the
    // message names field and method for the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'click'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, and
    // passes the tapped view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down' and method 'click'");
    target.tv_count_down = Utils.castView(view, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.et_captcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'et_captcha'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'click'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails at the check above instead of touching
    // nulled fields.
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.et_phone = null;
    target.tv_count_down = null;
    target.et_captcha = null;
    target.et_password = null;
    target.tv_protocol = null;
    target.tv_reset = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
