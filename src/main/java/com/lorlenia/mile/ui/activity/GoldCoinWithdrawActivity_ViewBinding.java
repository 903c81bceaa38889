/*
 * Binds GoldCoinWithdrawActivity's annotated view fields by looking up each id under a root view
 * and checking its type, then clears them on unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so it must run after the layout has been set.
 * img_right, tv_bank_name and tv_bank_number are not set here; the activity finds those itself in
 * initView.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class GoldCoinWithdrawActivity_ViewBinding implements Unbinder {
  private GoldCoinWithdrawActivity target;

  @UiThread
  public GoldCoinWithdrawActivity_ViewBinding(GoldCoinWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldCoinWithdrawActivity_ViewBinding(GoldCoinWithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class; the quoted text names the field in that error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_help = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'img_help'", ImageView.class);
    target.view_add_card = Utils.findRequiredViewAsType(source, R.id.view_add_card, "field 'view_add_card'", LinearLayout.class);
    target.view_bank_card = Utils.findRequiredViewAsType(source, R.id.view_bank_card, "field 'view_bank_card'", ConstraintLayout.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_available = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tv_available'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldCoinWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind call fails the null check above instead of
    // clearing the fields again.
    this.target = null;

    // Nulling each field releases the views held by the activity; the fields must not be used
    // after this.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_help = null;
    target.view_add_card = null;
    target.view_bank_card = null;
    target.et_money = null;
    target.tv_available = null;
    target.tv_confirm = null;
  }
}
