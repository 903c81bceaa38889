/*
 * Shows a paged list of received rewards under a header of three running totals, with
 * pull-to-refresh and scroll-to-load-more. The activity asks the presenter for data with a load
 * type (0 on first load, 1 on refresh, 2 on load more), and the results come back through
 * loadSuccess, freshSuccess or loadMoreSuccess, or through one of the two error callbacks. Every
 * success refreshes the header totals. A refresh or first load replaces the list, while load more
 * appends to it. The header text views are only looked up in initView, so updateTopUI depends on
 * initView having run first.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.GiveReward;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.Receive8OneyAdapter;
import com.lorlenia.mile.ui.contract.Receive8OneyContract;
import com.lorlenia.mile.ui.dialog.GiveRewardDialog;
import com.lorlenia.mile.ui.presenter.Receive8OneyPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

/**
 * 收到的8oney列表
 */
public class Receive8OneyActivity extends BaseActivity<Receive8OneyContract.IReceive8OneyPresenter> implements Receive8OneyContract.IReceive8OneyView {
    /**
     * Filled in by the generated binding class before initView runs; both views must exist in the
     * layout.
     */
    @BindView(R.id.aro_rlv)
    RecyclerView mAroRlv;
    @BindView(R.id.aro_fresh_layout)
    SwipeRefreshLayout mAroFreshLayout;

    /**
     * Holds the list rows, with the header as its first adapter position; created in initView and
     * used by every load callback.
     */
    private Receive8OneyAdapter mAdapter;
    /**
     * Inflated here rather than in the activity layout so it scrolls with the list as an adapter
     * header.
     */
    private View mHeaderView;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_receive8_oney;
    }

    @Override
    protected View setSuccessView() {
        return mAroFreshLayout;
    }

    @Override
    protected Receive8OneyContract.IReceive8OneyPresenter setPresenter() {
        return new Receive8OneyPresenter(this);
    }

    /**
     * Looked up from mHeaderView in initView; they stay null until then, so updateTopUI must not
     * run earlier.
     */
    private TextView mTotal;
    private TextView mWeekTotal;
    private TextView mBalance;

    /**
     * Overwrites all three header counters from the latest response, so after load more the header
     * shows the newest page's totals, not a sum.
     */
    private void updateTopUI(Money8 value) {
        mTotal.setText(String.valueOf(value.totalLabourMoney));
        mWeekTotal.setText(String.valueOf(value.total8oney));
        mBalance.setText(String.valueOf(value.totalGiftNum));
    }


    @Override
    protected void initView() {
        super.initView();
        // Inflated with a null parent because the adapter attaches it as a header.
        mHeaderView = View.inflate(this, R.layout.header_8oney_layout, null);

        mTotal = mHeaderView.findViewById(R.id.h8l_tv_total);
        mWeekTotal = mHeaderView.findViewById(R.id.h8l_week_total);
        mBalance = mHeaderView.findViewById(R.id.h8l_balance);

        mAroRlv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first load fills it through setNewData.
        mAdapter = new Receive8OneyAdapter(R.layout.item_receive_8oney, null);
        mAdapter.bindToRecyclerView(mAroRlv);
        mAdapter.addHeaderView(mHeaderView);
        mAroRlv.setAdapter(mAdapter);

    }

    @Override
    protected void initData(Receive8OneyContract.IReceive8OneyPresenter presenter) {
        // Load type 0 marks the first load, as opposed to 1 for refresh and 2 for load more below.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAroRlv);
        mAroFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));

        // A child-view tap in a row opens a reward dialog aimed back at that row's sender
        // (giveType 1). On success it only shows a toast, and the list is not reloaded.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Money8.Money8Entity entity = mAdapter.getItem(position);
            GiveReward giveReward = new GiveReward();
            giveReward.beRewardPersonId = entity.rewardPersonId;
            giveReward.authorName = entity.account;
            giveReward.giveType = 1;
            GiveRewardDialog giveRewardDialog = new GiveRewardDialog(this, giveReward);
            giveRewardDialog.setOnGiveRewardSuccessListener(map -> {
                toast("回赠成功");
            });
            giveRewardDialog.show();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Skips navigation whenever ClickUtil.hasExecute() reports false.
            if (!ClickUtil.hasExecute()) return;
            Money8.Money8Entity entity = mAdapter.getItem(position);
            UserDetailsActivity.start(this, new AuthorInfo(0, entity.iconImg, entity.rewardPersonId, entity.account));
        });
    }

    @Override
    public void loadSuccess(Money8 value, int loadType) {
        updateTopUI(value);
        // Replaces the whole list, then turns load more off when the first page does not fill the
        // screen, so a short list never triggers paging.
        mAdapter.setNewData(value.productionRewardList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(loadType);
    }

    @Override
    public void freshSuccess(Money8 value, int loadType) {
        // Stops the spinner first, then reuses the first-load path, so a refresh replaces the list
        // rather than appending to it.
        mAroFreshLayout.setRefreshing(false);
        loadSuccess(value, loadType);
    }

    @Override
    public void loadMoreSuccess(Money8 value, int loadType) {
        updateTopUI(value);
        // Appends to the adapter's own backing list and redraws. An empty page skips the append,
        // but the load-more state is still updated with loadType.
        if (!ListUtil.isEmpty(value.productionRewardList)) {
            mAdapter.getData().addAll(value.productionRewardList);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(loadType);
    }

    @Override
    public void freshError(ApiHttpException exception) {
        mAroFreshLayout.setRefreshing(false);
        toast(exception.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        // Marks the load-more footer as failed so the next page can be requested again.
        mAdapter.loadMoreFail();
        toast(exception.getMessage());
    }

    /**
     * No list or paging state is saved, so nothing is restored either.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
