/*
 * Shows a paged list of account usage records, fetched from one of two endpoints chosen by a
 * category argument and filtered by a list-type argument. initView reads the arguments and wires
 * up the adapter, and initData loads page 1. The swipe-refresh and load-more listeners set pageNum
 * before calling getDataList again. getDataList replaces dataList on page 1 and appends to it on
 * later pages, then updateUI switches between the list and the empty view.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.GoldUseDetailBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 账户使用记录
 */

public class AccountUseDetailFragment extends BaseAutoAdapterFragment {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_gold)
    RecyclerView rv_gold;

    /**
     * A value of 1 selects the integral endpoint in getDataList; any other value selects the gold
     * endpoint.
     */
    private int categoryType;
    /**
     * Passed to the request as its filter, and also picks the empty-view tip: 0 for all records, 1
     * for income, 2 for expenses.
     */
    private int listType;

    private int pageSize = 20;
    /**
     * One-based index of the page last requested; while it is 1, the next successful response
     * replaces the list instead of appending to it.
     */
    private int pageNum = 1;

    private GoldUseAdapter adapter;
    /**
     * The same list object is handed to the adapter in initView and is cleared and extended in
     * onNext.
     */
    private ArrayList<GoldUseDetailBean> dataList = new ArrayList<>();

    /**
     * The arguments go through a Bundle so initView can read them back from getArguments().
     */
    public static AccountUseDetailFragment newInstance(int categoryType, int listType) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryType", categoryType);
        bundle.putInt("listType", listType);
        AccountUseDetailFragment fragment = new AccountUseDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected IPresenter setPresenter() {
        // There is no presenter; data is loaded directly through HttpRequest.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_account_use_detail;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Without arguments both fields stay 0, which gives the gold endpoint and the all-records
        // tip.
        if (getArguments() != null){
            categoryType = getArguments().getInt("categoryType");
            listType = getArguments().getInt("listType");
        }
        // Values other than 0, 1 and 2 leave the empty view's tip unchanged.
        switch (listType){
            case 0:
                view_empty.setTips("暂无收支明细");
                break;
            case 1:
                view_empty.setTips("暂无收入");
                break;
            case 2:
                view_empty.setTips("暂无支出");
                break;
        }
        //设置adapter
        adapter = new GoldUseAdapter(dataList);
        //添加分割线
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setBottomSpaces((int) DensityUtils.pt2Px(null, 32))
                .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null, 32));
        // Adds 32 pt below every item and 32 pt above the first one.
        rv_gold.addItemDecoration(decoration);
        //添加LinearLayoutManager和adapter
        rv_gold.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayout.VERTICAL, false));
        rv_gold.setAdapter(adapter);
    }

    @Override
    public void initData(IPresenter presenter) {
        getDataList();
    }

    @Override
    protected void initListener() {

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so onNext clears the old rows before adding the
                // new page.
                pageNum = 1;
                getDataList();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; onError undoes this if the page fails.
                pageNum++;
                getDataList();
            }
        }, rv_gold);

    }

    @Override
    protected void onSaveState(Bundle bundle) {}

    @Override
    protected void restoreInstanceState(Bundle bundle) {}

    private static class GoldUseAdapter extends CustomBaseQuickAdapter<GoldUseDetailBean, BaseViewHolder> {

        public GoldUseAdapter(@Nullable List<GoldUseDetailBean> data) {
            super(R.layout.item_gold_income_expenses, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoldUseDetailBean item) {
            helper.setText(R.id.tv_detail, item.content);
            helper.setText(R.id.tv_time, item.createDate);
            TextView tvState = helper.getView(R.id.tv_state);
            tvState.setText(item.moneyStr);
            // Only type 2 sets the selected state, so the layout can style those entries
            // differently. Every other type is reset to unselected, which matters because item
            // views are recycled.
            tvState.setSelected(item.type == 2);
        }

    }

    private void updateUI() {
        // Checks the accumulated list rather than only the last page, so an empty later page does
        // not hide rows already shown.
        if (dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_gold.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_gold.setVisibility(View.VISIBLE);
        }
    }

    private void getDataList() {
        Observable<Response<ArrayList<GoldUseDetailBean>>> observable;
        // Both endpoints take the same listType, pageNum and pageSize and return the same response
        // type, so the rest of the chain is shared.
        if (categoryType == 1) {
            observable = HttpRequest.getInstance().getUserIntegralUseDetail(listType, pageNum, pageSize);
        } else {
            observable = HttpRequest.getInstance().getUserGoldUseDetail(listType, pageNum, pageSize);
        }
        Subscription subscribe = observable
                .compose(RxUtil.<Response<ArrayList<GoldUseDetailBean>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<GoldUseDetailBean>>>() {

                    @Override
                    protected void onError(ApiHttpException exception) {
                        // A failed first page only stops the refresh spinner. A failed later page
                        // steps pageNum back so that the next load-more retries it: if page 3
                        // fails, pageNum returns to 2 and the next request asks for page 3 again.
                        if (pageNum == 1) {
                            srl_refresh.setRefreshing(false);
                        } else {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        toast(exception.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<GoldUseDetailBean>> response) {
                        // A response that is not a success, or that has no data, is treated as an
                        // error, so paging rolls back the same way.
                        if (response.isSuccess() && response.data != null) {
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNum == 1) {
                                srl_refresh.setRefreshing(false);
                                dataList.clear();
                            }
                            dataList.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            // Passes pageSize and the rows just received to the adapter's
                            // load-more handling.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // Registers the subscription with the activity's composite subscription.
        mActivity.addToCompositeSubscription(subscribe);
    }


}
