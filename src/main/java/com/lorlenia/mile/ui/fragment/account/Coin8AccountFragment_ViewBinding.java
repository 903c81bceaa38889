/*
 * Binds Coin8AccountFragment's six @BindView fields from the given root view: two total texts, the
 * web view stub and three buttons. unbind sets them to null.
 */
package com.lorlenia.mile.ui.fragment.account;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class Coin8AccountFragment_ViewBinding implements Unbinder {
  private Coin8AccountFragment target;

  @UiThread
  public Coin8AccountFragment_ViewBinding(Coin8AccountFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, before the
    // fragment uses the field.
    target.mFgaTvTotal = Utils.findRequiredViewAsType(source, R.id.fga_tv_total, "field 'mFgaTvTotal'", TextView.class);
    target.mFgaWeekTotal = Utils.findRequiredViewAsType(source, R.id.fga_week_total, "field 'mFgaWeekTotal'", TextView.class);
    target.mFc8aViewStub = Utils.findRequiredViewAsType(source, R.id.fc8a_view_stub, "field 'mFc8aViewStub'", ViewStub.class);
    target.mFc8aBtTransfer = Utils.findRequiredViewAsType(source, R.id.fc8a_bt_transfer, "field 'mFc8aBtTransfer'", TextView.class);
    target.mFc8aBtShopDeduction = Utils.findRequiredViewAsType(source, R.id.fc8a_bt_shop_deduction, "field 'mFc8aBtShopDeduction'", TextView.class);
    target.mFc8aBtWithdraw = Utils.findRequiredViewAsType(source, R.id.fc8a_bt_withdraw, "field 'mFc8aBtWithdraw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Coin8AccountFragment target = this.target;
    // unbind works once. The target is cleared first, so a second call throws, and afterwards any
    // access to these fields in the fragment sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFgaTvTotal = null;
    target.mFgaWeekTotal = null;
    target.mFc8aViewStub = null;
    target.mFc8aBtTransfer = null;
    target.mFc8aBtShopDeduction = null;
    target.mFc8aBtWithdraw = null;
  }
}
