/*
 * Shows one music style as four tabs that reuse the search fragments, each tab filtered by the
 * style's codeId. The StyleClass comes from the intent, gives the title and fills one argument
 * Bundle per tab. No presenter is used, and the listener and state hooks do nothing.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.ui.fragment.search.SearchAuthorFragment;
import com.lorlenia.mile.ui.fragment.search.SearchBeatsFragment;
import com.lorlenia.mile.ui.fragment.search.SearchSongListFragment;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class SongListByStyleActivity extends BaseActivity {

    @BindView(R.id.aslbs_title)
    TitleBar mAslbsTitle;
    @BindView(R.id.aslbs_smart_tab)
    SmartTabLayout mAslbsSmartTab;
    @BindView(R.id.aslbs_view_pager)
    CustomViewPager mAslbsViewPager;

    private FragmentPagerItemAdapter mAdapter;
    public static void start(Context context, StyleClass styleClass) {
        Intent intent = new Intent(context, SongListByStyleActivity.class);
        intent.putExtra("style_class", styleClass);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_song_list_by_style;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    /**
     * Set in initData from the style_class extra that start writes.
     */
    private StyleClass styleClass;

    @Override
    protected void initData(IPresenter presenter) {
        styleClass = (StyleClass) getIntent().getSerializableExtra("style_class");
        mAslbsTitle.setTitle(styleClass.codeName);

        // The Beats and single-song tabs both use SearchBeatsFragment; only their type value, 1 or
        // 2, tells them apart, and every tab gets the same style_id.
        Bundle beatBundle = new Bundle();
        beatBundle.putInt("type", 1);//搜索页面传入标记
        beatBundle.putInt("style_id", styleClass.codeId);

        Bundle songBundle = new Bundle();
        songBundle.putInt("type", 2);//搜索页面传入标记
        songBundle.putInt("style_id", styleClass.codeId);

        // The song list and producer tabs get only style_id, with no type.
        Bundle songListBundle = new Bundle();
        songListBundle.putInt("style_id", styleClass.codeId);

        Bundle authorBundle = new Bundle();
        authorBundle.putInt("style_id", styleClass.codeId);

        // The order of the add calls fixes the page positions 0 to 3: Beats, 单曲, 歌单, 制作人.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("Beats", SearchBeatsFragment.class,beatBundle)
                        .add("单曲", SearchBeatsFragment.class,songBundle)
                        .add("歌单", SearchSongListFragment.class,songListBundle)
                        .add("制作人", SearchAuthorFragment.class,authorBundle)
                        .create());
        mAslbsViewPager.setAdapter(mAdapter);
        mAslbsSmartTab.setViewPager(mAslbsViewPager);
        // With four pages, a limit of 4 keeps every created page alive while tabs switch, since
        // each page has at most three neighbours.
        mAslbsViewPager.setOffscreenPageLimit(4);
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
