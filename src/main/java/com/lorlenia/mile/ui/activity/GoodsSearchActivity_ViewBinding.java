/*
 * Binds GoodsSearchActivity's annotated view fields to views found by id under a root view, with a
 * type check, and nulls them again in unbind. The one-argument constructor takes the activity
 * window's decor view as that root, so it must run after the layout has been set. unbind can
 * succeed only once, because it clears its own target before clearing the fields.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity target;

  @UiThread
  public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's class does not match; the quoted field
    // name appears in that error message.
    target.clayout_search_bar = Utils.findRequiredViewAsType(source, R.id.clayout_search_bar, "field 'clayout_search_bar'", ConstraintLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", TextView.class);
    target.img_clean = Utils.findRequiredViewAsType(source, R.id.img_clean, "field 'img_clean'", ImageView.class);
    target.rlayout_search = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'rlayout_search'", RelativeLayout.class);
    target.rlayout_module_history = Utils.findRequiredViewAsType(source, R.id.rlayout_module_history, "field 'rlayout_module_history'", RelativeLayout.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so callbacks that still run must not touch
    // them.
    target.clayout_search_bar = null;
    target.img_back = null;
    target.et_search = null;
    target.img_clean = null;
    target.rlayout_search = null;
    target.rlayout_module_history = null;
    target.img_delete = null;
    target.rv_history = null;
  }
}
