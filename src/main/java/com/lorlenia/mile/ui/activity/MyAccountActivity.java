/*
 * Switches between two account pages held in a view pager, driven by a radio group rather than a
 * presenter. initData builds the pager adapter and selects the page for the button that is
 * checked. initListener then moves the pager whenever the checked button changes.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.account.Coin8AccountFragment;
import com.lorlenia.mile.ui.fragment.account.GoldAccountFragment;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.ama_rb_gold)
    RadioButton mAmaRbGold;
    @BindView(R.id.ama_rb_8_coin)
    RadioButton mAmaRb8Coin;
    @BindView(R.id.ama_rg)
    RadioGroup mAmaRg;
    @BindView(R.id.ama_vp)
    CustomViewPager mAmaVp;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected IPresenter setPresenter() {
        // Returns no presenter, and none of this activity's logic uses one.
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Pages follow the order they are added: index 0 is GoldAccountFragment and index 1 is
        // Coin8AccountFragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("金币", GoldAccountFragment.class)
                .add("8币", Coin8AccountFragment.class)
                .create());
        mAmaVp.setAdapter(adapter);
        // The adapter is set first, so the page chosen here already exists.
        mAmaVp.setCurrentItem(getCurrentPage());
    }

    private int getCurrentPage() {
        // Only the gold button is read. If it is checked the result is 0, otherwise 1, so with
        // neither button checked the second page is shown.
        return mAmaRbGold.isChecked() ? 0 : 1;
    }

    @Override
    protected void initListener() {
        // checkedId is ignored, and the page is worked out again from the gold button's state.
        mAmaRg.setOnCheckedChangeListener((group, checkedId) -> mAmaVp.setCurrentItem(getCurrentPage()));
    }


    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
