/*
 * Links the account-and-security layout to its activity. It fills the activity's view fields from
 * a root view and attaches debouncing click listeners that forward to the activity's click method.
 * It keeps its own references to the clickable views so unbind can detach those listeners, and
 * unbind also clears the activity's fields. The binding is meant to be made once and unbound once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.SettingItemView;

public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
  private AccountAndSecurityActivity target;

  private View imgBackView;

  private View itemPhoneView;

  private View itemPasswordView;

  private View itemRealNameView;

  private View itemEmailView;

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target) {
    // With no root given, lookups search the whole window through its decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the layout has no view with
    // this id or the view has the wrong type.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    View view;
    // The view is found once and kept in both the activity field and imgBackView, so unbind can
    // later remove the listener from the same instance.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'click'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // Each of the five clickable views gets its own debouncing listener, and all of them call the
    // same click method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Only bound as a field; no listener is set, matching its absence from the click list.
    target.item_paozhi_id = Utils.findRequiredViewAsType(source, R.id.item_paozhi_id, "field 'item_paozhi_id'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.item_phone, "field 'item_phone' and method 'click'");
    target.item_phone = Utils.castView(view, R.id.item_phone, "field 'item_phone'", SettingItemView.class);
    itemPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_password, "field 'item_password' and method 'click'");
    target.item_password = Utils.castView(view, R.id.item_password, "field 'item_password'", SettingItemView.class);
    itemPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_real_name, "field 'item_real_name' and method 'click'");
    target.item_real_name = Utils.castView(view, R.id.item_real_name, "field 'item_real_name'", SettingItemView.class);
    itemRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_email, "field 'item_email' and method 'click'");
    target.item_email = Utils.castView(view, R.id.item_email, "field 'item_email'", SettingItemView.class);
    itemEmailView = view;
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
    AccountAndSecurityActivity target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.item_paozhi_id = null;
    target.item_phone = null;
    target.item_password = null;
    target.item_real_name = null;
    target.item_email = null;

    // Listeners are removed before the references are dropped, so a later tap on a surviving view
    // cannot call into the unbound activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    itemPhoneView.setOnClickListener(null);
    itemPhoneView = null;
    itemPasswordView.setOnClickListener(null);
    itemPasswordView = null;
    itemRealNameView.setOnClickListener(null);
    itemRealNameView = null;
    itemEmailView.setOnClickListener(null);
    itemEmailView = null;
  }
}
