/*
 * Shows the user's orders as five swipeable OrderFragment pages that differ only in a "Status" int
 * in their arguments, plus a title drop-down for choosing an order category. initView builds the
 * four category records, and initData wires up the pages, the pager and the tab strip. Picking a
 * category updates the title and broadcasts the category's type through OrderFreshObserver. For
 * type 2 it also hides the tabs, jumps to the first page and locks swiping. mCurrentSelectRecord
 * carries the choice between the menu and the title.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SelectRecord;
import com.lorlenia.mile.observer.OrderFreshObserver;
import com.lorlenia.mile.ui.fragment.my.OrderFragment;
import com.lorlenia.mile.ui.pop.TitleSelectMenuPopupWindow;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class OrderAllActivity extends BaseActivity {

    @BindView(R.id.aoa_smart_tab)
    SmartTabLayout mAoaSmartTab;
    @BindView(R.id.aoa_title)
    TitleBar mAoaTitle;
    @BindView(R.id.aoa_view_pager)
    CustomViewPager mAoaViewPager;

    private TitleSelectMenuPopupWindow mPopupWindow;
    /**
     * Starts as the very object held first in mData, and is passed to the popup's select on each
     * open.
     */
    private SelectRecord mCurrentSelectRecord;
    private List<SelectRecord> mData;
    private FragmentPagerItemAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_all;
    }

    @Override
    protected void initView() {
        super.initView();
        // The chevron points down while the menu is closed; the click handler flips it up and the
        // dismiss listener flips it back.
        mAoaTitle.setTitleImage(R.drawable.chevron_down);
        mCurrentSelectRecord = new SelectRecord(0, "全部订单");
        mData = new ArrayList<>();
        mData.add(mCurrentSelectRecord);
        mData.add(new SelectRecord(1, "商品"));
        mData.add(new SelectRecord(2, "Beats"));
        mData.add(new SelectRecord(3, "票务"));
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {
        Bundle allBundle = new Bundle();
        // Every page uses the same fragment class; only this Status value differs.
        allBundle.putInt("Status", 0);
        Bundle waitPayBundle = new Bundle();
        waitPayBundle.putInt("Status", 5);
        Bundle waitShipBundle = new Bundle();
        waitShipBundle.putInt("Status", 20);
        Bundle waitReceiveBundle = new Bundle();
        waitReceiveBundle.putInt("Status", 30);
        Bundle waitReviewBundle = new Bundle();
        waitReviewBundle.putInt("Status", 60);
        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("全部订单", OrderFragment.class, allBundle)
                        .add("待付款", OrderFragment.class, waitPayBundle)
                        .add("待发货", OrderFragment.class, waitShipBundle)
                        .add("待收货", OrderFragment.class, waitReceiveBundle)
                        .add("待评价", OrderFragment.class, waitReviewBundle)
                        .create()
        );
        // With a limit of 5 and five pages, every page stays built rather than being torn down
        // when swiped away.
        mAoaViewPager.setOffscreenPageLimit(5);
        mAoaViewPager.setAdapter(mAdapter);
        mAoaSmartTab.setViewPager(mAoaViewPager);

    }

    @Override
    protected void initListener() {
        mAoaTitle.setOnTitleClickListener(v -> {
            // A new popup is built on every title click and given the list and the current choice
            // afresh.
            mPopupWindow = new TitleSelectMenuPopupWindow(this);
            mPopupWindow.setData(mData);
            mPopupWindow.showAsDropDown(mAoaTitle);

            mAoaTitle.setTitleImage(R.drawable.chevron_up);
            mPopupWindow.select(mCurrentSelectRecord);

            mPopupWindow.setOnDismissListener(() -> mAoaTitle.setTitleImage(R.drawable.chevron_down));

            mPopupWindow.setOnItemClickListener((adapter, view, position) -> {
                // Read before dismiss, from the popup's own record of the tapped item.
                mCurrentSelectRecord = mPopupWindow.getCurrentSelectRecord();
                mPopupWindow.dismiss();
                mAoaTitle.setTitle(mCurrentSelectRecord.desc);
                // 切换到Beats时隐藏标签栏并禁止滑动
                if (mCurrentSelectRecord.type==2) {
                    mAoaSmartTab.setVisibility(View.GONE);
                    // Page 0 is the all-orders tab; false switches to it without the slide
                    // animation.
                    mAoaViewPager.setCurrentItem(0,false);

                    mAoaViewPager.setEnableScroll(false);
                } else {
                    mAoaViewPager.setEnableScroll(true);
                    mAoaSmartTab.setVisibility(View.VISIBLE);
                }
                // Runs for every pick, including re-picking the category already shown.
                OrderFreshObserver.getInstance().notifyAllSubject(mCurrentSelectRecord.type);
            });
        });
    }


    /**
     * Nothing is saved, so after recreation the choice falls back to the first record built in
     * initView.
     */
    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }
}
