/*
 * Links the account-use-detail layout to its activity by filling the title bar, the three tab
 * headers with their labels and underlines, and the content container. It sets no listeners,
 * because the activity wires its own clicks in initListener. unbind clears every field it filled
 * and can run only once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class AccountUseDetailActivity_ViewBinding implements Unbinder {
  private AccountUseDetailActivity target;

  @UiThread
  public AccountUseDetailActivity_ViewBinding(AccountUseDetailActivity target) {
    // With no root given, lookups search the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountUseDetailActivity_ViewBinding(AccountUseDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception that
    // names the field.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rlayout_all_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_all_tab, "field 'rlayout_all_tab'", RelativeLayout.class);
    target.tv_all_tab = Utils.findRequiredViewAsType(source, R.id.tv_all_tab, "field 'tv_all_tab'", TextView.class);
    target.img_all_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_all_tab_under_label, "field 'img_all_tab_under_label'", ImageView.class);
    target.rlayout_income_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_income_tab, "field 'rlayout_income_tab'", RelativeLayout.class);
    target.tv_income_tab = Utils.findRequiredViewAsType(source, R.id.tv_income_tab, "field 'tv_income_tab'", TextView.class);
    target.img_income_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_income_tab_under_label, "field 'img_income_tab_under_label'", ImageView.class);
    target.rlayout_expenses_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_expenses_tab, "field 'rlayout_expenses_tab'", RelativeLayout.class);
    target.tv_expenses_tab = Utils.findRequiredViewAsType(source, R.id.tv_expenses_tab, "field 'tv_expenses_tab'", TextView.class);
    target.img_expenses_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_expenses_tab_under_label, "field 'img_expenses_tab_under_label'", ImageView.class);
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountUseDetailActivity target = this.target;
    // A second call throws, because the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field on the activity, so any code that touches these views after unbind
    // gets null.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.rlayout_all_tab = null;
    target.tv_all_tab = null;
    target.img_all_tab_under_label = null;
    target.rlayout_income_tab = null;
    target.tv_income_tab = null;
    target.img_income_tab_under_label = null;
    target.rlayout_expenses_tab = null;
    target.tv_expenses_tab = null;
    target.img_expenses_tab_under_label = null;
    target.flayout_content = null;
  }
}
