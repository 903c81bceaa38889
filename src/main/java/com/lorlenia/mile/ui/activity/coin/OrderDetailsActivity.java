/*
 * Shows one recharge option passed in the launch intent, together with the current balance, and
 * pays for it. The user picks a pay type, the presenter creates the order, and rechargeSuccess
 * hands the returned PayInfo to PayManage.wxPay or aliPay. The outcome arrives later through
 * payResultListener, which is registered in initListener and removed in destroy. On success it
 * notifies RechargeSuccessObserver, so registered subjects such as GoldServiceActivity refresh or
 * close, and then this screen closes.
 */
package com.lorlenia.mile.ui.activity.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.observer.RechargeSuccessObserver;
import com.lorlenia.mile.ui.contract.OrderDetailsContract;
import com.lorlenia.mile.ui.dialog.PayTypeDialog;
import com.lorlenia.mile.ui.presenter.OrderDetailsPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;

/**
 * 充值订单详情：显示所选充值项与当前余额，选择支付方式后下单并调起支付，支付成功通知充值成功。
 */
public class OrderDetailsActivity extends BaseActivity<OrderDetailsContract.IOrderDetailsPresenter>
        implements OrderDetailsContract.IOrderDetailsView {

    private Recharge mRecharge;
    private TextView mTvBalance;
    private PayTypeDialog mPayTypeDialog;

    /**
     * The loading dialog shown before the recharge request stays up through payment. It is hidden
     * only here or in rechargeError.
     */
    private final PayManage.PayResultListener payResultListener = (payType, resultCode, resultMessage, tag) -> {
        hideLoadingDialog();
        if (resultCode == PayManage.PAY_OK) {
            toast("支付成功");
            RechargeSuccessObserver.getInstance().notifyAllSubject();
            finish();
        } else if (resultCode == PayManage.PAY_USER_CANCEL) {
            toast("已取消支付");
        } else {
            toast(resultMessage);
        }
    };

    public static void start(Activity activity, Recharge recharge) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        // The recharge travels as a Serializable extra, and initData requires it to be present.
        intent.putExtra("recharge", recharge);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_order_details;
    }

    @Override
    protected OrderDetailsContract.IOrderDetailsPresenter setPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.aod_title_bar)).setTitle("订单详情");
        mTvBalance = findViewById(R.id.aod_tv_balance);
    }

    @Override
    protected void initData(OrderDetailsContract.IOrderDetailsPresenter presenter) {
        mRecharge = (Recharge) getIntent().getSerializableExtra("recharge");
        ((TextView) findViewById(R.id.aod_tv_value)).setText(String.format("%s 金币%s", mRecharge.rechangeValue,
                mRecharge.giveValue > 0 ? String.format(" (送%s)", mRecharge.giveValue) : ""));
        ((TextView) findViewById(R.id.aod_tv_money)).setText(String.format("¥%s", mRecharge.rechargeAmount));
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        PayManage.getInstance().addPayResultListener(payResultListener);
        findViewById(R.id.aod_bt_pay).setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Created once. Its confirm listener stores the chosen pay type on mRecharge, and
            // rechargeSuccess later reads that type to pick the pay call.
            if (mPayTypeDialog == null) {
                mPayTypeDialog = new PayTypeDialog(this);
                mPayTypeDialog.setConfirmClickListener(payType -> {
                    mPayTypeDialog.dismiss();
                    mRecharge.payType = payType;
                    showLoadingDialog();
                    getPresenter().recharge(mRecharge);
                });
            }
            mPayTypeDialog.show();
        });
    }

    @Override
    public void loadPropertySuccess(UserProperty userProperty) {
        mTvBalance.setText(String.format("当前余额：%s", userProperty.nowLabourMoney));
    }

    @Override
    public void loadPropertyError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void rechargeSuccess(PayInfo payInfo) {
        // Any type other than WX_PAY goes to aliPay, which uses only the order string from
        // PayInfo.
        if (mRecharge.payType == PayManage.WX_PAY) {
            PayManage.getInstance().wxPay(payInfo, PayManage.RECHARGE);
        } else {
            PayManage.getInstance().aliPay(payInfo.orderstr, this, PayManage.RECHARGE);
        }
    }

    @Override
    public void rechargeError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removed here so the singleton PayManage no longer calls back into this activity after
        // destroy.
        PayManage.getInstance().remotePayResultListener(payResultListener);
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
