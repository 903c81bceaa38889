/*
 * Binds the activity's five view fields to their layout views and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument one looks up
 * each id under source, and the lookup fails if a view is missing or of the wrong type. unbind
 * nulls the target reference before clearing every bound field.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  @UiThread
  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target, View source) {
    this.target = target;

    target.mArnaEtName = Utils.findRequiredViewAsType(source, R.id.arna_et_name, "field 'mArnaEtName'", EditText.class);
    target.mArnaEtPhone = Utils.findRequiredViewAsType(source, R.id.arna_et_phone, "field 'mArnaEtPhone'", EditText.class);
    target.mArnaBtSelectCity = Utils.findRequiredViewAsType(source, R.id.arna_bt_select_city, "field 'mArnaBtSelectCity'", TextView.class);
    target.mArnaAuthImgRlv = Utils.findRequiredViewAsType(source, R.id.arna_auth_img_rlv, "field 'mArnaAuthImgRlv'", RecyclerView.class);
    target.mArnaBtCommit = Utils.findRequiredViewAsType(source, R.id.arna_bt_commit, "field 'mArnaBtCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArnaEtName = null;
    target.mArnaEtPhone = null;
    target.mArnaBtSelectCity = null;
    target.mArnaAuthImgRlv = null;
    target.mArnaBtCommit = null;
  }
}
