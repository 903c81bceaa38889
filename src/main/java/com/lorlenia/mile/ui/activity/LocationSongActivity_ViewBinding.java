/*
 * ButterKnife binding for LocationSongActivity. It finds the RecyclerView by id in the given root
 * view, stores it on the activity, and clears it again in unbind.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class LocationSongActivity_ViewBinding implements Unbinder {
  private LocationSongActivity target;

  @UiThread
  public LocationSongActivity_ViewBinding(LocationSongActivity target) {
    // With no root given, it searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSongActivity_ViewBinding(LocationSongActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no als_rlv view or that view is not a RecyclerView.
    target.mAlsRlv = Utils.findRequiredViewAsType(source, R.id.als_rlv, "field 'mAlsRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSongActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlsRlv = null;
  }
}
