/*
 * Links the seven annotated view fields of WeekSongRankFragment to views in an inflated layout.
 * The constructor looks up each id in source through findRequiredViewAsType and stores the result
 * in the fragment. unbind sets every field back to null and drops the target, so the fragment's
 * views cannot be used afterwards.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class WeekSongRankFragment_ViewBinding implements Unbinder {
  private WeekSongRankFragment target;

  @UiThread
  public WeekSongRankFragment_ViewBinding(WeekSongRankFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the stated class, and the quoted field
    // name appears in the error when it does not.
    target.mFwsrRlv = Utils.findRequiredViewAsType(source, R.id.fwsr_rlv, "field 'mFwsrRlv'", RecyclerView.class);
    target.mFwsrAllNumber = Utils.findRequiredViewAsType(source, R.id.fwsr_all_number, "field 'mFwsrAllNumber'", TextView.class);
    target.mFwsrPlayAll = Utils.findRequiredViewAsType(source, R.id.fwsr_play_all, "field 'mFwsrPlayAll'", LinearLayout.class);
    target.mFwsrCollect = Utils.findRequiredViewAsType(source, R.id.fwsr_collect, "field 'mFwsrCollect'", TextView.class);
    target.mFwsrSuccessView = Utils.findRequiredViewAsType(source, R.id.fwsr_success_view, "field 'mFwsrSuccessView'", LinearLayout.class);
    target.mFwsrIvTop = Utils.findRequiredViewAsType(source, R.id.fwsr_iv_top, "field 'mFwsrIvTop'", ImageView.class);
    target.mFwsrLayoutTop = Utils.findRequiredViewAsType(source, R.id.fwsr_layout_top, "field 'mFwsrLayoutTop'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSongRankFragment target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFwsrRlv = null;
    target.mFwsrAllNumber = null;
    target.mFwsrPlayAll = null;
    target.mFwsrCollect = null;
    target.mFwsrSuccessView = null;
    target.mFwsrIvTop = null;
    target.mFwsrLayoutTop = null;
  }
}
