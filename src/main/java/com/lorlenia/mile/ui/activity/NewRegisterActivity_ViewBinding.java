/*
 * Connects NewRegisterActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's package-visible fields. For the four tappable views it also keeps a private
 * reference and attaches a listener that forwards to target.click. unbind() reverses all of this,
 * clearing every field and listener, and may run only once per binding.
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

public class NewRegisterActivity_ViewBinding implements Unbinder {
  private NewRegisterActivity target;

  /**
   * The four private view references let unbind detach listeners even after the matching activity
   * fields have been set to null.
   */
  private View imgBackView;

  private View tvCountDownView;

  private View imgAgreeProtocolView;

  private View tvRegisterView;

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target) {
    // Binds against the window's decor view, so every id is searched for in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRegisterActivity_ViewBinding(final NewRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'click'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second tap that arrives before the first
    // has been handled, so a quick double tap reaches click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down' and method 'click'");
    target.tv_count_down = Utils.castView(view, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    tvCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.et_captcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'et_captcha'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_agree_protocol, "field 'img_agree_protocol' and method 'click'");
    target.img_agree_protocol = Utils.castView(view, R.id.img_agree_protocol, "field 'img_agree_protocol'", ImageView.class);
    imgAgreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'click'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind call throw
    // instead of clearing again.
    NewRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.et_phone = null;
    target.tv_count_down = null;
    target.et_captcha = null;
    target.et_password = null;
    target.img_agree_protocol = null;
    target.tv_protocol = null;
    target.tv_register = null;

    // Listeners are removed through the saved views because the target's fields were just cleared
    // above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvCountDownView.setOnClickListener(null);
    tvCountDownView = null;
    imgAgreeProtocolView.setOnClickListener(null);
    imgAgreeProtocolView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
