/*
 * Looks up the fragment's four annotated views by id in the given root and assigns them to its
 * fields, each one required and cast to its type; unbind sets those fields back to null.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

/**
 * 录音棚
 */
public class RecordShackFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fields; null after unbind.
   */
  private RecordShackFragment target;

  @UiThread
  public RecordShackFragment_ViewBinding(RecordShackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted field
    // name is used in that error message.
    target.mFrsRlvHotBgm = Utils.findRequiredViewAsType(source, R.id.frs_rlv_hot_bgm, "field 'mFrsRlvHotBgm'", RecyclerView.class);
    target.mFrsFreshLayout = Utils.findRequiredViewAsType(source, R.id.frs_fresh_layout, "field 'mFrsFreshLayout'", SwipeRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.frs_title_bar,"field 'mTitleBar'", TitleBar.class);
    target.mTvCarCount = Utils.findRequiredViewAsType(source,R.id.frs_tv_car_count, "field 'mTvCarCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordShackFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrsRlvHotBgm = null;
    target.mFrsFreshLayout = null;
    target.mTitleBar = null;
    target.mTvCarCount = null;
  }
}
