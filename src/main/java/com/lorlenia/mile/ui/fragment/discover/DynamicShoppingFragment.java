/*
 * Shows a shopping screen where a header with a search button and a category list sits above a
 * two-column goods grid, and that header lives inside the grid's adapter rather than in the
 * fragment layout. initData asks the presenter for the first load with type 0. Pull-to-refresh
 * reloads with type 1, and scrolling to the end pages the selected category with type 2. The
 * presenter answers through the view callbacks: loadSuccess fills the categories, loadListSuccess
 * replaces the grid, loadListMoreSuccess appends to it, and the error callbacks clear whichever
 * indicator was showing. initListener uses the adapters and header views that initView creates, so
 * initView has to run first.
 */
package com.lorlenia.mile.ui.fragment.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.shopping.SearchShopActivity;
import com.lorlenia.mile.ui.adapter.DynamicShoppingAdapter;
import com.lorlenia.mile.ui.adapter.ShoppingListAdapter;
import com.lorlenia.mile.ui.contract.DynamicShoppingContract;
import com.lorlenia.mile.ui.dialog.HintShoppingDialog;
import com.lorlenia.mile.ui.presenter.DynamicShoppingPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.ui.wedget.WithHorizontalSwipeRefreshLayout;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class DynamicShoppingFragment extends BaseFragment<DynamicShoppingContract.IDynamicShoppingPresenter>
        implements DynamicShoppingContract.IDynamicShoppingView {

    @BindView(R.id.fds_fresh_layout)
    WithHorizontalSwipeRefreshLayout mFdsFreshLayout;
    @BindView(R.id.fds_list_rlv)
    RecyclerView mFdsListRlv;

    private View mHeaderView;
    private TextView mFdsBtSearch;
    private RecyclerView mFdsRlv;
    private ShoppingListAdapter mShoppingListAdapter;
    private DynamicShoppingAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        return mFdsFreshLayout;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected DynamicShoppingContract.IDynamicShoppingPresenter setPresenter() {
        return new DynamicShoppingPresenter(this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Inflated with no parent because it is never attached to the fragment layout; it is
        // handed to the grid adapter as a header below, so its child views are looked up on it and
        // not on v.
        mHeaderView = View.inflate(mContext, R.layout.fragment_dynamic_header_view, null);
        mFdsBtSearch = mHeaderView.findViewById(R.id.fds_bt_search);
        mFdsRlv = mHeaderView.findViewById(R.id.fds_rlv);
        mFdsRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; loadSuccess supplies the categories, and getSelectTab() on this
        // adapter decides what load-more pages.
        mAdapter = new DynamicShoppingAdapter(null);
        mFdsRlv.setAdapter(mAdapter);
        mFdsRlv.setFocusableInTouchMode(false);
        mFdsRlv.requestFocus();

        mShoppingListAdapter = new ShoppingListAdapter(R.layout.item_shopping_list, null);
        mShoppingListAdapter.bindToRecyclerView(mFdsListRlv);
        mShoppingListAdapter.addHeaderView(mHeaderView);
        mFdsListRlv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Two columns with 4dp spacing, then the left and right spacing is widened to 8dp; the
        // header takes adapter position 0, which is why the decoration is told a header exists.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2,
                SizeUtils.dp2px(4), true);
        itemDecoration.spacLeft = SizeUtils.dp2px(8);
        itemDecoration.spacRight = itemDecoration.spacLeft;
        itemDecoration.setHasHeaderView(true);
        mFdsListRlv.addItemDecoration(itemDecoration);
        mFdsListRlv.setAdapter(mShoppingListAdapter);
    }

    @Override
    public void initData(DynamicShoppingContract.IDynamicShoppingPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // The spinner started here is stopped again by loadSuccess or freshError.
        mFdsFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mShoppingListAdapter.setOnLoadMoreListener(() -> {
            StatManage.markEvent(mContext);
            // Without a selected category there is no class id to page, so no request is sent.
            if (mAdapter.getSelectTab() != null) {
                getPresenter().loadListData(mAdapter.getSelectTab().getClassId(), 2);
            }
        }, mFdsListRlv);

        mAdapter.setOnShoppingItemClickListener(entity -> {
            StatManage.markEvent(mContext);
            if (entity != null) {
                // The dialog is closed again in loadListSuccess or loadListError.
                showLoadingDialog("加载中", true);
                getPresenter().loadListData(entity.getClassId(), 0);
            }
        });

        mShoppingListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.markEvent(mContext);
            ShoppingInfo.GoodsSpuListEntity entity = mShoppingListAdapter.getItem(position);
            // The goods id is passed as a string with an empty title.
            WebActivity.startShopDetails(mContext, String.valueOf(entity.id), "");
        });

        mFdsBtSearch.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.markEvent(mContext);
            startActivity(SearchShopActivity.class);
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        LogUtils.i("stat >> discoveryMarkPageStart");
        // Paired with discoveryMarkPageEnd in onSupportInvisible, so the statistics start and end
        // follow the fragment's visibility.
        StatManage.discoveryMarkPageStart();
        //第一次启动时，才会提示
        if (SPUtils.getInstance().getInt("shopping_hint", 0) == 0) {
            new HintShoppingDialog(mActivity).show();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        LogUtils.i("stat >> discoveryMarkPageEnd");
        StatManage.discoveryMarkPageEnd();
    }

    @Override
    public void loadSuccess(ShoppingListInfo data) {
        // Also stops the spinner started by pull-to-refresh.
        mAdapter.setNewData(data.content);
        mFdsFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadListError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
        // The backing list is cleared in place, leaving only the header row, so a failed category
        // load shows no goods from the previous category.
        mShoppingListAdapter.getData().clear();
        mShoppingListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadListSuccess(ShoppingInfo info, int freshType) {
        hideLoadingDialog();
        mShoppingListAdapter.setNewData(info.goodsSpuList);
        // A first page shorter than the screen turns load-more off, then the returned list is
        // checked against 15 to set the load-more state; loadListMoreSuccess ends with the same
        // check.
        mShoppingListAdapter.disableLoadMoreIfNotFullPage();
        mShoppingListAdapter.loadMoreChangeUIBySize(15, info.goodsSpuList);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFdsFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        toast(e.getMessage());
        mShoppingListAdapter.loadMoreFail();
    }

    @Override
    public void loadListMoreError(ApiHttpException e) {
        toast(e.getMessage());
        mShoppingListAdapter.loadMoreFail();
    }

    @Override
    public void loadListMoreSuccess(ShoppingInfo info, int freshType) {
        // Only a non-empty page is appended, but the size check below still runs on an empty or
        // null list so the footer is updated either way.
        if (!ListUtil.isEmpty(info.goodsSpuList)) {
            mShoppingListAdapter.getData().addAll(info.goodsSpuList);
            mShoppingListAdapter.notifyDataSetChanged();
        }
        mShoppingListAdapter.loadMoreChangeUIBySize(15, info.goodsSpuList);
    }

    @Override
    public void loadActivityIconSuccess(List<ActivityIcon> data) {
        if (ListUtil.isEmpty(data)) {
            return;
        }
        // Only the first icon is used; an empty or null list leaves the grid unchanged.
        ActivityIcon icon = data.get(0);
        mShoppingListAdapter.setActivityIcon(icon);
        mShoppingListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dynamic_shopping;
    }
}
