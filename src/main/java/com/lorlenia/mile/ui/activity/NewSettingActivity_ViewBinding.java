/*
 * Wires NewSettingActivity's views: the constructor finds the title bar and seven tappable items
 * in the given root, stores them in the activity's fields, and sends every tap on the seven items
 * to the activity's click method, which tells them apart by view id. Each tappable view is also
 * kept in a field here so unbind can detach its listener after nulling the activity's fields.
 * unbind can run only once; a second call throws.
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

public class NewSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private NewSettingActivity target;

  /**
   * One field per tappable view, so unbind can still reach each one after the activity's own
   * fields are set to null.
   */
  private View imgBackView;

  private View accountSecurityView;

  private View protocolView;

  private View aboutView;

  private View feedbackView;

  private View clearCacheView;

  private View logoutView;

  @UiThread
  public NewSettingActivity_ViewBinding(NewSettingActivity target) {
    // Uses the window's decor view as root, so the layout must already be inflated into the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSettingActivity_ViewBinding(final NewSettingActivity target, View source) {
    this.target = target;

    View view;
    // The title bar has no listener, so only its field is set; a missing id or wrong type throws
    // here with the quoted field name.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'click'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // The debounced listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Same pattern for each item: find it as a View, cast it to SettingItemView for the field,
    // keep the View for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.item_account_security, "field 'item_account_security' and method 'click'");
    target.item_account_security = Utils.castView(view, R.id.item_account_security, "field 'item_account_security'", SettingItemView.class);
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_protocol, "field 'item_protocol' and method 'click'");
    target.item_protocol = Utils.castView(view, R.id.item_protocol, "field 'item_protocol'", SettingItemView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "field 'item_about' and method 'click'");
    target.item_about = Utils.castView(view, R.id.item_about, "field 'item_about'", SettingItemView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'item_feedback' and method 'click'");
    target.item_feedback = Utils.castView(view, R.id.item_feedback, "field 'item_feedback'", SettingItemView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clear_cache, "field 'item_clear_cache' and method 'click'");
    target.item_clear_cache = Utils.castView(view, R.id.item_clear_cache, "field 'item_clear_cache'", SettingItemView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "field 'item_logout' and method 'click'");
    target.item_logout = Utils.castView(view, R.id.item_logout, "field 'item_logout'", SettingItemView.class);
    logoutView = view;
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
    NewSettingActivity target = this.target;
    // Fails fast on a second unbind instead of calling setOnClickListener on fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.item_account_security = null;
    target.item_protocol = null;
    target.item_about = null;
    target.item_feedback = null;
    target.item_clear_cache = null;
    target.item_logout = null;

    // Listeners are removed through the kept views, not the activity fields, because those were
    // just cleared.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
