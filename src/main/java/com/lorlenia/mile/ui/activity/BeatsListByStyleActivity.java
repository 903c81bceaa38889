/*
 * Shows the beats of one style. It reads the StyleClass passed by start, puts its name in the
 * title bar, and hosts a single page labelled "免费": a SearchRecordShackFragment that gets the
 * style's codeId under "style_id". With only one page, the tab strip is hidden and the pager shows
 * that fragment alone.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.ui.fragment.search.SearchRecordShackFragment;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class BeatsListByStyleActivity extends BaseActivity {

    @BindView(R.id.ablbs_title)
    TitleBar mAblbsTitle;
    @BindView(R.id.ablbs_smart_tab)
    SmartTabLayout mAblbsSmartTab;
    @BindView(R.id.ablbs_view_pager)
    CustomViewPager mAblbsViewPager;
    private FragmentPagerItemAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_beats_list_by_style;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    /**
     * The StyleClass goes in as a Serializable extra so initData can cast getSerializableExtra
     * back; without it, sc is null and initData fails at sc.codeName.
     */
    public static void start(Context context,StyleClass sc) {
        Intent intent = new Intent(context, BeatsListByStyleActivity.class);
        intent.putExtra("style_class",sc);
        context.startActivity(intent);
    }

    @Override
    protected void initData(IPresenter presenter) {
        StyleClass sc = (StyleClass) getIntent().getSerializableExtra("style_class");
        mAblbsTitle.setTitle(sc.codeName);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("style_id",sc.codeId);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        bundle2.putInt("style_id",sc.codeId);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",3);
        bundle3.putInt("style_id",sc.codeId);
        // The pager items hold the fragment class and its arguments bundle, so the adapter creates
        // the fragment itself.
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("免费", SearchRecordShackFragment.class,bundle1)
                .create());
        mAblbsViewPager.setAdapter(mAdapter);
        mAblbsSmartTab.setViewPager(mAblbsViewPager);
        // The tab strip is still linked to the pager but hidden, since there is only one tab.
        mAblbsSmartTab.setVisibility(View.GONE);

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
