/*
 * Binds the twelve @BindView fields of GoldAccountFragment from the given root view and sets them
 * to null in unbind, after which any access to them in the fragment gets null.
 */
package com.lorlenia.mile.ui.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;

public class GoldAccountFragment_ViewBinding implements Unbinder {
  private GoldAccountFragment target;

  @UiThread
  public GoldAccountFragment_ViewBinding(GoldAccountFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails when the id is absent from the layout or the view
    // cannot be cast to the given class, so layout mismatches show up at bind time rather than at
    // first use.
    target.mFgaBtWithdraw = Utils.findRequiredViewAsType(source, R.id.fga_bt_withdraw, "field 'mFgaBtWithdraw'", TextView.class);
    target.mFgaTvTotal = Utils.findRequiredViewAsType(source, R.id.fga_tv_total, "field 'mFgaTvTotal'", TextView.class);
    target.mFgaWeekTotal = Utils.findRequiredViewAsType(source, R.id.fga_week_total, "field 'mFgaWeekTotal'", TextView.class);
    target.mFgaWithdraw = Utils.findRequiredViewAsType(source, R.id.fga_withdraw, "field 'mFgaWithdraw'", TextView.class);
    target.mFgaRlv = Utils.findRequiredViewAsType(source, R.id.fga_rlv, "field 'mFgaRlv'", RecyclerView.class);
    target.mFgaShopImg = Utils.findRequiredViewAsType(source, R.id.fga_shop_img, "field 'mFgaShopImg'", SelectableRoundedImageView.class);
    target.mFgaTime = Utils.findRequiredViewAsType(source, R.id.fga_time, "field 'mFgaTime'", TextView.class);
    target.mFgaTypeDesc = Utils.findRequiredViewAsType(source, R.id.fga_type_desc, "field 'mFgaTypeDesc'", TextView.class);
    // mFgaLine is declared as a plain View, so it uses findRequiredView without a type check.
    target.mFgaLine = Utils.findRequiredView(source, R.id.fga_line, "field 'mFgaLine'");
    target.mFgaTypeDesc1 = Utils.findRequiredViewAsType(source, R.id.fga_type_desc_1, "field 'mFgaTypeDesc1'", TextView.class);
    target.mFgaFreshLayout = Utils.findRequiredViewAsType(source, R.id.fga_fresh_layout, "field 'mFgaFreshLayout'", SwipeRefreshLayout.class);
    // The field mFaBtExpansion has a different prefix from its id fga_bt_expansion; renaming the
    // field in the fragment needs the same change in both assignments here.
    target.mFaBtExpansion = Utils.findRequiredViewAsType(source, R.id.fga_bt_expansion, "field 'mFaBtExpansion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldAccountFragment target = this.target;
    // Target is read into a local before the field is cleared, so the fields below can still be
    // set to null while a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFgaBtWithdraw = null;
    target.mFgaTvTotal = null;
    target.mFgaWeekTotal = null;
    target.mFgaWithdraw = null;
    target.mFgaRlv = null;
    target.mFgaShopImg = null;
    target.mFgaTime = null;
    target.mFgaTypeDesc = null;
    target.mFgaLine = null;
    target.mFgaTypeDesc1 = null;
    target.mFgaFreshLayout = null;
    target.mFaBtExpansion = null;
  }
}
