/*
 * Looks up by id each of the five views that InteractFragment marks with @BindView, checks its
 * type and stores it in the fragment's field. unbind clears those fields and drops the fragment
 * reference.
 */
package com.lorlenia.mile.ui.fragment.play;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class InteractFragment_ViewBinding implements Unbinder {
  private InteractFragment target;

  @UiThread
  public InteractFragment_ViewBinding(InteractFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, and it names the quoted field in that error.
    target.mFiRlvGift = Utils.findRequiredViewAsType(source, R.id.fi_rlv_gift, "field 'mFiRlvGift'", RecyclerView.class);
    target.mFiTvCoinNumber = Utils.findRequiredViewAsType(source, R.id.fi_tv_coin_number, "field 'mFiTvCoinNumber'", TextView.class);
    target.mFiBtGiveGift = Utils.findRequiredViewAsType(source, R.id.fi_bt_give_gift, "field 'mFiBtGiveGift'", TextView.class);
    target.mFiTvComment = Utils.findRequiredViewAsType(source, R.id.fi_tv_comment, "field 'mFiTvComment'", TextView.class);
    target.mFiRlvComment = Utils.findRequiredViewAsType(source, R.id.fi_rlv_comment, "field 'mFiRlvComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractFragment target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFiRlvGift = null;
    target.mFiTvCoinNumber = null;
    target.mFiBtGiveGift = null;
    target.mFiTvComment = null;
    target.mFiRlvComment = null;
  }
}
