/*
 * Connects EqualizerActivity's annotated view fields to the views in its layout and clears them on
 * unbind. Each field is found by id and cast to its declared type, including the custom
 * EqCurveView and TitleBar. The string passed with each lookup names the field for the error
 * raised when a view is missing or has the wrong type. unbind() nulls all six fields and may be
 * called only once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.EqCurveView;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class EqualizerActivity_ViewBinding implements Unbinder {
  private EqualizerActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public EqualizerActivity_ViewBinding(EqualizerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target for unbind() and assigns all six view fields from source. These bindings must
   * be complete before the activity's initView uses the RecyclerView and the curve view.
   */
  @UiThread
  public EqualizerActivity_ViewBinding(EqualizerActivity target, View source) {
    this.target = target;

    target.mAqRlv = Utils.findRequiredViewAsType(source, R.id.aq_rlv, "field 'mAqRlv'", RecyclerView.class);
    target.mAqEqView = Utils.findRequiredViewAsType(source, R.id.aq_eq_view, "field 'mAqEqView'", EqCurveView.class);
    target.mAeTvEffectName = Utils.findRequiredViewAsType(source, R.id.ae_tv_effect_name, "field 'mAeTvEffectName'", TextView.class);
    target.mAeIvEffectIcon = Utils.findRequiredViewAsType(source, R.id.ae_iv_effect_icon, "field 'mAeIvEffectIcon'", ImageView.class);
    target.mAeBtCustom = Utils.findRequiredViewAsType(source, R.id.ae_bt_custom, "field 'mAeBtCustom'", LinearLayout.class);
    target.mAeTitle = Utils.findRequiredViewAsType(source, R.id.ae_title, "field 'mAeTitle'", TitleBar.class);
  }

  /**
   * The stored target is nulled first, so a second unbind() finds null and throws
   * IllegalStateException instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EqualizerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAqRlv = null;
    target.mAqEqView = null;
    target.mAeTvEffectName = null;
    target.mAeIvEffectIcon = null;
    target.mAeBtCustom = null;
    target.mAeTitle = null;
  }
}
