/*
 * Shows the Gold account: totals from the detail load, and a recharge list that starts collapsed
 * to five rows with a button to expand it. GoldAccountPresenter does the loading. initData and
 * pull-to-refresh call its loadData, and it reports back through loadGoldListSuccess/Error and
 * loadDetailSuccess/Error. The full list is kept in data, while the adapter holds either all of it
 * or its first five entries. updateExpansionUI takes the button's visibility and icon from those
 * two sizes. Tapping a row opens its order details.
 */
package com.lorlenia.mile.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.coin.GoldWithdrawActivity;
import com.lorlenia.mile.ui.activity.coin.OrderDetailsActivity;
import com.lorlenia.mile.ui.adapter.GoldRechargeListAdapter;
import com.lorlenia.mile.ui.contract.GoldAccountContract;
import com.lorlenia.mile.ui.presenter.GoldAccountPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 描述：Gold账户页面
 */
public class GoldAccountFragment extends BaseFragment<GoldAccountContract.IGoldAccountPresenter>
        implements GoldAccountContract.IGoldAccountView {
    @BindView(R.id.fga_bt_withdraw)
    TextView mFgaBtWithdraw;
    @BindView(R.id.fga_tv_total)
    TextView mFgaTvTotal;
    @BindView(R.id.fga_week_total)
    TextView mFgaWeekTotal;
    @BindView(R.id.fga_withdraw)
    TextView mFgaWithdraw;
    @BindView(R.id.fga_rlv)
    RecyclerView mFgaRlv;
    @BindView(R.id.fga_shop_img)
    SelectableRoundedImageView mFgaShopImg;
    @BindView(R.id.fga_time)
    TextView mFgaTime;
    @BindView(R.id.fga_type_desc)
    TextView mFgaTypeDesc;
    @BindView(R.id.fga_line)
    View mFgaLine;
    @BindView(R.id.fga_type_desc_1)
    TextView mFgaTypeDesc1;
    @BindView(R.id.fga_fresh_layout)
    SwipeRefreshLayout mFgaFreshLayout;
    @BindView(R.id.fga_bt_expansion)
    ImageView mFaBtExpansion;
    private GoldRechargeListAdapter mAdapter;
    /**
     * Full list from the last successful list load; the adapter may hold only a five-item subList
     * view of it.
     */
    private List<Recharge> data;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gold_account;
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected GoldAccountContract.IGoldAccountPresenter setPresenter() {
        return new GoldAccountPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mFgaRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new GoldRechargeListAdapter(R.layout.item_gold_recharge, null);
        mFgaRlv.setAdapter(mAdapter);
        // Runs before any data arrives, so the expansion button starts hidden.
        updateExpansionUI();
    }

    /**
     * 更新UI
     */
    private void updateExpansionUI() {
        // Example: with 8 records the adapter starts at 5 and the icon is gift_list_down; after a
        // tap it holds all 8 and shows gift_list_up. With 5 or fewer records the button stays
        // hidden, because the collapsed and full lists are the same.
        if (ListUtil.isEmpty(data) || data.size() <= 5) {
            mFaBtExpansion.setVisibility(View.GONE);
        } else {
            mFaBtExpansion.setVisibility(View.VISIBLE);
            if (mAdapter.getData().size() == 5) {
                mFaBtExpansion.setImageResource(R.drawable.gift_list_down);
            } else {
                mFaBtExpansion.setImageResource(R.drawable.gift_list_up);
            }
        }
    }

    @Override
    public void initData(GoldAccountContract.IGoldAccountPresenter presenter) {
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            Recharge recharge = mAdapter.getItem(position);
            OrderDetailsActivity.start(mActivity, recharge);
        });
        mFgaBtWithdraw.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            startActivity(GoldWithdrawActivity.class);
        });
        mFaBtExpansion.setOnClickListener(v -> {
            // Toggles by adapter size: exactly 5 means collapsed, so all of data is shown; any
            // other size collapses to the first five. The button is visible only when data has
            // more than five entries, so subList(0, 5) stays in range.
            if (mAdapter.getData().size() == 5) {
                mAdapter.setNewData(data);
            } else {
                mAdapter.setNewData(data.subList(0, 5));
            }
            updateExpansionUI();
        });
        // Refreshing is turned off only in the detail callbacks, not in the list callbacks.
        mFgaFreshLayout.setOnRefreshListener(() -> getPresenter().loadData());
    }

    @Override
    public void loadGoldListError(ApiHttpException ex) {
        toast(ex.getMessage());
    }

    @Override
    public void loadGoldListSuccess(List<Recharge> data) {
        this.data = data;
        // A new list always starts collapsed, even if the previous one had been expanded.
        if (!ListUtil.isEmpty(data) && data.size() > 5) {
            mAdapter.setNewData(data.subList(0, 5));
        } else {
            mAdapter.setNewData(data);
        }
        updateExpansionUI();
    }

    @Override
    public void loadDetailError(ApiHttpException ex) {
        toast(ex.getMessage());
        mFgaFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadDetailSuccess(Money8 money8) {
        mFgaFreshLayout.setRefreshing(false);
        mFgaTvTotal.setText(String.valueOf(money8.total8oney));
        mFgaWeekTotal.setText(String.valueOf(money8.week8oney));
        mFgaWithdraw.setText(String.valueOf(money8.forwardMoney));
    }
}
