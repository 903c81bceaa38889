/*
 * Screen that only hosts a HaveBeatsFragment, passing it type 2 and placing it in abb_container,
 * and it has no presenter, listeners or saved state.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.os.Bundle;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.my.HaveBeatsFragment;

public class BoughtBeatsActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bought_beats;
    }

    @Override
    protected IPresenter setPresenter() {
        // Returning null means the presenter passed to initData is also null, and nothing here
        // uses it.
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        HaveBeatsFragment  mHaveBeatsFragment = new HaveBeatsFragment();
        Bundle mBundle = new Bundle();
        // The fragment reads "type" from its arguments, and this screen always sends 2.
        mBundle.putInt("type", 2);
        mHaveBeatsFragment.setArguments(mBundle);
        loadRootFragment(R.id.abb_container,mHaveBeatsFragment);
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
