/*
 * Hosts a plain shopping screen with no presenter. It inflates activity_shopping, and initData
 * places a new DynamicShoppingFragment as the root fragment inside the as_container view.
 */
package com.lorlenia.mile.ui.activity.shopping;

import android.os.Bundle;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.discover.DynamicShoppingFragment;

public class ShoppingActivity extends BaseActivity{
    @Override
    protected int setLayoutId() {
        return R.layout.activity_shopping;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter setPresenter() {
        // initData ignores its argument, so this screen needs no presenter.
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void initData(IPresenter presenter) {
        loadRootFragment(R.id.as_container,new DynamicShoppingFragment());
    }

    @Override
    protected void initListener() {

    }

}
