/*
 * Shows the guide pages in a ViewPager2 whose adapter is set when data is initialised. The adapter
 * reports three pages and builds a GuideFragment numbered position + 1 when asked, so position 0
 * shows page 1 and position 2 shows page 3. The screen registers no listeners and saves no state.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.fragment.GuideFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.vp2)
    ViewPager2 vp2;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        super.initView();

        initStateBar();
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        vp2.setAdapter(new ViewPage2FragmentAdapter(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveInstanceState) {

    }


    /**
     * Builds its page list once in the constructor and creates a new page for each position. The page count
     * comes from the list, so adding a page only takes another add().
     */
    private static class ViewPage2FragmentAdapter extends FragmentStateAdapter{

        /**
         * Only its size is read, by getItemCount; createFragment never returns these instances.
         */
        private ArrayList<Fragment> fragmentsList = new ArrayList<>();

        public ViewPage2FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);

            fragmentsList.add(GuideFragment.newInstance(1));
            fragmentsList.add(GuideFragment.newInstance(2));
            fragmentsList.add(GuideFragment.newInstance(3));
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Pages are numbered from 1 while positions start at 0.
            return GuideFragment.newInstance(position + 1);
        }

        @Override
        public int getItemCount() {
            return fragmentsList.size();
        }
    }
}
