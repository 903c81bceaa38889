/*
 * Shows songs as pages of a LoopViewPager, with one YoboPlayFragment per song that receives its
 * SongInfo as the songInfo Parcelable argument. init copies the shared play list into dataList and
 * appends one more song. initData then builds the adapter, whose page count is the size of
 * dataList, and a page listener that records the swipe direction in scrollPre and scrollNext.
 * instantiateItem reads those flags to map any position past the end of dataList back to a valid
 * index.
 */
package com.lorlenia.mile.ui.activity.play;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.wedget.viewPager.LoopViewPager;

import java.util.ArrayList;

public class ViewPagerPlayActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.lvp_play)
    LoopViewPager lvp_play;
    private ViewPagerAdapter adapter;
    private ArrayList<SongInfo> dataList;
    /**
     * Set when the latest onPageScrolled call saw a smaller pixel offset than the one before it.
     * Once scrolling has started, scrollNext always holds the opposite value.
     */
    private boolean scrollPre;
    private boolean scrollNext;
    private FragmentManager fm;
    /**
     * Holds the pixel offset from the previous onPageScrolled call. The listener parameter with
     * the same name hides it, which is why the listener reaches it through
     * ViewPagerPlayActivity.this.
     */
    private int positionOffset;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_viewpager_play;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();

        dataList = new ArrayList<>(MusicListManage.getInstance().getPlayList());
        fm = getSupportFragmentManager();

        // The loop runs once and appends one SongInfo, built from fixed values, after the play
        // list songs. So the pager has at least one page even when the play list is empty.
        for (int i = 0; i < 1; i++) {
            SongInfo info = new SongInfo();
            info.setSongName("歌曲" + i);
            info.setSongId("fefddbda-0ec4-11ea-a26a-9313f33be79d");
            info.setSongUrl("https://media.example/accompany/2019-11-24/track.mp3");
            info.setArtist("歌手" + i);
            info.setSongCover("https://media.example/images/2019-12-11/cover.jpg");
            dataList.add(info);
        }
    }

    @Override
    protected void initData(IPresenter presenter) {
        adapter = new ViewPagerAdapter();
        lvp_play.setAdapter(adapter);

        lvp_play.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A falling offset means the page is sliding back. For example, 300 followed by
                // 120 sets scrollPre, while 120 followed by 300, or two equal offsets, sets
                // scrollNext.
                if (ViewPagerPlayActivity.this.positionOffset > positionOffsetPixels) {
                    ViewPagerPlayActivity.this.scrollPre = true;
                    ViewPagerPlayActivity.this.scrollNext = false;
                } else {
                    ViewPagerPlayActivity.this.scrollNext = true;
                    ViewPagerPlayActivity.this.scrollPre = false;
                }
                ViewPagerPlayActivity.this.positionOffset = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Resetting the offset at the start of each drag makes the first callback compare
                // against 0, so every gesture starts out counted as moving forward.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    ViewPagerPlayActivity.this.positionOffset = 0;
                }
            }
        });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This empties the screen's own copy; the shared play list keeps its songs.
        dataList.clear();
        dataList = null;
        adapter = null;
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private boolean canReplace;

        public ViewPagerAdapter() {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new YoboPlayFragment();
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Log.e("instantiateItem", "instantiateItem position = " + position);
            // The superclass returns the fragment it already holds for this position, or else one
            // made by getItem. The cast holds because getItem only creates YoboPlayFragment.
            YoboPlayFragment fragment = (YoboPlayFragment) super.instantiateItem(container, position);
            Bundle bundle = new Bundle();
            // Out-of-range positions are remapped by swipe direction. With 5 songs, any such
            // position while swiping back becomes 4. Swiping forward, position 5 fails the != test
            // and becomes 0, while position 6 becomes 1. With neither flag set, the position
            // becomes 0.
            if (position >= dataList.size()) {
                if (scrollPre) {
                    position = dataList.size() - 1;
                } else if (scrollNext && position != dataList.size()) {
                    position = 1;
                } else {
                    position = 0;
                }
            }
            // 把每一页的数据传入fragment
            bundle.putParcelable("songInfo", (Parcelable) dataList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        public void replaceFragment(int position, Fragment fragment) {
            if (position < 0 || position >= dataList.size()) {
                return;
            }
            canReplace = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears dataList and refills it with ten songs, numbered 20 to 29 in their name and artist.
     * It then notifies the adapter so the pager picks up the new count.
     */
    public void changeDataSource() {
        dataList.clear();

        for (int i = 20; i < 30; i++) {
            SongInfo info = new SongInfo();
            info.setSongName("歌曲" + i);
            info.setSongId("fefddbda-0ec4-11ea-a26a-9313f33be79d");
            info.setSongUrl("https://media.example/accompany/2019-11-24/track.mp3");
            info.setArtist("歌手" + i);
            info.setSongCover("https://media.example/images/2019-12-11/cover.jpg");
            dataList.add(info);
        }

        // getAdapter returns the adapter set in initData, so this method must only be called after
        // initData and before onDestroy.
        lvp_play.getAdapter().notifyDataSetChanged();
    }
}
