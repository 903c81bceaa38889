/*
 * Hosts two swipeable discover pages under a tab strip: DiscoverFragment first and
 * DynamicShoppingFragment second. initData builds the pager adapter on the child fragment manager,
 * links the tab strip to the pager, and then subscribes to ChangeToDiscoverShoppingObserver.
 * destroy drops that subscription. While subscribed, any notification from that observer moves the
 * pager to the shopping page.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.observer.ChangeToDiscoverShoppingObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.fragment.discover.DiscoverFragment;
import com.lorlenia.mile.ui.fragment.discover.DynamicShoppingFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * @Packagename com.lorlenia.mile.ui.fragment.home
 * @Description 发现主界面的容器
 */
public class DiscoverContainerFragment extends BaseFragment implements ISubject {
    @BindView(R.id.fdc_smart_tab)
    SmartTabLayout mFdcSmartTab;
    @BindView(R.id.fdc_view_pager)
    ViewPager mFdcViewPager;
    private FragmentPagerItemAdapter mAdapter;

    public static DiscoverContainerFragment newInstance(){
        return new DiscoverContainerFragment();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData(IPresenter presenter) {
        // Pages are created through the child fragment manager so they live inside this fragment;
        // the order of the add calls fixes their indexes, which puts the shopping page at index 1.
        mAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(mActivity)
                .add("音乐/门票", DiscoverFragment.class)
                .add("金币商城",DynamicShoppingFragment.class)
                .create());
        mFdcViewPager.setAdapter(mAdapter);
        // The tab strip is bound after the adapter is set so it can read the page titles from the
        // pager's adapter.
        mFdcSmartTab.setViewPager(mFdcViewPager);

        ChangeToDiscoverShoppingObserver.getInstance().register(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discover_container;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    public void notifyFromObserver(Object o) {
        // The payload is ignored, and any notification selects page 1, the shopping tab built in
        // initData. Posting to the pager's queue runs the switch later instead of changing pages
        // inside the notifying call.
        mFdcViewPager.post(() -> mFdcViewPager.setCurrentItem(1));
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Unregistering here pairs with the registration in initData, so the observer no longer
        // calls into a destroyed fragment.
        ChangeToDiscoverShoppingObserver.getInstance().unRegister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
}
