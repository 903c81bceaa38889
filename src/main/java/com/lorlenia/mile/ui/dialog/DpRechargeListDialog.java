/*
 * Shows a bottom sheet of recharge packages for the user to pick from before confirming. The
 * constructor requests the package list for the current user at once. Only a successful response
 * with non-null data fills dataList, sets up the three-column grid and adapter, and calls show();
 * on any other outcome the user sees a toast and the dialog never appears. Tapping a cell moves
 * the single selection flag onto that bean and enables confirm. Confirm hands the dialog and the
 * chosen bean to the caller's listener, and dismiss clears the selection and disables confirm
 * again.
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
import com.lorlenia.mile.base.BaseActivity;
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

/**
 * 充值底部弹窗
 */
public class DpRechargeListDialog extends BaseBottomDialog {
    
    private Context mContext;
    private ImageView img_dialog_close;
    private TextView tv_about_coin;
    private RecyclerView rv_recharge;
    private TextView tv_confirm;
    
    private BaseActivity mActivity;
    private RechargeListAdapter adapter;
    /**
     * Backing list shared with the adapter; onNext refills it in place, and item clicks index into
     * it by adapter position, so both must keep the same order.
     */
    private ArrayList<RechargeListBean> dataList = new ArrayList<>();
    /**
     * The one bean currently flagged isSelect, or null when nothing has been picked since creation
     * or since the last dismiss.
     */
    private RechargeListBean selectBean;
    
    public DpRechargeListDialog(BaseActivity activity, DpRechargeListDialog.OnGetRechargeDataListener l) {
        super(activity);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        this.mActivity = activity;
        this.mContext = activity;
        this.mOnGetRechargeDataListener = l;
        // The request starts from the constructor, after the listener is stored, so callers do not
        // call show(); the dialog appears in onNext once data arrives.
        getRechargeList();
    }
    
    @Override
    protected int setLayoutId() {
        return R.layout.dialog_recharge_list_dp;
    }
    
