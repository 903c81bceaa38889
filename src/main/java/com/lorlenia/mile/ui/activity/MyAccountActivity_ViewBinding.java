/*
 * Binds MyAccountActivity's two radio buttons, its radio group and its CustomViewPager by id. Each
 * lookup throws an exception if the id is absent or the view is of another type. unbind() releases
 * the activity and nulls all four fields. It can run only once: the stored target is cleared
 * first, so a second call throws IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.CustomViewPager;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // The decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    target.mAmaRbGold = Utils.findRequiredViewAsType(source, R.id.ama_rb_gold, "field 'mAmaRbGold'", RadioButton.class);
    target.mAmaRb8Coin = Utils.findRequiredViewAsType(source, R.id.ama_rb_8_coin, "field 'mAmaRb8Coin'", RadioButton.class);
    target.mAmaRg = Utils.findRequiredViewAsType(source, R.id.ama_rg, "field 'mAmaRg'", RadioGroup.class);
    target.mAmaVp = Utils.findRequiredViewAsType(source, R.id.ama_vp, "field 'mAmaVp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmaRbGold = null;
    target.mAmaRb8Coin = null;
    target.mAmaRg = null;
    target.mAmaVp = null;
  }
}
