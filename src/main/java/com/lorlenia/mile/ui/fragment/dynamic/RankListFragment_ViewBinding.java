/*
 * Connects a RankListFragment to its inflated layout. The constructor looks up five views by id in
 * the given root view, checks each one's type and assigns it to the matching fragment field.
 * unbind reverses this by nulling those same fields, and it works only once per binding.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlenia.mile.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, and names
    // the quoted field in its message, so the layout ids and these field types must change
    // together.
    target.mFrlWeekRank = Utils.findRequiredViewAsType(source, R.id.frl_week_rank, "field 'mFrlWeekRank'", RecyclerView.class);
    target.mFrlSmartTab = Utils.findRequiredViewAsType(source, R.id.frl_smart_tab, "field 'mFrlSmartTab'", SmartTabLayout.class);
    target.mFrlViewPager = Utils.findRequiredViewAsType(source, R.id.frl_view_pager, "field 'mFrlViewPager'", ViewPager.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mFrlFreshLayout = Utils.findRequiredViewAsType(source, R.id.frl_fresh_layout, "field 'mFrlFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    // A second unbind throws because the first one cleared target, and clearing target before the
    // fields keeps this binding from touching the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrlWeekRank = null;
    target.mFrlSmartTab = null;
    target.mFrlViewPager = null;
    target.mAppBar = null;
    target.mFrlFreshLayout = null;
  }
}
