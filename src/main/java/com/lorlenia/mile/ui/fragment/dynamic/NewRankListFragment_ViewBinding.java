/*
 * Assigns the ten annotated view fields of a NewRankListFragment from its inflated root and sets
 * them to null on unbind. Binding happens once, in the constructor, on the UI thread. unbind
 * clears the stored target before touching any field, so a second unbind throws instead of running
 * again.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.WeekRankView;

public class NewRankListFragment_ViewBinding implements Unbinder {
  private NewRankListFragment target;

  @UiThread
  public NewRankListFragment_ViewBinding(NewRankListFragment target, View source) {
    this.target = target;

    // These ids must match the BindView annotations on the fragment; a missing id or a view of
    // another class makes the lookup throw, naming the field in the message.
    target.mFnrlVp = Utils.findRequiredViewAsType(source, R.id.fnrl_vp, "field 'mFnrlVp'", ViewPager.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.fnrl_n_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mFnrlRlvCitySongList = Utils.findRequiredViewAsType(source, R.id.fnrl_rlv_city_song_list, "field 'mFnrlRlvCitySongList'", RecyclerView.class);
    target.mRnrlCityTitle = Utils.findRequiredViewAsType(source, R.id.rnrl_tv_city_title, "field 'mRnrlCityTitle'", TextView.class);
    target.mRnrlLayoutCity = Utils.findRequiredViewAsType(source, R.id.rnrl_layout_city, "field 'mRnrlLayoutCity'", LinearLayout.class);
    // All three rank rows are cast to WeekRankView, so each layout entry must be that class or a
    // subclass for the fragment's listeners and setData calls to work.
    target.mRnrlWrvIncome = Utils.findRequiredViewAsType(source, R.id.rnrl_wrv_income, "field 'mRnrlWrvIncome'", WeekRankView.class);
    target.mRnrlWrvConsume = Utils.findRequiredViewAsType(source, R.id.rnrl_wrv_consume, "field 'mRnrlWrvConsume'", WeekRankView.class);
    target.mRnrlWrvStudy = Utils.findRequiredViewAsType(source, R.id.rnrl_wrv_study, "field 'mRnrlWrvStudy'", WeekRankView.class);
    target.mRnrlFreshLayout = Utils.findRequiredViewAsType(source, R.id.rnrl_fresh_layout, "field 'mRnrlFreshLayout'", SwipeRefreshLayout.class);
    target.mStudyTitle = Utils.findRequiredViewAsType(source, R.id.fnrl_study_title, "field 'mStudyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code that reads these fields gets null, so it must not run after the
    // view is unbound.
    target.mFnrlVp = null;
    target.mNestedScrollView = null;
    target.mFnrlRlvCitySongList = null;
    target.mRnrlCityTitle = null;
    target.mRnrlLayoutCity = null;
    target.mRnrlWrvIncome = null;
    target.mRnrlWrvConsume = null;
    target.mRnrlWrvStudy = null;
    target.mRnrlFreshLayout = null;
    target.mStudyTitle = null;
  }
}
