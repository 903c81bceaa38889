/*
 * Binds the fragment's RecyclerView into mFbsRlv from a supplied root view and nulls it on unbind.
 * A second unbind throws because target is already null.
 */
package com.lorlenia.mile.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

/**
 * Binds the search fragment's list; subclasses without bindings of their own are bound through it.
 */
public class BaseSearchFragment_ViewBinding implements Unbinder {
  private BaseSearchFragment target;

  @UiThread
  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    this.target = target;

    // Throws if fbs_rlv is missing under source or is not a RecyclerView.
    target.mFbsRlv = Utils.findRequiredViewAsType(source, R.id.fbs_rlv, "field 'mFbsRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFbsRlv = null;
  }
}
