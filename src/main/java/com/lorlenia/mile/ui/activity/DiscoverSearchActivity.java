/*
 * A search screen that shows results in six tabs, each a search fragment in a view pager inside a
 * content view handed to the base search activity. Some tabs reuse the same fragment class with a
 * "type" argument to set them apart. Each search keyword is sent to every fragment the adapter has
 * created, telling each whether it is the visible tab. Stats calls mark the page's start in init
 * and its end in destroy.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseSearchActivity;
import com.lorlenia.mile.base.BaseSearchFragment;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.contract.BaseSearchContract;
import com.lorlenia.mile.ui.fragment.search.SearchAuthorFragment;
import com.lorlenia.mile.ui.fragment.search.SearchBeatsFragment;
import com.lorlenia.mile.ui.fragment.search.SearchSongListFragment;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class DiscoverSearchActivity extends BaseSearchActivity {

    private View mContentView;
    private SmartTabLayout mSmartTabLayout;
    private CustomViewPager mCustomViewPager;
    private FragmentPagerItemAdapter mAdapter;

    @Override
    protected void init() {
        super.init();
        StatManage.searchPageStart();
    }

    @Override
    protected void initView() {
        super.initView();

        // Inflated without a parent; the base class places it through getSearchResultContentView.
        mContentView = View.inflate(this,R.layout.content_discover_search_view,null);
        mSmartTabLayout = mContentView.findViewById(R.id.cdsv_smart_tab);
        mCustomViewPager = mContentView.findViewById(R.id.cdsv_view_pager);

        // The hint invites searching by producer, singer, user, genre or work title.
        mBsEtKey.setHint("搜索制作人/歌手/用户/曲风/作品名");
    }

    @Override
    protected void initData(BaseSearchContract.IBaseSearchPresenter presenter) {
        super.initData(presenter);

        // The "单曲" tab reuses SearchBeatsFragment with type 2, and the "歌手" and "用户" tabs reuse
        // SearchAuthorFragment with types 5 and 6; "Beats" and "制作人" get no type argument.
        Bundle bundle = new Bundle();
        bundle.putInt("type",2);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",5);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",6);

        mSmartTabLayout.setDistributeEvenly(false);
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("Beats",SearchBeatsFragment.class)
                .add("单曲",SearchBeatsFragment.class,bundle)
                .add("歌单",SearchSongListFragment.class)
                .add("制作人",SearchAuthorFragment.class)
                .add("歌手",SearchAuthorFragment.class,bundle1)
                .add("用户",SearchAuthorFragment.class,bundle2)
                .create());

        mCustomViewPager.setAdapter(mAdapter);
        mSmartTabLayout.setViewPager(mCustomViewPager);
        // With six pages, a limit of 6 keeps every page alive once created, so keyword searches
        // reach tabs other than the visible one.
        mCustomViewPager.setOffscreenPageLimit(6);

    }


    @Override
    public void searchAction(String keyWorld) {
        // Posted to run after pending layout; pages not yet created return null and are skipped,
        // and only the current tab is told it is visible.
        mCustomViewPager.post(() -> {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                BaseSearchFragment fragment = (BaseSearchFragment) mAdapter.getPage(i);
                if(fragment !=null){
                    fragment.searchAction(keyWorld,mCustomViewPager.getCurrentItem() == i);
                }
            }
        });
    }

    @Override
    public View getSearchResultContentView() {
        return mContentView;
    }

    @Override
    public void destroy() {
        super.destroy();
        StatManage.searchPageEnd();
    }
}
