/*
 * Builds a search results area as a pager holding a single result page, with the tab strip hidden.
 * initView inflates the content view and finds the pager, which initData then fills, so initView
 * must run first. searchAction forwards each search key to every page the adapter has created. The
 * current page gets a true flag, and the others get false.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseSearchActivity;
import com.lorlenia.mile.base.BaseSearchFragment;
import com.lorlenia.mile.ui.contract.BaseSearchContract;
import com.lorlenia.mile.ui.fragment.search.SearchRecordShackFragment;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 伴奏搜索界面
 */
public class RecordShackSearchActivity extends BaseSearchActivity {
    /**
     * Inflated with no parent and handed out through getSearchResultContentView.
     */
    private View mContentView;
    private SmartTabLayout mSmartTabLayout;
    private CustomViewPager mCustomViewPager;
    private FragmentPagerItemAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        mContentView = View.inflate(this, R.layout.content_discover_search_view, null);
        mSmartTabLayout = mContentView.findViewById(R.id.cdsv_smart_tab);
        mCustomViewPager = mContentView.findViewById(R.id.cdsv_view_pager);

        // mBsEtKey comes from the base search activity; only its hint is changed here.
        mBsEtKey.setHint("搜索伴奏");
    }

    @Override
    protected void initData(BaseSearchContract.IBaseSearchPresenter presenter) {
        super.initData(presenter);

        Bundle headBundle = new Bundle();
        headBundle.putInt("type", 2);

        Bundle vipBundle = new Bundle();
        vipBundle.putInt("type", 3);

        // Only one page is registered, so getCount() is 1 and searchAction loops once.
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("免费", SearchRecordShackFragment.class)
                .create());

        mCustomViewPager.setAdapter(mAdapter);
        mSmartTabLayout.setViewPager(mCustomViewPager);
        // With just one page the tabs have nothing to switch between, so they are hidden after
        // being wired to the pager.
        mSmartTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void searchAction(String key) {

        // Posting defers the loop until queued UI work has run. getPage returns null for a page
        // the adapter has not created yet, so such a page gets no search call.
        mCustomViewPager.post(() -> {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                BaseSearchFragment fragment = (BaseSearchFragment) mAdapter.getPage(i);
                if (fragment != null) {
                    // The second argument tells each fragment whether it is the page now shown.
                    fragment.searchAction(key, mCustomViewPager.getCurrentItem() == i);
                }
            }
        });
    }

    @Override
    public View getSearchResultContentView() {
        return mContentView;
    }
}
