/*
 * Shows two tabs in a ViewPager linked to a SmartTabLayout. The first tab holds HaveBeatsFragment
 * and the second holds CollectVideoListFragment with a type argument of 1. A separate button opens
 * BoughtBeatsActivity.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.activity.buybeat.BoughtBeatsActivity;
import com.lorlenia.mile.ui.fragment.my.HaveBeatsFragment;
import com.lorlenia.mile.ui.fragment.video.CollectVideoListFragment;
import com.lorlenia.mile.utils.ClickUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HaveBeatsActivity extends BaseActivity {


    @BindView(R.id.ahb_smart_tab)
    SmartTabLayout mAhbSmartTab;
    @BindView(R.id.ahv_view_pager)
    ViewPager mAhvViewPager;
    @BindView(R.id.ahb_bt_bought_beats)
    LinearLayout mAhbBtBoughtBeats;



    @Override
    protected int setLayoutId() {
        return R.layout.activity_have_beats;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Argument bundle passed only to the second tab's fragment; the first tab gets none.
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("已点伴奏", HaveBeatsFragment.class)
                .add("最近观看", CollectVideoListFragment.class,bundle)
                .create());
        mAhvViewPager.setAdapter(adapter);
        // Linked after the adapter is set, because the tab strip builds its tabs from that
        // adapter's titles.
        mAhbSmartTab.setViewPager(mAhvViewPager);

    }

    @Override
    protected void initListener() {
        mAhbBtBoughtBeats.setOnClickListener(v -> {
            // BoughtBeatsActivity opens only when ClickUtil.hasExecute returns true for this
            // click.
            if (ClickUtil.hasExecute())startActivity(BoughtBeatsActivity.class);
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveInstanceState) {

    }

}
