/*
 * Shows the user's collected shop items in a vertical list with pull-to-refresh, and lets the user
 * open an item's detail page or cancel its collection. initData builds the adapter and asks the
 * presenter for the first load. Refresh and cancel requests then go through the presenter, which
 * answers through loadSuccess, freshSuccess, freshError, cancelSuccess and cancelError. A cancel
 * shows a loading dialog before its request, and both cancel callbacks hide it.
 */
package com.lorlenia.mile.ui.fragment.shop;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.CollectShopInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.CollectShopListAdapter;
import com.lorlenia.mile.ui.contract.CollectShopListContract;
import com.lorlenia.mile.ui.presenter.CollectShopListPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class CollectShopListFragment extends BaseFragment<CollectShopListContract.ICollectShopListPresenter> implements CollectShopListContract.ICollectShopListView {
    private CollectShopListAdapter mAdapter;

    @BindView(R.id.rlv)
    RecyclerView mRlv;
    @BindView(R.id.fresh_layout)
    SwipeRefreshLayout mFreshLayout;


    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    protected CollectShopListContract.ICollectShopListPresenter setPresenter() {
        return new CollectShopListPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collect_shop_list;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void initData(CollectShopListContract.ICollectShopListPresenter presenter) {
        // mAdapter is created here and initListener dereferences it, so initData has to run before
        // initListener.
        mRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CollectShopListAdapter(R.layout.item_shopping_collect, null);
        mRlv.setAdapter(mAdapter);

        // The first load passes 0, while the refresh listener below passes 1.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // When ClickUtil.hasExecute() returns false, the click is dropped and nothing opens.
            if (!ClickUtil.hasExecute()) {
                return;
            }

            CollectShopInfo collectShopInfo = mAdapter.getItem(position);
            WebActivity.startShopDetails(mContext, String.valueOf(collectShopInfo.spuId), collectShopInfo.spuName);
        });

        // This listener does not check which child view was clicked, so a click on any child view
        // the adapter reports starts a cancel for that item's spuId.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }

            CollectShopInfo collectShopInfo = mAdapter.getItem(position);

            // The dialog stays up until cancelSuccess or cancelError hides it.
            showLoadingDialog();
            getPresenter().cancelCollect(collectShopInfo.spuId);
        });
    }

    @Override
    public void loadSuccess(List<CollectShopInfo> data) {
        // Replaces the whole list but does not stop the refresh spinner, which is why the refresh
        // path goes through freshSuccess.
        mAdapter.setNewData(data);
    }

    @Override
    public void freshSuccess(List<CollectShopInfo> data) {
        mFreshLayout.setRefreshing(false);
        loadSuccess(data);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void cancelError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void cancelSuccess(String message, int spuId) {
        hideLoadingDialog();
        toast(message);

        // The lookup uses a probe built from spuId alone, so a match depends on how
        // ListUtil.getPosition compares items with it. A result of -1 means no row matched: the
        // list is left as it is, though the toast above has already shown.
        int position = ListUtil.getPosition(mAdapter.getData(), new CollectShopInfo(spuId));
        if (position == -1) {
            return;
        }

        mAdapter.remove(position);
    }
}
