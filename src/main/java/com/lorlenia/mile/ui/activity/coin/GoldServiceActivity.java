/*
 * Shows the gold balance above a list of recharge options, both loaded and refreshed through the
 * presenter. Tapping an option opens OrderDetailsActivity for it. The activity registers with
 * RechargeSuccessObserver in initListener and unregisters in destroy. When a recharge succeeds, it
 * either refreshes or, if started with type 1, closes itself.
 */
package com.lorlenia.mile.ui.activity.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.RechargeSuccessObserver;
import com.lorlenia.mile.ui.adapter.GoldRechargeListAdapter;
import com.lorlenia.mile.ui.contract.GoldServiceContract;
import com.lorlenia.mile.ui.presenter.GoldServicePresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;

import java.util.List;

/**
 * 金币充值：余额与充值档位列表，点击档位进入订单详情；充值成功后刷新，从网页进入（type 1）时返回网页。
 */
public class GoldServiceActivity extends BaseActivity<GoldServiceContract.IGoldServicePresenter>
        implements GoldServiceContract.IGoldServiceView, ISubject {

    private SwipeRefreshLayout mFreshLayout;
    private GoldRechargeListAdapter mAdapter;
    private TextView mTvBalance;
    /**
     * Launch mode read from the intent extra, defaulting to 0. Only the value 1 changes behaviour,
     * in notifyFromObserver.
     */
    private int type;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, GoldServiceActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_refresh_list;
    }

    @Override
    protected GoldServiceContract.IGoldServicePresenter setPresenter() {
        return new GoldServicePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = findViewById(R.id.screen_title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("金币充值");
        mFreshLayout = findViewById(R.id.screen_fresh_layout);
        RecyclerView rlv = findViewById(R.id.screen_rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoldRechargeListAdapter(R.layout.item_gold_recharge, null);
        // The balance view is added as a list header rather than an adapter item, so setNewData
        // replaces the options without touching it.
        mTvBalance = new TextView(this);
        mTvBalance.setPadding(40, 40, 40, 40);
        mAdapter.addHeaderView(mTvBalance);
        rlv.setAdapter(mAdapter);
    }

    /**
     * The refresh layout is the view that setSuccessView hands to the base class.
     */
    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    protected void initData(GoldServiceContract.IGoldServicePresenter presenter) {
        type = getIntent().getIntExtra("type", 0);
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().fresh());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtil.hasExecute()) {
                OrderDetailsActivity.start(this, mAdapter.getItem(position));
            }
        });
        RechargeSuccessObserver.getInstance().register(this);
    }

    @Override
    public void loadSuccess(List<Recharge> list, UserProperty userProperty) {
        // The first load and a pull-to-refresh share one display path, and both stop the refresh
        // spinner.
        freshSuccess(list, userProperty);
    }

    @Override
    public void freshSuccess(List<Recharge> list, UserProperty userProperty) {
        mFreshLayout.setRefreshing(false);
        // When no property data comes back, the previous balance text is kept.
        if (userProperty != null) {
            mTvBalance.setText(String.format("金币余额：%s", userProperty.nowLabourMoney));
        }
        mAdapter.setNewData(list);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void notifyFromObserver(Object o) {
        // With type 1 the screen closes instead of reloading; any other type refreshes the balance
        // and the list.
        if (type == 1) {
            finish();
        } else {
            getPresenter().fresh();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering here stops the singleton observer from notifying this activity after it is
        // destroyed.
        RechargeSuccessObserver.getInstance().unRegister(this);
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