    @Override
    protected void initView() {
        img_dialog_close = findViewById(R.id.img_dialog_close);
        tv_about_coin = findViewById(R.id.tv_about_coin);
        rv_recharge = findViewById(R.id.rv_recharge);
        tv_confirm = findViewById(R.id.tv_confirm);
    
        // The adapter wraps the same dataList instance that getRechargeList later fills.
        adapter = new RechargeListAdapter(dataList);
    }
    
    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void showData() {
        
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
                WebActivity.startToUrl(mContext,"","");
            }
        });
        
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the dialog itself so it can dismiss it after handling the
                // choice; selectBean is passed as it is and is null if no cell has been tapped
                // yet.
                if (mOnGetRechargeDataListener != null) {
                    mOnGetRechargeDataListener.getRechargeData(DpRechargeListDialog.this, selectBean);
                }
            }
        });
        
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the old flag before setting the new one keeps at most one bean marked;
                // tapping position 0 and then 2 leaves only dataList[2].isSelect true.
                if (selectBean != null) {
                    selectBean.isSelect = false;
                }
                
                selectBean = dataList.get(position);
                selectBean.isSelect = true;
                // A full rebind re-runs convert for every visible cell, which is how both the old
                // and the new cell pick up their changed selected state.
                adapter.notifyDataSetChanged();
                
                // This is the only place confirm is enabled, so it becomes usable after the first
                // pick, and dismiss turns it back off.
                tv_confirm.setEnabled(true);
            }
        });
        
    }
    
    private void getRechargeList() {
        // Loads packages for the logged-in user's id on the schedulers set by RxUtil, and the
        // subscriber below handles the result.
        Subscription subscription = HttpRequest.getInstance()
                .getRechargeListNew(JApplication.getInstance().getUserInfo().userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<RechargeListBean>>>() {
                    @Override
                    public void onNext(Response<ArrayList<RechargeListBean>> response) {
                        // The response must report success and carry non-null data; any other
                        // response becomes an ApiHttpException and goes to the same onError toast
                        // used for transport failures.
                        if (response.isSuccess() && response.data != null) {
                            // Clearing first replaces the list rather than appending, so a
                            // repeated response does not duplicate packages.
                            dataList.clear();
                            dataList.addAll(response.data);
                        
                            adapter.setNewData(dataList);
                            // The three columns here match the 3 passed to the spacing decoration
                            // below.
                            rv_recharge.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
                            // The top gap is 32pt and the left and right gaps are 16pt, each
                            // converted to pixels; the first-one and last-one side gaps are set to
                            // zero.
                            MulitRecyclerViewSpacesItemDecoration itemDecoration = new MulitRecyclerViewSpacesItemDecoration(3)
                                    .setTopSpaces((int) DensityUtils.pt2Px(null, 32))
                                    .setLeftSpaces((int) DensityUtils.pt2Px(null, 16))
                                    .setRightSpaces((int) DensityUtils.pt2Px(null, 16))
                                    .setFirstOneLeftSpaces(0)
                                    .setFirstOneRightSpaces(0)
                                    .setLastOneRightSpaces(0)
                                    .setLastOneLeftSpaces(0);
                            rv_recharge.addItemDecoration(itemDecoration);
                            rv_recharge.setAdapter(adapter);
                            rv_recharge.setHasFixedSize(true);
                            rv_recharge.setNestedScrollingEnabled(false);
                            // The dialog becomes visible only on this success path.
                            show();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                
                    @Override
                    protected void onError(ApiHttpException e) {
                        mActivity.toast(e.getMessage());
                    }
                });
        // The subscription is registered with the host activity's composite subscription rather
        // than held by the dialog.
        mActivity.addToCompositeSubscription(subscription);
    }
    
    @Override
    public void dismiss() {
        super.dismiss();
        // Reset after super.dismiss so that a later show starts with no selection and a disabled
        // confirm button.
        selectBean = null;
        tv_confirm.setEnabled(false);
    }
    
    private DpRechargeListDialog.OnGetRechargeDataListener mOnGetRechargeDataListener;
    
    /**
     * Callback through which the confirm button hands over the chosen package together with the
     * dialog.
     */
    public interface OnGetRechargeDataListener {
        void getRechargeData(DpRechargeListDialog rechargeListDialog, RechargeListBean bean);
    }
    
    /**
     * Binds each package to a grid cell built from item_recharge_dp; being static, it holds no
     * reference to the dialog.
     */
    private static class RechargeListAdapter extends BaseQuickAdapter<RechargeListBean, BaseViewHolder> {
    
        public RechargeListAdapter(@Nullable List<RechargeListBean> data) {
            super(R.layout.item_recharge_dp, data);
        }
    
        @Override
        protected void convert(BaseViewHolder helper, RechargeListBean bean) {
            helper.setText(R.id.tv_coin, bean.rechargeValue);
            // The amount is prefixed with a yuan sign, so a rechargeAmount of 6 shows as "¥6".
            helper.setText(R.id.tv_rmb, String.format("¥%s", bean.rechargeAmount));
            
            RelativeLayout rlayoutGiveAway = helper.getView(R.id.rlayout_give_away);
            // The bonus badge appears only for a positive giveValue, so 50 shows "赠50金币"; zero or
            // less hides it with GONE, so it takes no space.
            if (bean.giveValue > 0) {
                rlayoutGiveAway.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_give_away, String.format("赠%s金币", bean.giveValue));
            } else {
                rlayoutGiveAway.setVisibility(View.GONE);
            }
            
            ConstraintLayout clayoutParent= helper.getView(R.id.clayout_parent);
            // The cell's selected state mirrors isSelect, so any state-dependent styling in the
            // layout follows the current pick.
            clayoutParent.setSelected(bean.isSelect);
        }
    }
}
