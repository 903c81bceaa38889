/*
 * Finds the fragment's RecyclerView and WithHorizontalSwipeRefreshLayout by id in the given root
 * view and assigns them to the fragment's fields; unbind nulls both fields. The required lookups
 * fail at bind time on a missing id or a wrong view type. A second unbind throws
 * IllegalStateException because the first clears target.
 */
package com.lorlenia.mile.ui.fragment.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.WithHorizontalSwipeRefreshLayout;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.mFvlRlv = Utils.findRequiredViewAsType(source, R.id.fvl_rlv, "field 'mFvlRlv'", RecyclerView.class);
    target.mFvlFreshLayout = Utils.findRequiredViewAsType(source, R.id.fvl_fresh_layout, "field 'mFvlFreshLayout'", WithHorizontalSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFvlRlv = null;
    target.mFvlFreshLayout = null;
  }
}
