/*
 * Shows the three-tab dynamic home page (recommend, ranking list and focus) with buttons for the
 * play list, for search and for a draggable 8TV entry. init subscribes to Update8TVButtonObserver
 * and destroy unsubscribes. In between, each DayRecommendBanner pushed by that observer decides
 * whether the 8TV button and the ranking-list new badge are visible. initView places the badge
 * beside the tab titles, and initData wires the pager to the tab strip. initListener hooks the
 * clicks, including a re-tap on the recommend tab that broadcasts a refresh through
 * RecommendFreshObserver.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.DayRecommendBanner;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.RecommendFreshObserver;
import com.lorlenia.mile.observer.Update8TVButtonObserver;
import com.lorlenia.mile.ui.activity.DiscoverSearchActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.video.VideoIndexActivity;
import com.lorlenia.mile.ui.contract.DynamicContract;
import com.lorlenia.mile.ui.fragment.dynamic.NewRankListFragment;
import com.lorlenia.mile.ui.fragment.dynamic.RecommendFragment;
import com.lorlenia.mile.ui.wedget.CustomGifImageView;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.DragFloatActionButton;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import rx.Subscription;

public class DynamicFragment extends BaseFragment<DynamicContract.IDynamicPresenter> implements DynamicContract.IDynamicView, ISubject<DayRecommendBanner> {
    @BindView(R.id.df_smart_tab)
    SmartTabLayout mDfSmartTab;
    @BindView(R.id.df_view_pager)
    CustomViewPager mDfViewPager;
    @BindView(R.id.fd_play_list)
    CustomGifImageView mFdPlayList;
    @BindView(R.id.fd_bt_search)
    ImageView mFdBtSearch;
    @BindView(R.id.fr_bt_8_tv)
    DragFloatActionButton mFrBt8Tv;

    @BindView(R.id.df_tv_new)
    ImageView mDfTvNew;

    private Subscription mCheckCardSubscribe;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected DynamicContract.IDynamicPresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        //订阅8TV按钮的更新
        Update8TVButtonObserver.getInstance().register(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        //配置new图标位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mDfTvNew.getLayoutParams());
        Paint mPaint = new Paint();
        mPaint.setTextSize(SizeUtils.sp2px(14));
        // The left margin is the width of the two-character recommend title drawn at 14sp,
        // doubled, plus 48dp. For example, at density 3 with the text measuring 84px, the margin
        // is 84*2 + 144 = 312px, and the top margin is 4dp, or 12px.
        params.setMargins((int) (mPaint.measureText("推荐") * 2f + SizeUtils.dp2px(48)), SizeUtils.dp2px(4), 0, 0);
        mDfTvNew.setLayoutParams(params);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void initData(DynamicContract.IDynamicPresenter presenter) {
        Bundle bundleSpecial = new Bundle();
        // The focus tab reuses RecommendFragment and is told apart only by this type argument of
        // -2; the recommend tab gets no arguments.
        bundleSpecial.putInt("type", -2);

        FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(mContext)
                .add(getString(R.string.recommend), RecommendFragment.class)
                .add(getString(R.string.rank_list), NewRankListFragment.class)
                .add(getString(R.string.focus), RecommendFragment.class, bundleSpecial)
                .create());
        mDfViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
        mDfViewPager.setOffscreenPageLimit(3);
        mDfSmartTab.setViewPager(mDfViewPager);
    }

    @Override
    protected void initListener() {
        mFdPlayList.setOnClickListener(v -> {
            // Clicks go ahead only when ClickUtil.hasExecute() returns true; otherwise the click
            // is dropped.
            if(!ClickUtil.hasExecute()){
                return;
            }
            PlayActivity.start(mActivity, null);
        });
        mFdBtSearch.setOnClickListener(v -> {
            if(!ClickUtil.hasExecute()){
                return;
            }
            startActivity(DiscoverSearchActivity.class);
        });
        mDfSmartTab.setOnTabClickListener(position -> {
            int curIndex = mDfViewPager.getCurrentItem();
            // Only a tap on the recommend tab while it is already showing triggers a refresh;
            // tapping it from another page just switches to it.
            if (position == 0 && curIndex == position) {
                RecommendFreshObserver.getInstance().notifyAllSubject();
            }
        });
        mFrBt8Tv.setOnClickListener(v -> {
            if(!ClickUtil.hasExecute()){
                return;
            }
            startActivity(VideoIndexActivity.class);
        });
    }

    private void update8TVUI(DayRecommendBanner dayRecommendBean) {
        // A null banner hides the 8TV button; otherwise isShow8TV decides.
        if (dayRecommendBean == null) {
            mFrBt8Tv.setVisibility(View.GONE);
        } else {
            mFrBt8Tv.setVisibility(dayRecommendBean.isShow8TV() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        Update8TVButtonObserver.getInstance().unRegister(this);
    }

    @Override
    public void notifyFromObserver(DayRecommendBanner o) {
        // Both views follow the same banner, so a null banner hides both the 8TV button and the
        // new badge.
        update8TVUI(o);
        updateNewUI(o);
    }

    /**
     * 更新new图标的显示
     */
    private void updateNewUI(DayRecommendBanner o) {
        // The badge shows only when rankingNew equals 1. Any other value hides it and returns
        // before the image load, so rankingNewUrl is read only when the badge is shown.
        if(o != null && o.rankingNew == 1){
            mDfTvNew.setVisibility(View.VISIBLE);
        }else{
            mDfTvNew.setVisibility(View.GONE);
            return;
        }
        LoadImageUtil.loadNetImage(mContext, o.rankingNewUrl, mDfTvNew);
    }
}
