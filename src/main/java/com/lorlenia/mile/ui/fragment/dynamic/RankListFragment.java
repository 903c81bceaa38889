/*
 * Shows a weekly person ranking list above a tabbed pager of two WeekSongRankFragment pages,
 * inside an app bar layout and a swipe-to-refresh layout. initView sets the list's layout manager,
 * initData creates both adapters and starts the first load, and initListener wires up taps and
 * refresh. Pull-to-refresh is allowed only while the app bar is expanded, and a refresh reloads
 * both this list and the page currently shown. The loadSuccess and loadError callbacks stop the
 * spinner.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.ForbesInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.simp.AppBarStateChangeListener;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.adapter.WeekRankListAdapter;
import com.lorlenia.mile.ui.contract.RankListContract;
import com.lorlenia.mile.ui.presenter.RankListPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class RankListFragment extends BaseFragment<RankListContract.IRankListPresenter> implements
    RankListContract.IRankListView {

  @BindView(R.id.frl_fresh_layout)
  SwipeRefreshLayout mFrlFreshLayout;

  @BindView(R.id.frl_week_rank)
  RecyclerView mFrlWeekRank;
  @BindView(R.id.app_bar)
  AppBarLayout mAppBar;
  @BindView(R.id.frl_view_pager)
  ViewPager mFrlViewPager;

  @BindView(R.id.frl_smart_tab)
  SmartTabLayout mFrlSmartTab;

  private WeekRankListAdapter mAdapter;

  private FragmentPagerItemAdapter fragmentAdapter;

  @Override
  protected RankListContract.IRankListPresenter setPresenter() {
    return new RankListPresenter(this);
  }

  @Override protected int setLayoutId() {
    return R.layout.fragment_rank_list;
  }

  @Override protected void initView(View rootView) {
    super.initView(rootView);
    mFrlWeekRank.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override public void initData(RankListContract.IRankListPresenter presenter) {
    mAdapter = new WeekRankListAdapter(R.layout.item_week_rank_list, null);
    mFrlWeekRank.setAdapter(mAdapter);

    Bundle bundle = new Bundle();
    // The second tab gets type 4 in its arguments; the first tab gets none.
    bundle.putInt("type", 4);
    fragmentAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
        FragmentPagerItems.with(mContext)
            .add(R.string.week_song_rank, WeekSongRankFragment.class)
            .add(R.string.week_beats_rank, WeekSongRankFragment.class, bundle)
            .create());
    mFrlViewPager.setAdapter(fragmentAdapter);
    mFrlSmartTab.setViewPager(mFrlViewPager);

    // The spinner shows for the first load, then the layout is disabled until the app bar reports
    // the expanded state.
    mFrlFreshLayout.setRefreshing(true);
    presenter.loadData();

    mFrlWeekRank.setHasFixedSize(true);
    // With nested scrolling off, this list does not pass its scrolls on to an enclosing
    // nested-scrolling parent.
    mFrlWeekRank.setNestedScrollingEnabled(false);

    mFrlFreshLayout.setEnabled(false);
  }

  @Override protected void initListener() {
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (!ClickUtil.hasExecute()) return;
      StatManage.homeEvent(mContext);
      StatManage.homeBangAllTouch(mContext);
      // Opens the tapped entry's profile after recording two stat events; AuthorInfo takes 0, the
      // icon, the user id and the account.
      ForbesInfo rankInfo = mAdapter.getItem(position);
      // 跳到用户详情
      AuthorInfo authorInfo = new AuthorInfo(0, rankInfo.iconImg, rankInfo.userId, rankInfo.account);
      UserDetailsActivity.start(mContext, authorInfo);
    });

    mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
      @Override public void onStateChanged(AppBarLayout appBarLayout, State state) {
        // A refresh can start only when the app bar is expanded. On any other state the layout is
        // disabled unless a refresh is running, so an active spinner is not cut off.
        if (state == State.EXPANDED) {
          mFrlFreshLayout.setEnabled(true);
        } else {
          // 如果正在刷新，就不操作了
          if (!mFrlFreshLayout.isRefreshing()) {
            mFrlFreshLayout.setEnabled(false);
          }
        }
      }
    });

    mFrlFreshLayout.setOnRefreshListener(() -> {
      // Also reloads the visible page's own presenter. If that page has not been created yet or is
      // not a WeekSongRankFragment, the exception is printed and only the list reloads.
      getPresenter().loadData();
      // 刷新子Fragment
      try {
        ((WeekSongRankFragment) fragmentAdapter.getPage(mFrlViewPager.getCurrentItem())).getPresenter().loadData();
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  @Override protected void onSaveState(Bundle outState) {

  }

  @Override protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override public void loadError(ApiHttpException e) {
    // Both callbacks stop the spinner, so a finished load, whether it succeeded or failed, ends
    // the refresh.
    mFrlFreshLayout.setRefreshing(false);
    toast(e.getMessage());
  }

  @Override public void loadSuccess(List<ForbesInfo> list) {
    mAdapter.setNewData(list);
    mFrlFreshLayout.setRefreshing(false);
  }

  @Override public void onSupportVisible() {
    // Each visible or invisible switch records a matching start or end stat event, so the two
    // calls should stay paired.
    super.onSupportVisible();
    LogUtils.i("stat >> dynamicRankListStart");
    StatManage.dynamicRankListStart();
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    LogUtils.i("stat >> dynamicRankListEnd");
    StatManage.dynamicRankListEnd();
  }
}
