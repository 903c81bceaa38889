/*
 * Shows one page of orders for a status taken from the fragment arguments, with OrderPresenter
 * answering through the OrderContract view callbacks. Every load goes through presenter.loadData:
 * 0 for the first load and observer reloads, 1 from swipe refresh and after a successful cancel or
 * delete, and 2 from the adapter's load-more. Results come back through loadSuccess, freshSuccess,
 * loadMoreSuccess and their error callbacks. A reload pushed by OrderFreshObserver runs at once
 * when the fragment is visible; otherwise it waits in needFresh until onSupportVisible. The
 * observer registration made in initListener is removed in destroy.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.OrderFreshObserver;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.OrderListAdapter;
import com.lorlenia.mile.ui.contract.OrderContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.presenter.OrderPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 订单列表
 */
public class OrderFragment extends BaseFragment<OrderContract.IOrderPresenter> implements OrderContract.IOrderView, ISubject
{

    private OrderListAdapter mAdapter;
    @BindView(R.id.fo_rlv)
    RecyclerView mFoRlv;
    /**
     * Order status filter read from the "Status" argument in initData; it is 0 when that argument
     * is absent, and getStatus returns it.
     */
    private int status;
    @BindView(R.id.fo_fresh_layout)
    SwipeRefreshLayout mFoFreshLayout;
    /**
     * Set by notifyFromObserver when a reload is requested while the fragment is not visible, and
     * cleared once onSupportVisible performs that reload.
     */
    private boolean needFresh;
    /**
     * Last value pushed by OrderFreshObserver, returned by getType; it stays 0 until a non-null
     * notification arrives.
     */
    private int type;

    @Override
    protected View setSuccessView()
    {
        return mFoFreshLayout;
    }

