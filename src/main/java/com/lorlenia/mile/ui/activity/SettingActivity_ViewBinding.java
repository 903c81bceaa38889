/*
 * Binds SettingActivity's nine view fields to their layout ids and sets them back to null on
 * unbind. The one-argument constructor looks them up under the activity's decor view.
 * findRequiredViewAsType fails at binding time when an id is absent or its view has the wrong
 * class.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.UserIconView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as released.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mAsImg = Utils.findRequiredViewAsType(source, R.id.as_img, "field 'mAsImg'", UserIconView.class);
    target.mAsAccount = Utils.findRequiredViewAsType(source, R.id.as_account, "field 'mAsAccount'", TextView.class);
    target.mAsLogout = Utils.findRequiredViewAsType(source, R.id.as_logout, "field 'mAsLogout'", TextView.class);
    target.mAsFeedback = Utils.findRequiredViewAsType(source, R.id.as_feedback, "field 'mAsFeedback'", TextView.class);
    target.mBtCleanCache = Utils.findRequiredViewAsType(source, R.id.as_bt_clean_cache, "field 'mBtCleanCache'", TextView.class);
    // mLayoutUser is declared as a plain View, so it is looked up without a class check.
    target.mLayoutUser = Utils.findRequiredView(source, R.id.as_layout_user, "field 'mLayoutUser'");
    target.mAsBtIntroduce = Utils.findRequiredViewAsType(source, R.id.as_bt_introduce, "field 'mAsBtIntroduce'", TextView.class);
    target.mAsVersion = Utils.findRequiredViewAsType(source, R.id.as_version, "field 'mAsVersion'", TextView.class);
    target.mCallServicePhone = Utils.findRequiredViewAsType(source, R.id.as_bt_call_service_phone, "field 'mCallServicePhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws here rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAsImg = null;
    target.mAsAccount = null;
    target.mAsLogout = null;
    target.mAsFeedback = null;
    target.mBtCleanCache = null;
    target.mLayoutUser = null;
    target.mAsBtIntroduce = null;
    target.mAsVersion = null;
    target.mCallServicePhone = null;
  }
}
