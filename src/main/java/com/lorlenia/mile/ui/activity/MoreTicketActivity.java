/*
 * Shows a two-column grid of ticket entries with pull-to-refresh and paged loading, and hands
 * every fetch to a MoreTicketPresenter. initView must build the adapter before initListener
 * attaches listeners to it. Each fetch passes a mode to loadData: 0 on start, 1 on pull-to-refresh
 * and 2 on load more. The presenter answers through the matching success or error callback, which
 * either replaces the adapter's list or appends to it.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.TicketListAdapter;
import com.lorlenia.mile.ui.contract.MoreTicketContract;
import com.lorlenia.mile.ui.presenter.MoreTicketPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

public class MoreTicketActivity extends BaseActivity<MoreTicketContract.IMoreTicketPresenter> implements MoreTicketContract.IMoreTicketView {

    @BindView(R.id.amt_rlv)
    RecyclerView mAmtRlv;
    @BindView(R.id.amt_fresh_layout)
    SwipeRefreshLayout mAmtFreshLayout;

    private GridLayoutManager mGridLayoutManager;
    private TicketListAdapter mAdapter;
    private GridSpacingItemDecoration mDecoration;

    @Override
    protected View setSuccessView() {
        return mAmtFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_more_ticket;
    }

    @Override
    protected MoreTicketContract.IMoreTicketPresenter setPresenter() {
        return new MoreTicketPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The decoration is built with the same column count, 2, as this layout manager. Its outer
        // left and right spacing are then set to 8dp, twice the 4dp spacing argument.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mDecoration = new GridSpacingItemDecoration(2, SizeUtils.dp2px(4), true);
        mDecoration.spacLeft = SizeUtils.dp2px(8);
        mDecoration.spacRight = mDecoration.spacLeft;
        mAmtRlv.setLayoutManager(mGridLayoutManager);
        mAmtRlv.addItemDecoration(mDecoration);
        // Starts with a null list, so the grid stays empty until the first response reaches
        // loadSuccess.
        mAdapter = new TicketListAdapter(R.layout.item_ticket_list, null);
        mAmtRlv.setAdapter(mAdapter);
    }

    @Override
    protected void initData(MoreTicketContract.IMoreTicketPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mAmtFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        // Load more is tied to the RecyclerView, so the adapter can request mode 2 as the user
        // scrolls.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAmtRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click is dropped whenever ClickUtil.hasExecute() returns false.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            ShoppingInfo.GoodsSpuListEntity item = mAdapter.getItem(position);
            // Opens the detail page with the entry's id converted to text and its ticket name.
            WebActivity.startShopDetails(MoreTicketActivity.this, String.valueOf(item.id), item.ticketName);
        });
    }

    @Override
    public void freshError(ApiHttpException e) {
        // The spinner is stopped first, so a failed refresh does not leave it showing.
        mAmtFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        toast(e.getMessage());
        // Tells the adapter the load-more attempt failed, so it leaves its loading state.
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadSuccess(ShoppingInfo data, int type) {
        // Replaces the whole list. The response's count then updates the adapter's load-more
        // state.
        mAdapter.setNewData(data.goodsSpuList);
        mAdapter.loadMoreChangeUI(data.count);
    }

    @Override
    public void freshSuccess(ShoppingInfo data, int type) {
        mAmtFreshLayout.setRefreshing(false);
        loadSuccess(data, type);
    }

    @Override
    public void loadMoreSuccess(ShoppingInfo data, int type) {
        // An empty or missing page appends nothing, but loadMoreChangeUI still runs, so the
        // load-more state is updated either way.
        if (!ListUtil.isEmpty(data.goodsSpuList)) {
            mAdapter.addData(data.goodsSpuList);
        }
        mAdapter.loadMoreChangeUI(data.count);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
