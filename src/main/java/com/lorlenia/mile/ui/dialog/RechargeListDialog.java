/*
 * Bottom-sheet dialog that fetches recharge options for the logged-in user, shows them in a
 * three-column grid and passes the one the user picks to a listener when confirm is tapped. The
 * constructor starts the request at once. The grid's layout manager, spacing and adapter are
 * attached only when a successful response arrives, and the dialog then calls show() on itself.
 * The choice is held both in selectBean and in that bean's isSelect flag, which the adapter reads
 * to mark the chosen cell.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.RechargeListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RechargeListDialog extends BaseBottomDialog {
    private ImageView         img_dialog_close;
    private TextView          tv_about_coin;
    private RecyclerView      rv_recharge;
    private TextView          tv_confirm;
    private RechargeListAdapter adapter;
    /**
     * List shared with the adapter: initView hands it to the adapter and onNext refills it in
     * place, so click positions index straight into it.
     */
    private ArrayList<RechargeListBean> dataList = new ArrayList<>();
    private OnGetRechargeDataListener mOnGetRechargeDataListener;
    /**
     * Current choice; null until a cell is tapped and again after dismiss().
     */
    private RechargeListBean selectBean;
    private BaseAutoAdapterActivity mActivity;
    private Context mContext;

    public RechargeListDialog(BaseAutoAdapterActivity mActivity, OnGetRechargeDataListener onGetRechargeDataListener) {
        super(mActivity);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        this.mActivity = mActivity;
        this.mContext = mActivity;
        this.mOnGetRechargeDataListener = onGetRechargeDataListener;
        // The dialog appears only once this request succeeds (see onNext); on failure only a toast
        // is shown.
        getRechargeList();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_recharge_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {

    }

    @Override
    protected void initView() {
        img_dialog_close = findViewById(R.id.img_dialog_close);
        tv_about_coin = findViewById(R.id.tv_about_coin);
        rv_recharge = findViewById(R.id.rv_recharge);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Built on dataList, which onNext later fills and passes in again through setNewData.
        adapter = new RechargeListAdapter(dataList);
    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_about_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startToUrl(mContext, "", "");
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog itself; the listener receives the dialog so
                // that it can dismiss it.
                if (mOnGetRechargeDataListener != null) {
                    mOnGetRechargeDataListener.getRechargeData(RechargeListDialog.this, selectBean);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear the previous bean's flag before setting the new one,
                // then redraw every cell so convert() reapplies setSelected. E.g. tapping position
                // 2 after position 0 turns 0 off and 2 on.
                if (selectBean != null) {
                    selectBean.isSelect = false;
                }
                selectBean = dataList.get(position);
                selectBean.isSelect = true;
                adapter.notifyDataSetChanged();
                // Confirm is usable only after a choice is made; dismiss() disables it again.
                tv_confirm.setEnabled(true);
            }
        });
    }

    /**
     * 获取充值列表
     */
    private void getRechargeList() {
        // Uses the logged-in user's id from JApplication; the subscription is added to the host
        // activity's subscriptions below.
        Subscription subscription = HttpRequest.getInstance().getRechargeListNew(JApplication.getInstance().getUserInfo().userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<RechargeListBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<RechargeListBean>> response) {
                        // A successful response with null data also goes to the error branch.
                        if (response.isSuccess() && response.data != null) {
                            dataList.clear();
                            dataList.addAll(response.data);
                            adapter.setNewData(dataList);
                            // Three columns: items 0–2 fill the first row, items 3–5 the second,
                            // and so on. The decoration is given the same count of 3.
                            rv_recharge.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
                            // Spacings are given in pt and converted to pixels.
                            MulitRecyclerViewSpacesItemDecoration spaces = new MulitRecyclerViewSpacesItemDecoration(3)
                                    .setTopSpaces((int) DensityUtils.pt2Px(null, 32F))
                                    .setLeftSpaces((int) DensityUtils.pt2Px(null, 16F))
                                    .setRightSpaces((int) DensityUtils.pt2Px(null, 16F))
                                    .setFirstOneLeftSpaces(0)
                                    .setFirstOneRightSpaces(0)
                                    .setLastOneRightSpaces(0)
                                    .setLastOneLeftSpaces(0);
                            rv_recharge.addItemDecoration(spaces);
                            rv_recharge.setAdapter(adapter);
                            rv_recharge.setHasFixedSize(true);
                            rv_recharge.setNestedScrollingEnabled(false);
                            // Shown only after the data, adapter and layout are bound, so the grid
                            // is never shown empty.
                            show();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    @Override
    public void dismiss() {
        // Resets the field and confirm, so a reopened dialog starts with no choice and confirm
        // disabled.
        super.dismiss();
        selectBean = null;
        tv_confirm.setEnabled(false);
    }

    /**
     * Static, so it holds no reference to the dialog. It binds each bean to an item_recharge cell.
     */
    private static class RechargeListAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {

        public RechargeListAdapter(@Nullable List<RechargeListBean> data) {
            super(R.layout.item_recharge, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeListBean item) {
            helper.setText(R.id.tv_coin, item.rechargeValue);
            // Price gets a yuan sign prefix; e.g. a rechargeAmount of 6 renders as "¥6".
            helper.setText(R.id.tv_rmb, String.format("¥%s", item.rechargeAmount));
            RelativeLayout rlayout_give_away = helper.getView(R.id.rlayout_give_away);
            // The bonus badge shows only when giveValue > 0. The GONE branch is needed because
            // recycled cells would otherwise keep a previous item's badge.
            if (item.giveValue > 0) {
                rlayout_give_away.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_give_away, String.format("赠%s金币", item.giveValue));
            } else {
                rlayout_give_away.setVisibility(View.GONE);
            }
            ConstraintLayout clayout_parent = helper.getView(R.id.clayout_parent);
            // The cell's selected look comes from isSelect, which onItemClick toggles.
            clayout_parent.setSelected(item.isSelect);
        }
    }

    /**
     * Confirm callback. It receives the dialog, so it can close it, and the chosen bean.
     */
    public interface OnGetRechargeDataListener {
        void getRechargeData(RechargeListDialog dialog, RechargeListBean selectBean);
    }
}
