/*
 * Lists gold change records with pull-to-refresh and load-more, driven by
 * GoldChangeDetailsPresenter. initData reads the list type from the arguments, sets up the adapter
 * and asks for the first load. The refresh and load-more listeners request modes 1 and 2, and the
 * presenter answers through the success and error callbacks below. getType returns the type as
 * part of the view contract.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.GoldChangeDetailsAdapter;
import com.lorlenia.mile.ui.contract.GoldChangeDetailsContract;
import com.lorlenia.mile.ui.presenter.GoldChangeDetailsPresenter;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class GoldChangeDetailsFragment extends BaseFragment<GoldChangeDetailsContract.IGoldChangeDetailsPresenter> implements GoldChangeDetailsContract.IGoldChangeDetailsView {

    @BindView(R.id.fgcd_rlv)
    RecyclerView mFgcdRlv;
    @BindView(R.id.fgcd_fresh_layout)
    SwipeRefreshLayout mFgcdFreshLayout;

    private GoldChangeDetailsAdapter mAdapter;
    /**
     * Taken from the "type" argument; it is 0 when there are no arguments or no such key.
     */
    private int type;

    @Override
    protected View setSuccessView() {
        // The refresh layout is the view handed to the base class as the content view.
        return mFgcdFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gold_change_details;
    }

    @Override
    protected GoldChangeDetailsContract.IGoldChangeDetailsPresenter setPresenter() {
        return new GoldChangeDetailsPresenter(this);
    }

    @Override
    public void initData(GoldChangeDetailsContract.IGoldChangeDetailsPresenter presenter) {
        if (getArguments() == null) {
            type = 0;
        } else {
            type = getArguments().getInt("type", 0);
        }

        mFgcdRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with null data, which the adapter treats as an empty list; it is bound to the
        // list before the first request so load-more can attach to it.
        mAdapter = new GoldChangeDetailsAdapter(R.layout.item_gold_change_details, null);
        mAdapter.bindToRecyclerView(mFgcdRlv);
        mFgcdRlv.setAdapter(mAdapter);

        // 0 = initial load, 1 = refresh, 2 = load more
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // mAdapter is created in initData, so this depends on initData having run first.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFgcdRlv);
        mFgcdFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
    }

    @Override
    public void loadSuccess(List<GoldDetail> data, int code) {
        // Replaces all rows; disableLoadMoreIfNotFullPage and loadMoreChangeUIBySize with 15 then
        // decide whether load-more stays active, and loadMoreSuccess uses the same 15.
        mAdapter.setNewData(data);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(15, data);
    }

    @Override
    public void freshSuccess(List<GoldDetail> data, int code) {
        // Stops the spinner, then reuses loadSuccess so a refresh and the first load end the same
        // way.
        mFgcdFreshLayout.setRefreshing(false);
        loadSuccess(data, code);
    }

    @Override
    public void freshError(ApiHttpException exp) {
        mFgcdFreshLayout.setRefreshing(false);
        toast(exp.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<GoldDetail> data, int code) {
        // Appends in place to the adapter's list; an empty or null page adds nothing but still
        // updates the load-more footer.
        if (!ListUtil.isEmpty(data)) {
            mAdapter.getData().addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        mAdapter.loadMoreChangeUIBySize(15, data);
    }

    @Override
    public void loadMoreError(ApiHttpException exp) {
        // Puts the load-more footer into its failed state and shows the message.
        mAdapter.loadMoreFail();
        toast(exp.getMessage());
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public int getType() {
        return type;
    }
}
