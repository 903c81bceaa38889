/*
 * Shows the video index screen: a banner of online activities above a tab strip whose pages are
 * video lists, one per category. initData only asks the presenter to load, and the results reach
 * this activity through its contract callbacks. loadCategorySuccess builds one VideoListFragment
 * page per category and links the tabs to the pager. loadBannerSuccess and loadBannerError show or
 * hide the banner block. A page-view stat is started in initView and ended in destroy.
 */
package com.lorlenia.mile.ui.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.StringUtils;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.VideoCategoryEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.SkipHelper;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.contract.VideoIndexContract;
import com.lorlenia.mile.ui.fragment.video.VideoListFragment;
import com.lorlenia.mile.ui.presenter.VideoIndexPresenter;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class VideoIndexActivity extends BaseActivity<VideoIndexContract.IVideoIndexPresenter>
        implements VideoIndexContract.IVideoIndexView {

    @BindView(R.id.avi_title_view)
    TitleBar mAviTitleView;
    @BindView(R.id.df_smart_tab)
    SmartTabLayout mDfSmartTab;
    @BindView(R.id.avi_view_page)
    CustomViewPager mViewPager;
    @BindView(R.id.avi_banner)
    BGABanner mAviBanner;
    @BindView(R.id.avi_layout_banner)
    FrameLayout mAviLayoutBanner;
    @BindView(R.id.avi_success_view)
    CoordinatorLayout mAviSuccessView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_index;
    }

    /**
     * Gives the base class the coordinator layout that holds the loaded content.
     */
    @Override
    protected View setSuccessView() {
        return mAviSuccessView;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected VideoIndexContract.IVideoIndexPresenter setPresenter() {
        return new VideoIndexPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar is padded by the status-bar height so it sits below the status bar.
        paddingStatusBarHeight(mAviTitleView);
        StatManage.tv8IndexPageStart();//PV 埋点
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(VideoIndexContract.IVideoIndexPresenter presenter) {
        presenter.loadData();
    }

    @Override
    public void loadCategorySuccess(List<VideoCategoryEntity> menus) {
        // An empty category list returns early and leaves both the pager and the tab strip without
        // content.
        if (ListUtil.isEmpty(menus)) {
            return;
        }

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        VideoCategoryEntity menu;
        Bundle args;

        // Each category becomes one tab titled with its name. Its VideoListFragment receives the
        // category id in its arguments under the key "categoryId".
        for (int i = 0; i < menus.size(); i++) {
            menu = menus.get(i);
            args = new Bundle();
            args.putInt("categoryId", menu.id);
            creator.add(menu.name, VideoListFragment.class, args);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());
        // Tabs split the width evenly only when there are fewer than five. For example, 4
        // categories stretch across the strip, while 5 or more keep their own widths.
        mDfSmartTab.setDistributeEvenly(menus.size() < 5);
        // The adapter must be set before setViewPager, because SmartTabLayout builds its tabs from
        // the pager's adapter.
        mViewPager.setAdapter(adapter);
        mDfSmartTab.setViewPager(mViewPager);
        // Setting the offscreen limit to the category count keeps every created page alive. With 6
        // categories, all 6 fragments stay in memory instead of being rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(menus.size());
    }

    @Override
    public void destroy() {
        super.destroy();
        StatManage.tv8IndexPageEnd();//PV 埋点
    }

    /**
     * Binds one banner item. It loads the activity's entrance image through processUrlSize with
     * size 900, using a gray shape both while loading and on error. A tap opens jumpUrl through
     * SkipHelper, but only when ClickUtil.hasExecute allows it and the URL is not empty. The cast
     * holds because loadBannerSuccess feeds the banner OnlineActivityInfo items.
     */
    BGABanner.Adapter adapter = (banner, itemView, model, position) -> {
        final OnlineActivityInfo info = (OnlineActivityInfo) model;

        SelectableRoundedImageView imageView = itemView.findViewById(R.id.ib_img);
        LoadImageUtil.loadNetImage(VideoIndexActivity.this,
                StringUtil.processUrlSize(info.entranceImg, 900), imageView,
                R.drawable.shape_gray, R.drawable.shape_gray);

        itemView.setOnClickListener(v -> {
            if (ClickUtil.hasExecute()) {
                if (!StringUtils.isEmpty(info.jumpUrl)) {
                    SkipHelper.skipFromUrl(info.jumpUrl, VideoIndexActivity.this);
                }
            }
        });
    };

    @Override
    public void loadBannerError(ApiHttpException exception) {
        // A failed banner request hides the whole banner frame, not just the banner view.
        mAviLayoutBanner.setVisibility(View.GONE);
    }

    @Override
    public void loadBannerSuccess(List<OnlineActivityInfo> activityInfoList) {
        // An empty list hides the frame, but the adapter and data are still set below.
        mAviLayoutBanner.setVisibility(ListUtil.isEmpty(activityInfoList) ? View.GONE : View.VISIBLE);
        mAviBanner.setAdapter(adapter);
        mAviBanner.setData(R.layout.image_banner, activityInfoList, null);
        // Autoplay is enabled only with two or more items, so a single banner stays still.
        mAviBanner.setAutoPlayAble(activityInfoList.size() > 1);
    }
}
