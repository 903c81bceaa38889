/*
 * Pages backed by a FragmentPagerItems list. It builds a new fragment for each requested position
 * and reports every page as changed whenever the pager refreshes.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyPageAdapter extends FragmentStatePagerAdapter {
    private FragmentPagerItems mPages;
    private Context mContext;

    public MyPageAdapter(FragmentManager fm, FragmentPagerItems pages, Context context) {
        super(fm);
        mPages = pages;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is instantiated each time the pager requests a page for a position.
        return mPages.get(position).instantiate(mContext, position);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
        // changed pages list is shown in full.
        return POSITION_NONE;
    }

}
