/*
 * Shows one brand's products in a two-column grid under a header image, paged through
 * BrandDetailsPresenter, which gets the brand id from getBrandId. The Brand comes in as a
 * Serializable intent extra, read in initView, which also loads its image into the header. Each
 * successful first load or refresh sets the title from the response and reloads the header when
 * the response has a URL. A separate activity-icon callback passes the first icon to the adapter.
 */
package com.lorlenia.mile.ui.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.ShoppingListAdapter;
import com.lorlenia.mile.ui.contract.BrandDetailsContract;
import com.lorlenia.mile.ui.presenter.BrandDetailsPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;

/**
 * 品牌详情：品牌头图与该品牌商品分页列表，入口传入 Brand（"brand"）。
 */
public class BrandDetailsActivity extends BaseActivity<BrandDetailsContract.IBrandDetailsPresenter>
        implements BrandDetailsContract.IBrandDetailsView {

    /**
     * initView and getBrandId use this without a null check, so the activity expects to be opened
     * through start with a Brand extra.
     */
    private Brand mBrand;
    private TitleBar mTitleBar;
    private SwipeRefreshLayout mFreshLayout;
    private RecyclerView mRlv;
    private ShoppingListAdapter mAdapter;
    private ImageView mIvHeader;

    public static void start(Activity activity, Brand brand) {
        Intent intent = new Intent(activity, BrandDetailsActivity.class);
        intent.putExtra("brand", brand);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_brand_details;
    }

    @Override
    protected BrandDetailsContract.IBrandDetailsPresenter setPresenter() {
        return new BrandDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mBrand = (Brand) getIntent().getSerializableExtra("brand");
        mTitleBar = findViewById(R.id.abd_title_bar);
        mFreshLayout = findViewById(R.id.abd_fresh_layout);
        mRlv = findViewById(R.id.abd_rlv);
        mRlv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ShoppingListAdapter(R.layout.item_shopping_list, null);
        // The header is created in code rather than the layout: full width, 160 dp high, and
        // center-cropped.
        mIvHeader = new ImageView(this);
        mIvHeader.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIvHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(160)));
        // The header is added before bindToRecyclerView, so it is in place when the adapter
        // attaches to mRlv.
        mAdapter.addHeaderView(mIvHeader);
        mAdapter.bindToRecyclerView(mRlv);
        // The header first shows the image from the intent's Brand, before any server data
        // arrives.
        LoadImageUtil.loadNetImage(this, mBrand.brandUrl, mIvHeader);
    }

    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    protected void initData(BrandDetailsContract.IBrandDetailsPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtil.hasExecute()) {
                ShoppingInfo.GoodsSpuListEntity item = mAdapter.getItem(position);
                // The product's numeric id is passed as a string, together with its name.
                WebActivity.startShopDetails(this, String.valueOf(item.id), item.goodsName);
            }
        });
    }

    @Override
    public String getBrandId() {
        // The numeric id is turned into the string form the presenter contract expects.
        return String.valueOf(mBrand.id);
    }

    @Override
    public void loadSuccess(ShoppingInfo data, int pageNum) {
        mTitleBar.setTitle(data.brandName);
        // When the response has no brandUrl, the image already loaded from the intent stays in the
        // header.
        if (data.brandUrl != null) {
            LoadImageUtil.loadNetImage(this, data.brandUrl, mIvHeader);
        }
        mAdapter.setNewData(data.goodsSpuList);
        // Load-more is disabled when the first page does not fill the screen, and the footer is
        // then set from pageNum.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(pageNum);
    }

    @Override
    public void freshSuccess(ShoppingInfo data, int pageNum) {
        mFreshLayout.setRefreshing(false);
        loadSuccess(data, pageNum);
    }

    @Override
    public void loadMoreSuccess(ShoppingInfo data, int pageNum) {
        // An empty page is not appended, but the footer still advances with pageNum.
        if (!ListUtil.isEmpty(data.goodsSpuList)) {
            mAdapter.addData(data.goodsSpuList);
        }
        mAdapter.loadMoreChangeUI(pageNum);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadActivityIconSuccess(List<ActivityIcon> data) {
        if (!ListUtil.isEmpty(data)) {
            // Only the first icon is used; every row is redrawn because the adapter's icon applies
            // to the whole list.
            mAdapter.setActivityIcon(data.get(0));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
