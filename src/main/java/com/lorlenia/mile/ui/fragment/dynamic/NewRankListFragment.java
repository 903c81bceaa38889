/*
 * Shows the ranking screen: three weekly person rankings in WeekRankView rows, a pager of two
 * WeekSongRankFragment pages and a three-column grid of city song lists, all under a
 * swipe-to-refresh layout. initView builds the adapters and shows the spinner, and initData
 * creates the child pages and asks the presenter to load. The contract callbacks below then fill
 * the views and cache the rankings that the click listeners read. Pulling to refresh repeats the
 * same load.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.CitySongListInfo;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.EverydayRecommendActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.activity.ranklist.AllCitySongListActivity;
import com.lorlenia.mile.ui.activity.ranklist.RankListDetailsActivity;
import com.lorlenia.mile.ui.adapter.RankListAdapter;
import com.lorlenia.mile.ui.adapter.RankListCitySongListAdapter;
import com.lorlenia.mile.ui.contract.NewRankListContract;
import com.lorlenia.mile.ui.presenter.NewRankListPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.WeekRankView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class NewRankListFragment extends BaseFragment<NewRankListContract.INewRankListPresenter> implements
    NewRankListContract.INewRankListView {

  @BindView(R.id.fnrl_vp)
  ViewPager mFnrlVp;


  @BindView(R.id.fnrl_n_scroll_view)
  NestedScrollView mNestedScrollView;
  @BindView(R.id.rnrl_tv_city_title)
  TextView mRnrlCityTitle;
  @BindView(R.id.fnrl_rlv_city_song_list)
  RecyclerView mFnrlRlvCitySongList;
  @BindView(R.id.rnrl_layout_city)
  LinearLayout mRnrlLayoutCity;
  @BindView(R.id.rnrl_wrv_income)
  WeekRankView mRnrlWrvIncome;
  @BindView(R.id.rnrl_wrv_consume)
  WeekRankView mRnrlWrvConsume;
  @BindView(R.id.rnrl_wrv_study)
  WeekRankView mRnrlWrvStudy;
  @BindView(R.id.rnrl_fresh_layout)
  SwipeRefreshLayout mRnrlFreshLayout;
  @BindView(R.id.fnrl_study_title)
  TextView mStudyTitle;


  /**
   * Child pages of the pager, created in initData; loadRankProductionSuccess casts every entry to
   * WeekSongRankFragment.
   */
  private ArrayList<Fragment> mFragments;
  private RankListAdapter mFragmentAdapter;
  /**
   * Rankings for the three rows, looked up by keys 1, 2 and 3 in loadRankDataSuccess; null until a
   * non-empty result arrives.
   */
  private RankInfo mInComeRankInfo;
  private RankInfo mConsumeRankInfo;
  private RankInfo mStudyRankInfo;


  /**
   * Looked up by keys 4, 5 and 6 and passed with the matching row's ranking to the details screen;
   * each may be null even when its row entry is not.
   */
  private RankInfo mInComeRankInfoTotal;
  private RankInfo mConsumeRankInfoTotal;
  private RankInfo mStudyRankInfoTotal;

  /**
   * Last list received from the presenter, stored even when empty.
   */
  private ArrayList<RankInfo> data;

  private RankListCitySongListAdapter mCityAdapter;

  @Override protected NewRankListContract.INewRankListPresenter setPresenter() {
    return new NewRankListPresenter(this);
  }

  @Override protected int setLayoutId() {
    return R.layout.fragment_new_rank_list;
  }

  @Override protected void initView(View rootView) {
    super.initView(rootView);
    mFragmentAdapter = new RankListAdapter(getChildFragmentManager());
    mFnrlVp.setAdapter(mFragmentAdapter);

    mFnrlVp.setPageMargin(SizeUtils.dp2px(15));

    mNestedScrollView.setSmoothScrollingEnabled(false);

    mFnrlRlvCitySongList.setLayoutManager(new GridLayoutManager(mContext, 3));
    // The spacing is set for three columns to match the grid layout manager above, so a column
    // count change must be made in both places.
    mFnrlRlvCitySongList.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(4), false));

    mCityAdapter = new RankListCitySongListAdapter(R.layout.item_rank_list_city_song_list, null);
    mFnrlRlvCitySongList.setAdapter(mCityAdapter);

    // The spinner shows from the start and stays until hideFreshLayout is called.
    mRnrlFreshLayout.setRefreshing(true);

  }

  @Override public void initData(NewRankListContract.INewRankListPresenter presenter) {
    mFragments = new ArrayList<>();
    Bundle bundle = new Bundle();
    // Only the second page receives a type argument of 4; the first page has no arguments, which
    // is what tells the two otherwise identical pages apart.
    bundle.putInt("type", 4);

    mFragments.add(new WeekSongRankFragment());
    WeekSongRankFragment rankFragment = new WeekSongRankFragment();
    rankFragment.setArguments(bundle);
    mFragments.add(rankFragment);
    // The pages are handed to the adapter before loadData, and a production result later pushes
    // data into these same fragment instances.
    mFragmentAdapter.setFragments(mFragments);

    presenter.loadData();
  }

  @Override protected void initListener() {
    // If ClickUtil.hasExecute returns false the click is dropped. The details screen opens only
    // once this row's ranking has loaded, but the stat events are recorded in either case.
    mRnrlWrvIncome.setAllBtClickListener(view -> {
      if (!ClickUtil.hasExecute()) return;
      if (mInComeRankInfo != null) {
        RankListDetailsActivity.start(mContext, mInComeRankInfo, mInComeRankInfoTotal);
      }
      rankClickEvent(mRnrlWrvIncome.getType());
      StatManage.hotBangMainAllTouchEvent(mContext);
    });

    mRnrlWrvConsume.setAllBtClickListener(view -> {
      if (!ClickUtil.hasExecute()) return;
      if (mConsumeRankInfo != null) {
        RankListDetailsActivity.start(mContext, mConsumeRankInfo, mConsumeRankInfoTotal);
      }
      rankClickEvent(mRnrlWrvConsume.getType());
      StatManage.hotBangMainAllTouchEvent(mContext);
    });

    mRnrlWrvStudy.setAllBtClickListener(view -> {
      if (!ClickUtil.hasExecute()) return;
      if (mStudyRankInfo != null) {
        RankListDetailsActivity.start(mContext, mStudyRankInfo, mStudyRankInfoTotal);
      }
      rankClickEvent(mRnrlWrvStudy.getType());
      StatManage.hotBangMainAllTouchEvent(mContext);
    });

    // Opens the tapped person's profile; the AuthorInfo is built with 0 and the row item's icon,
    // user id and account.
    mRnrlWrvIncome.setOnUserIconClickListener(t -> {
      if (!ClickUtil.hasExecute()) return;
      AuthorInfo authorInfo = new AuthorInfo(0, t.iconImg, t.userId, t.account);
      UserDetailsActivity.start(mActivity, authorInfo);
      rankClickEvent(mRnrlWrvIncome.getType());
      StatManage.hotBangMainAllTouchEvent(mContext);
    });

    mRnrlWrvConsume.setOnUserIconClickListener(t -> {
      if (!ClickUtil.hasExecute()) return;
      AuthorInfo authorInfo = new AuthorInfo(0, t.iconImg, t.userId, t.account);
      UserDetailsActivity.start(mActivity, authorInfo);
      rankClickEvent(mRnrlWrvConsume.getType());
      StatManage.hotBangMainAllTouchEvent(mContext);
    });

    mRnrlWrvStudy.setOnUserIconClickListener(t -> {
      if (!ClickUtil.hasExecute()) return;
      AuthorInfo authorInfo = new AuthorInfo(0, t.iconImg, t.userId, t.account);
      UserDetailsActivity.start(mActivity, authorInfo);
      rankClickEvent(mRnrlWrvStudy.getType());
      StatManage.hotBangMainAllTouchEvent(mContext);
    });

    // Pull-to-refresh repeats the full load; the spinner is cleared only through hideFreshLayout.
    mRnrlFreshLayout.setOnRefreshListener(() -> getPresenter().loadData());

    mCityAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (!ClickUtil.hasExecute()) return;
      StatManage.hotBangMainAllTouchEvent(mContext);
      CitySongListInfo info = mCityAdapter.getItem(position);
      // The trailing item added by loadCitySuccess has isAll set and opens the full city list
      // titled with the current header text. Other items go to EverydayRecommendActivity with 5,
      // the city name and list id only when their status is 1; otherwise only the stat event is
      // recorded.
      if (info.isAll) {
        AllCitySongListActivity.start(mActivity, mRnrlCityTitle.getText().toString());
      } else {
        if (info.status != 1) return;
        EverydayRecommendActivity.start(mActivity, 5, info.cityName, info.musicListId);
      }
    });
  }

  /**
   * Types 1, 2 and 3 each record a different all-touch stat event; any other value records
   * nothing.
   */
  private void rankClickEvent(int type) {
    if (type == 1) {
      StatManage.incomeBangAllTouchEvent(mContext);
    } else if (type == 2) {
      StatManage.consumerBangAllTouchEvent(mContext);
    } else if (type == 3) {
      StatManage.fightingBangAllTouchEvent(mContext);
    }
  }

  @Override protected void onSaveState(Bundle outState) {

  }

  @Override protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  @Override public void loadCityError(ApiHttpException e) {
    toast(e.getMessage());
  }

  @Override public void loadCitySuccess(String title, List<CitySongListInfo> cityList,
      int songListStatus) {
    if (cityList != null) {
      // Appends an isAll marker as the last grid item, which changes the caller's list. A null
      // list goes to the adapter unchanged, with no marker.
      cityList.add(new CitySongListInfo(true));
    }
    // The city section is visible only when songListStatus is 0; the adapter and title are updated
    // even when it is hidden.
    mRnrlLayoutCity.setVisibility(songListStatus == 0 ? View.VISIBLE : View.GONE);
    mCityAdapter.setNewData(cityList);
    mRnrlCityTitle.setText(title);
  }

  @Override public void loadRankDataError(ApiHttpException e) {
    toast(e.getMessage());
  }

  @Override public void loadRankDataSuccess(ArrayList<RankInfo> data) {
    this.data = data;
    // When the list is empty, the earlier rankings and cached fields are kept as they were.
    if (ListUtil.isEmpty(this.data)) return;
    // Each lookup passes a probe RankInfo built from a key; the null checks below cover a key that
    // yields no entry.
    mInComeRankInfo = ListUtil.getObj(this.data, new RankInfo(1));
    mConsumeRankInfo = ListUtil.getObj(this.data, new RankInfo(2));
    mStudyRankInfo = ListUtil.getObj(this.data, new RankInfo(3));

    mInComeRankInfoTotal = ListUtil.getObj(this.data, new RankInfo(4));
    mConsumeRankInfoTotal = ListUtil.getObj(this.data, new RankInfo(5));
    mStudyRankInfoTotal = ListUtil.getObj(this.data, new RankInfo(6));

    LogUtils.i("mInComeRankInfoTotal >> " + mInComeRankInfoTotal);
    LogUtils.i("mConsumeRankInfoTotal >> " + mConsumeRankInfoTotal);
    LogUtils.i("mStudyRankInfoTotal >> " + mStudyRankInfoTotal);
    if (mInComeRankInfo != null) {
      mRnrlWrvIncome.setTitle(mInComeRankInfo.name);
      mRnrlWrvIncome.setData(mInComeRankInfo.rankingPersonList);
    }
    if (mConsumeRankInfo != null) {
      mRnrlWrvConsume.setTitle(mConsumeRankInfo.name);
      mRnrlWrvConsume.setData(mConsumeRankInfo.rankingPersonList);
    }
    // Unlike the other two rows, the study row's title goes to a separate TextView instead of
    // setTitle.
    if (mStudyRankInfo != null) {
      mStudyTitle.setText(mStudyRankInfo.name);
      mRnrlWrvStudy.setData(mStudyRankInfo.rankingPersonList);
    }
  }

  @Override public void hideFreshLayout() {
    // Stops the spinner started in initView or by a pull.
    mRnrlFreshLayout.setRefreshing(false);
  }

  @Override public void loadRankProductionError(ApiHttpException e) {
    toast(e.getMessage());
  }

  @Override public void loadRankProductionSuccess(RankProductionInfo rankProduction) {
    // Every child page receives the same production object; the cast holds because initData only
    // adds WeekSongRankFragment instances.
    if (rankProduction == null) return;
    for (Fragment fragment : mFragments) {
      ((WeekSongRankFragment) fragment).setData(rankProduction);
    }
  }
}
