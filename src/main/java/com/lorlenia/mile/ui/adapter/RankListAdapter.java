/*
 * Supplies ViewPager pages from a fragment list handed in by setFragments; until then the list is
 * empty and getCount returns 0.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页的 ViewPager 适配器，页面由 setFragments 给出。
 */
public class RankListAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public RankListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is kept by reference, and notifyDataSetChanged makes the pager read
        // the count and pages again.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
