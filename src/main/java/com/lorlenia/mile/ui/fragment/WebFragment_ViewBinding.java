/*
 * Connects WebFragment's two @BindView fields to views in the inflated layout and sets them back
 * to null on unbind.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so a
    // layout mismatch shows up here at bind time.
    target.mWaViewStub = Utils.findRequiredViewAsType(source, R.id.wa_view_stub, "field 'mWaViewStub'", ViewStub.class);
    target.mFwSuccessView = Utils.findRequiredViewAsType(source, R.id.fw_success_view, "field 'mFwSuccessView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaViewStub = null;
    target.mFwSuccessView = null;
  }
}
