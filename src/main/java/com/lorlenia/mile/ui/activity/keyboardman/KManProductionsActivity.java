/*
 * Hosts KManProductionListFragment in a shared container layout under a fixed title. There is no
 * presenter, so all loading and display happen inside the fragment.
 */
package com.lorlenia.mile.ui.activity.keyboardman;

import android.os.Bundle;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.KManProductionListFragment;
import com.lorlenia.mile.ui.wedget.TitleBar;

/**
 * 键盘侠作品列表页，内容由 KManProductionListFragment 提供。
 */
public class KManProductionsActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_container;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.screen_title_bar)).setTitle("键盘侠作品");
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Each call places a new KManProductionListFragment as the root of
        // screen_fragment_container.
        loadRootFragment(R.id.screen_fragment_container, new KManProductionListFragment());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
