/*
 * Shows a shopping home screen with a collapsing app bar holding a banner image and a search
 * button. Below it sits a two-column goods grid whose adapter header holds a horizontal activity
 * strip, a two-row brand grid and a three-column series section. initData starts with presenter
 * type 0, pull-to-refresh uses type 1 and grid load-more uses type 2, and each presenter callback
 * fills one section. Pull-to-refresh starts disabled and is switched on only while the app bar is
 * expanded. The last activity payload is kept in shopActivity so a tap on the banner can open its
 * link.
 */
package com.lorlenia.mile.ui.fragment.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.entity.GoodsHot;
import com.lorlenia.mile.entity.GoodsHotInfo;
import com.lorlenia.mile.entity.ShopActivity;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.simp.AppBarStateChangeListener;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.shopping.BrandDetailsActivity;
import com.lorlenia.mile.ui.activity.shopping.SearchShopActivity;
import com.lorlenia.mile.ui.adapter.ShoppingBrandAdapter;
import com.lorlenia.mile.ui.adapter.ShoppingListAdapter;
import com.lorlenia.mile.ui.adapter.ShoppingSeriesAdapter;
import com.lorlenia.mile.ui.adapter.ShoppingTopAdapter;
import com.lorlenia.mile.ui.contract.ShoppingContract;
import com.lorlenia.mile.ui.dialog.HintShoppingDialog;
import com.lorlenia.mile.ui.presenter.ShoppingPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingFragment extends BaseFragment<ShoppingContract.IShoppingPresenter>
        implements ShoppingContract.IShoppingView {

    @BindView(R.id.frs_bt_search)
    TextView mBtSearch;

    @BindView(R.id.fs_top_img)
    ImageView mFsTopImg;
    @BindView(R.id.fs_rlv)
    RecyclerView mFsRlv;
    @BindView(R.id.fs_fresh_layout)
    SwipeRefreshLayout mFsFreshLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    /**
     * The header views below are looked up from mHeaderView in initView rather than bound by
     * ButterKnife, since the header is not part of the fragment layout.
     */
    private View mHeaderView;
    ImageView mFsAdImg;
    TextView mFsTopTitle;
    RecyclerView mFsTopRlv;
    TextView mFsAdTitle;
    TextView mFsAdContent;
    TextView mFsSeriesTitle;
    TextView mFsBrandTitle;
    RecyclerView mFsBrandRlv;
    TextView mFsSeriesContent;
    RecyclerView mFsSeriesRlv;
    LinearLayout mFsLayout2, mFsLayout4;

    private ShoppingSeriesAdapter mSeriesAdapter;
    private ShoppingBrandAdapter mBrandAdapter;
    private ShoppingListAdapter mShoppingListAdapter;
    private ShoppingTopAdapter mAdapter;
    private GridSpacingItemDecoration mTopDecor;

    @Override
    protected View setSuccessView() {
        return mFsFreshLayout;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected ShoppingContract.IShoppingPresenter setPresenter() {
        return new ShoppingPresenter(this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Inflated without a parent because the grid adapter adds it as a header row below.
        mHeaderView = View.inflate(mActivity, R.layout.header_shopping_layout, null);
        mFsTopTitle = mHeaderView.findViewById(R.id.fs_top_title);
        mFsTopRlv = mHeaderView.findViewById(R.id.fs_top_rlv);
        mFsAdTitle = mHeaderView.findViewById(R.id.fs_ad_title);
        mFsAdContent = mHeaderView.findViewById(R.id.fs_ad_content);
        mFsAdImg = mHeaderView.findViewById(R.id.fs_ad_img);
        mFsBrandTitle = mHeaderView.findViewById(R.id.fs_brand_title);
        mFsBrandRlv = mHeaderView.findViewById(R.id.fs_brand_rlv);
        mFsSeriesTitle = mHeaderView.findViewById(R.id.fs_series_title);
        mFsSeriesContent = mHeaderView.findViewById(R.id.fs_series_content);
        mFsSeriesRlv = mHeaderView.findViewById(R.id.fs_series_rlv);
        mFsSeriesContent = mHeaderView.findViewById(R.id.fs_series_content);
        mFsLayout2 = mHeaderView.findViewById(R.id.fs_layout_2);
        mFsLayout4 = mHeaderView.findViewById(R.id.fs_layout_4);
        //顶层活动
        mFsTopRlv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Starts at three spans, but loadActivitySuccess overwrites spanCount with the number of
        // activity items.
        mTopDecor = new GridSpacingItemDecoration(3, SizeUtils.dp2px(8), 0, false);
        mFsTopRlv.addItemDecoration(mTopDecor);
        mAdapter = new ShoppingTopAdapter(R.layout.item_shopping_top, null);
        mFsTopRlv.setAdapter(mAdapter);
        mFsTopRlv.setHasFixedSize(true);
        // Nested scrolling is turned off so this list does not dispatch nested scroll events to
        // the surrounding layout; the brand and series lists are set up the same way.
        mFsTopRlv.setNestedScrollingEnabled(false);
        mFsTopRlv.setFocusableInTouchMode(false);
        mFsTopRlv.requestFocus();

        // 热门品牌
        mFsBrandRlv.setLayoutManager(new GridLayoutManager(mActivity, 2, RecyclerView.HORIZONTAL, false));
        // The layout manager above is horizontal with span count 2, which gives two rows scrolling
        // sideways: items 0 and 1 fill the first column, items 2 and 3 the next.
        mBrandAdapter = new ShoppingBrandAdapter(R.layout.item_shopping_brand, null);
        mFsBrandRlv.setAdapter(mBrandAdapter);
        mFsBrandRlv.setNestedScrollingEnabled(false);
        mFsBrandRlv.setHasFixedSize(true);
        mFsBrandRlv.setFocusableInTouchMode(false);
        mFsBrandRlv.requestFocus();
        //系列精选
        mFsSeriesRlv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        GridSpacingItemDecoration seriesDecor = new GridSpacingItemDecoration(3, SizeUtils.dp2px(4), SizeUtils.
                dp2px(10), false);
        mFsSeriesRlv.addItemDecoration(seriesDecor);
        mSeriesAdapter = new ShoppingSeriesAdapter(R.layout.item_shopping_series, null);
        mFsSeriesRlv.setAdapter(mSeriesAdapter);
        mFsSeriesRlv.setNestedScrollingEnabled(false);
        mFsSeriesRlv.setHasFixedSize(true);
        mFsSeriesRlv.setFocusableInTouchMode(false);
        mFsSeriesRlv.requestFocus();
        //商品列表
        mShoppingListAdapter = new ShoppingListAdapter(R.layout.item_shopping_list, null);
        // The header goes in before the adapter is set on the grid, and the decoration below is
        // told it exists so that position 0 is treated as the header.
        mShoppingListAdapter.addHeaderView(mHeaderView);
        mFsRlv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2,
                SizeUtils.dp2px(4), false);
        itemDecoration.setHasHeaderView(true);
        mFsRlv.addItemDecoration(itemDecoration);
        mFsRlv.setAdapter(mShoppingListAdapter);

        // Refresh stays off until the app bar listener sees the expanded state, so a pull cannot
        // start one while the bar is collapsed.
        mFsFreshLayout.setEnabled(false);
    }

    @Override
    public void initData(ShoppingContract.IShoppingPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Load-more asks for the next page with type 2; loadMoreSuccess appends and loadListError
        // marks the failure.
        mShoppingListAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFsRlv);

        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Any other state turns refresh off, but only when no refresh is running, so a
                // spinner already in progress is not cut off mid-request.
                if (state == State.EXPANDED) {
                    //展开状态下打开刷新
                    mFsFreshLayout.setEnabled(true);
                } else if (!mFsFreshLayout.isRefreshing()) {
                    //折叠状态下关闭刷新
                    mFsFreshLayout.setEnabled(false);
                }
            }
        });

        // Reloads with type 1; the spinner is stopped in loadListSuccess, loadListError or
        // loadActivitySuccess.
        mFsFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mShoppingListAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(WebActivity.class);
        });

        mBrandAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            Brand entity = mBrandAdapter.getItem(position);
            // The whole Brand item is passed to the details screen.
            BrandDetailsActivity.start(mActivity, entity);
        });

        mBtSearch.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            startActivity(SearchShopActivity.class);
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ShopActivity.ActivitySpuEntity entity = mAdapter.getItem(position);
            WebActivity.startShopDetails(mActivity, String.valueOf(entity.id), "");
        });

        mSeriesAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            GoodsHot entity = mSeriesAdapter.getItem(position);
            WebActivity.startShopDetails(mActivity, String.valueOf(entity.id), "");
        });

        // Passes the goods name as the page title, while the activity and series taps pass an
        // empty one.
        mShoppingListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ShoppingInfo.GoodsSpuListEntity item = mShoppingListAdapter.getItem(position);
            WebActivity.startShopDetails(mActivity, String.valueOf(item.id), item.goodsName);
        });

        mFsTopImg.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Until an activity with a non-empty jumpUrl has loaded, or after a null one arrives,
            // a tap on the banner does nothing.
            if (shopActivity == null || StringUtils.isEmpty(shopActivity.jumpUrl)) {
                return;
            }
            WebActivity.startToUrl(mActivity, shopActivity.jumpUrl, shopActivity.activityTitle);
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //第一次启动时，才会提示
        if (SPUtils.getInstance().getInt("shopping_hint", 0) == 0) {
            new HintShoppingDialog(mActivity).show();
        }
    }

    @Override
    public void loadTopSuccess(ShoppingInfo data) {
    }

    @Override
    public void loadTopError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void loadListError(ApiHttpException e) {
        // Clears both the load-more footer and the refresh spinner, so neither indicator is left
        // running after a failed list load.
        toast(e.getMessage());
        mShoppingListAdapter.loadMoreFail();
        mFsFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadListSuccess(ShoppingInfo data, int updateType) {
        //纯粹刷新
        mShoppingListAdapter.setNewData(data.goodsSpuList);
        // Load-more is switched on again on every full reload, before the returned list is checked
        // against 15 to set the footer state.
        mShoppingListAdapter.setEnableLoadMore(true);
        mShoppingListAdapter.loadMoreChangeUIBySize(15, data.goodsSpuList);
        mFsFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(ShoppingInfo data, int updateType) {
        // An empty or null page appends nothing, yet the size check below still runs so the footer
        // reflects it.
        if (!ListUtil.isEmpty(data.goodsSpuList)) {
            mShoppingListAdapter.getData().addAll(data.goodsSpuList);
            mShoppingListAdapter.notifyDataSetChanged();
        }
        mShoppingListAdapter.loadMoreChangeUIBySize(15, data.goodsSpuList);
    }

    @Override
    public void loadGoodsHotSuccess(GoodsHotInfo data) {
        // With no series goods the whole series block is hidden; the titles and list are set only
        // when there is something to show.
        if (ListUtil.isEmpty(data.goodsBrands)) {
            mFsLayout4.setVisibility(View.GONE);
            return;
        }
        mFsLayout4.setVisibility(View.VISIBLE);
        mFsSeriesTitle.setText(data.activityTitle);
        mFsSeriesContent.setText(data.subhead);
        mSeriesAdapter.setNewData(data.goodsBrands);
    }

    @Override
    public void loadGoodsHotError(ApiHttpException e) {
    }

    @Override
    public void loadBrandSuccess(List<Brand> data) {
        // Brands replace the grid contents as given, with no separate handling for an empty list.
        mBrandAdapter.setNewData(data);
    }

    @Override
    public void loadBrandError(ApiHttpException e) {
    }

    /**
     * Holds the latest activity payload, is set even when null, and is read only by the banner
     * click handler.
     */
    private ShopActivity shopActivity;

    @Override
    public void loadActivitySuccess(ShopActivity data) {
        shopActivity = data;
        // Stops the spinner and hides the fs_layout_2 block on every result, before the null
        // check, so a null payload still clears both.
        mFsFreshLayout.setRefreshing(false);
        mFsLayout2.setVisibility(View.GONE);
        if (data == null) {
            return;
        }
        // Set before setNewData so the relayout from the new data uses it; for example, four
        // activity items give spanCount 4 and a null list gives 0.
        mTopDecor.spanCount = data.activitySpu != null ? data.activitySpu.size() : 0;
        LoadImageUtil.loadNetImage(mActivity, StringUtil.getUrl(data.activityUrl), mFsTopImg);
        mFsTopTitle.setText(data.activityTitle);
        mAdapter.setNewData(data.activitySpu);
    }

    @Override
    public void loadActivityError(ApiHttpException e) {
    }

    /**
     * Only the first icon is used, and it goes to the goods grid, series and activity strip
     * adapters; the brand adapter gets none.
     */
    @Override
    public void loadActivityIconSuccess(List<ActivityIcon> data) {
        if (ListUtil.isEmpty(data)) {
            return;
        }
        ActivityIcon icon = data.get(0);
        mShoppingListAdapter.setActivityIcon(icon);
        mShoppingListAdapter.notifyDataSetChanged();

        mSeriesAdapter.setActivityIcon(icon);
        mSeriesAdapter.notifyDataSetChanged();

        mAdapter.setActivityIcon(icon);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shopping;
    }
}