    @Override
    protected OrderContract.IOrderPresenter setPresenter()
    {
        return new OrderPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState)
    {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);
        mFoRlv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Spacing decoration set for a single column with a 10dp gap, converted to pixels for the
        // device density.
        mFoRlv.addItemDecoration(new GridSpacingItemDecoration(1, SizeUtils.dp2px(10), true));
        // Starts with no rows; data arrives through setNewData once the first load returns.
        mAdapter = new OrderListAdapter(null);
        mAdapter.bindToRecyclerView(mFoRlv);
        mFoRlv.setAdapter(mAdapter);
    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.fragment_order;
    }

    @Override
    public void initData(OrderContract.IOrderPresenter presenter)
    {
        // Missing arguments fall back to status 0, the same as a missing "Status" key.
        if (getArguments() == null)
        {
            status = 0;
        } else
        {
            status = getArguments().getInt("Status", 0);
        }
        // status is assigned before this call, so getStatus already returns it when the first load
        // starts.
        presenter.loadData(0);
    }

    @Override
    protected void initListener()
    {
        // Load-more requests code 2 and swipe refresh requests code 1.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFoRlv);
        mFoFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks are dropped whenever ClickUtil.hasExecute() returns false.
            if (!ClickUtil.hasExecute())
            {
                return;
            }
            OrderInfo info = mAdapter.getItem(position);
            // The action depends on both the button and info.status. For example, status 30 opens
            // the order page from button 1 but logistics from button 2. A status that is not
            // listed for a button does nothing.
            switch (view.getId())
            {
                case R.id.iol_bt_option_1:
                    if (info.status == 5)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    } else if (info.status == 20)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    } else if (info.status == 30)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    } else if (info.status == 60)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    } else if (info.status == 999)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    }
                    break;
                case R.id.iol_bt_option_2:
                    if (info.status == 5)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    } else if (info.status == 30)
                    {
                        WebActivity.startToLogistics(mContext, info.orderId);
                    } else if (info.status == 60)
                    {
                        WebActivity.startToOrder(mContext, info.orderId);
                    }
                    break;
                case R.id.iol_bt_option_3:
                    // Button 3 acts only for status 5 or 60, opening logistics.
                    if (info.status == 5 || info.status == 60)
                    {
                        WebActivity.startToLogistics(mContext, info.orderId);
                    }
                    break;
                default:
                    break;
            }
        });
        // Registered here and removed in destroy, so notifications stop once the fragment is torn
        // down.
        OrderFreshObserver.getInstance().register(this);
    }

    private void cancelOrder(OrderInfo info)
    {
        // The presenter call runs only after the user confirms; the loading dialog shown here is
        // hidden by cancelSuccess or cancelError.
        DefHintDialog dialog = new DefHintDialog(mActivity).setTitle("取消订单").setViceTitle("确定取消订单?");
        dialog.setConfirmClickListener(() -> {
            dialog.dismiss();
            showLoadingDialog();
            getPresenter().cancelOrder(info);
        });
        dialog.show();
    }

    private void deleteOrder(OrderInfo info)
    {
        // The delete request is sent only after confirmation; deleteSuccess or deleteError hides
        // the loading dialog shown here.
        DefHintDialog dialog = new DefHintDialog(mActivity).setTitle("删除订单").setViceTitle("确定删除订单?");
        dialog.setConfirmClickListener(() -> {
            dialog.dismiss();
            showLoadingDialog();
            getPresenter().deleteOrder(info);
        });
        dialog.show();
    }

    @Override
    public int getStatus()
    {
        return status;
    }

    /**
     * Replaces the whole list; 25 is passed with the returned list to update the adapter's
     * load-more state.
     */
    @Override
    public void loadSuccess(List<OrderInfo> orderList, int page)
    {
        mAdapter.setNewData(orderList);
        mAdapter.loadMoreChangeUIBySize(25, orderList);
    }

    @Override
    public void freshSuccess(List<OrderInfo> orderList, int page)
    {
        mFoFreshLayout.setRefreshing(false);
        // Stops the refresh spinner first, then reuses loadSuccess to replace the list.
        loadSuccess(orderList, page);
    }

    @Override
    public void freshError(ApiHttpException e)
    {
        mFoFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<OrderInfo> orderList, int page)
    {
        // An empty or null page appends nothing, but loadMoreChangeUIBySize is still called with
        // it.
        if (!ListUtil.isEmpty(orderList))
        {
            mAdapter.addData(orderList);
        }
        mAdapter.loadMoreChangeUIBySize(25, orderList);
    }

    @Override
    public void loadMoreError(ApiHttpException e)
    {
        // Puts the adapter into its failed load-more state; the rows already shown are kept.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void deleteError(ApiHttpException e)
    {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSuccess(OrderInfo info, String msg)
    {
        hideLoadingDialog();
        toast(msg);
        // After a successful delete, the list is fetched again with the refresh code.
        getPresenter().loadData(1);
    }

    @Override
    public void cancelError(ApiHttpException e)
    {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void cancelSuccess(OrderInfo info, String msg)
    {
        hideLoadingDialog();
        toast(msg);
        getPresenter().loadData(1);
    }

    @Override
    public int getType()
    {
        return type;
    }

    @Override
    public void notifyFromObserver(Object obj)
    {
        // needFresh is set first so a hidden fragment defers the reload. For example, a
        // notification arriving while the fragment is not visible loads nothing now; the next
        // onSupportVisible calls loadData(0) once and clears the flag.
        this.needFresh = true;
        if (obj != null)
        {
            // obj must be an Integer here; the cast unboxes it, and any other type throws
            // ClassCastException.
            this.type = (int) obj;
        }
        if (isSupportVisible())
        {
            getPresenter().loadData(0);
            this.needFresh = false;
        }
    }

    @Override
    public void onSupportVisible()
    {
        super.onSupportVisible();
        // Runs the reload deferred by notifyFromObserver, at most once per pending request.
        if (needFresh)
        {
            getPresenter().loadData(0);
            this.needFresh = false;
        }
    }

    @Override
    protected void destroy()
    {
        super.destroy();
        OrderFreshObserver.getInstance().unRegister(this);
    }
}
