/*
 * Binds the eight view fields of EverydayRecommendActivity by resource id and clears them again on
 * unbind. The constructors look up each view under a root view and assign it straight into the
 * activity's fields. unbind nulls those fields and drops the target, so it can run only once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;

public class EverydayRecommendActivity_ViewBinding implements Unbinder {
  private EverydayRecommendActivity target;

  @UiThread
  public EverydayRecommendActivity_ViewBinding(EverydayRecommendActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EverydayRecommendActivity_ViewBinding(EverydayRecommendActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the quoted field if the id is missing or the view is of
    // another class.
    target.mAerImg = Utils.findRequiredViewAsType(source, R.id.aer_img, "field 'mAerImg'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mAerBtPlayAll = Utils.findRequiredViewAsType(source, R.id.aer_bt_play_all, "field 'mAerBtPlayAll'", TextView.class);
    target.mAerRlv = Utils.findRequiredViewAsType(source, R.id.aer_rlv, "field 'mAerRlv'", RecyclerView.class);
    target.mTvUpdateDate = Utils.findRequiredViewAsType(source, R.id.aer_tv_update_date, "field 'mTvUpdateDate'", TextView.class);
    target.mAerBtCollect = Utils.findRequiredViewAsType(source, R.id.aer_bt_collect, "field 'mAerBtCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EverydayRecommendActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbound.
    target.mAerImg = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mAerBtPlayAll = null;
    target.mAerRlv = null;
    target.mTvUpdateDate = null;
    target.mAerBtCollect = null;
  }
}
