/*
 * Binds MyBankCardActivity's RecyclerView, SwipeRefreshLayout and TitleBar fields to views found
 * by id, and sets them to null again in unbind. The one-argument constructor searches the activity
 * window's decor view, and the other searches the given root.
 */
package com.lorlenia.mile.ui.activity.bank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field name in its
    // message.
    target.mAmbRlv = Utils.findRequiredViewAsType(source, R.id.amb_rlv, "field 'mAmbRlv'", RecyclerView.class);
    target.mAmbFreshLayout = Utils.findRequiredViewAsType(source, R.id.amb_fresh_layout, "field 'mAmbFreshLayout'", SwipeRefreshLayout.class);
    target.mAmbcTitle = Utils.findRequiredViewAsType(source, R.id.ambc_title, "field 'mAmbcTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they must not be used
    // after unbind.
    target.mAmbRlv = null;
    target.mAmbFreshLayout = null;
    target.mAmbcTitle = null;
  }
}
