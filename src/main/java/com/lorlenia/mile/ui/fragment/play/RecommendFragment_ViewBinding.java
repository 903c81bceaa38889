/*
 * Looks up by id each of the five views that RecommendFragment marks with @BindView, checks its
 * type and assigns it to the matching field. unbind nulls those fields and releases the fragment.
 */
package com.lorlenia.mile.ui.fragment.play;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is absent from the layout or the view is of another type, and the
    // quoted field name appears in that error.
    target.mFrpTvTitle = Utils.findRequiredViewAsType(source, R.id.frp_tv_title, "field 'mFrpTvTitle'", TextView.class);
    target.mFrpRlv = Utils.findRequiredViewAsType(source, R.id.frp_rlv, "field 'mFrpRlv'", RecyclerView.class);
    target.mFrpSuccessView = Utils.findRequiredViewAsType(source, R.id.frp_success_view, "field 'mFrpSuccessView'", LinearLayout.class);
    target.mFrpTvBeatTitle = Utils.findRequiredViewAsType(source, R.id.frp_tv_beat_title, "field 'mFrpTvBeatTitle'", TextView.class);
    target.mFrpBeatRlv = Utils.findRequiredViewAsType(source, R.id.frp_beat_rlv, "field 'mFrpBeatRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // The reference is already null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrpTvTitle = null;
    target.mFrpRlv = null;
    target.mFrpSuccessView = null;
    target.mFrpTvBeatTitle = null;
    target.mFrpBeatRlv = null;
  }
}
