/*
 * Shows the collection screen as four swipeable tabs, each a fragment for one kind of collected
 * item, with a SmartTabLayout strip kept in step with the ViewPager.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.my.CollectSingleFragment;
import com.lorlenia.mile.ui.fragment.my.CollectSongListFragment;
import com.lorlenia.mile.ui.fragment.shop.CollectShopListFragment;
import com.lorlenia.mile.ui.fragment.video.CollectVideoListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * <p>描述：收藏</p>
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.smart_tab)
    SmartTabLayout mSmartTab;
    @BindView(R.id.ac_view_pager)
    ViewPager mAcViewPager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Tab titles and fragment classes pair up in order, and the adapter creates each fragment
        // from its class through the support fragment manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("单曲", CollectSingleFragment.class)
                        .add("歌单", CollectSongListFragment.class)
                        .add("视频", CollectVideoListFragment.class)
                        .add("商品", CollectShopListFragment.class)
                        .create()
        );

        mAcViewPager.setAdapter(adapter);
        // The tab strip must be attached after the pager has its adapter, because it builds its
        // tabs from that adapter.
        mSmartTab.setViewPager(mAcViewPager);
        // With four pages, a limit of 4 keeps all of them alive: from any tab the other three are
        // in range, so switching tabs never recreates a fragment.
        mAcViewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
