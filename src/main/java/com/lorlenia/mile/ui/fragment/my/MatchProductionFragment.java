/*
 * Shows a user's competition entries in a pull-to-refresh list with load-more paging. The user id
 * is read from the arguments in initData before the first presenter load, so getUserId returns it
 * from then on; it stays null without arguments. The presenter answers through the view callbacks:
 * first-load and refresh results replace the adapter data, and load-more results are appended. The
 * fragment also subscribes to FreshMatchProductionObserver from initListener until destroy, and
 * any notification triggers the same reload as a pull-down.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.MatchProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.FreshMatchProductionObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.adapter.MatchProductionAdapter;
import com.lorlenia.mile.ui.contract.MatchProductionContract;
import com.lorlenia.mile.ui.presenter.MatchProductionPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 参赛作品列表，userId 取自参数 "user_id"。
 */
public class MatchProductionFragment extends BaseFragment<MatchProductionContract.IMatchProductionPresenter>
        implements MatchProductionContract.IMatchProductionView, ISubject {

    private SwipeRefreshLayout mFreshLayout;
    private RecyclerView mRlv;
    private MatchProductionAdapter mAdapter;
    private String userId;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_refresh_list;
    }

    @Override
    protected MatchProductionContract.IMatchProductionPresenter setPresenter() {
        return new MatchProductionPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mFreshLayout = rootView.findViewById(R.id.screen_fresh_layout);
        mRlv = rootView.findViewById(R.id.screen_rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty and is attached through bindToRecyclerView; data arrives only
        // through the view callbacks below.
        mAdapter = new MatchProductionAdapter(R.layout.screen_item_match_production, null);
        mAdapter.bindToRecyclerView(mRlv);
    }

    @Override
    protected View setSuccessView() {
        // The refresh layout is returned as the view shown for the success state.
        return mFreshLayout;
    }

    @Override
    public void initData(MatchProductionContract.IMatchProductionPresenter presenter) {
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        // The values 0, 1 and 2 passed to loadData separate the initial load, the pull-down
        // refresh and the load-more request; what each means is up to the presenter.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are dropped whenever ClickUtil.hasExecute() returns false.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            MatchProduction item = mAdapter.getItem(position);
            PlayActivity.start(mContext, new PlayInfo(item.productionId, item.productionName, item.sourceUrl));
        });
        // Registered here and unregistered in destroy, so the observer holds this fragment until
        // then.
        FreshMatchProductionObserver.getInstance().register(this);
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(List<MatchProduction> list, int total) {
        mFreshLayout.setRefreshing(false);
        // Replaces the whole list. The adapter then turns load-more off if the first page does not
        // fill the list, and sets the footer from the returned list and the size 15.
        mAdapter.setNewData(list);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void loadSuccess(List<MatchProduction> list, int total) {
        // A first-load result is handled exactly like a refresh.
        freshSuccess(list, total);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Marks the load-more footer as failed; the rows already shown are kept.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<MatchProduction> list, int total) {
        // An empty or null page adds nothing, but the footer is still updated from the same list.
        if (!ListUtil.isEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void notifyFromObserver(Object o) {
        // Any notification reloads as a refresh, whatever its payload.
        getPresenter().loadData(1);
    }

    @Override
    protected void destroy() {
        super.destroy();
        FreshMatchProductionObserver.getInstance().unRegister(this);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
