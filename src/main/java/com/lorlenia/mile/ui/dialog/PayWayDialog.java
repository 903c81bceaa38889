/*
 * A bottom dialog that lets the user choose WeChat Pay (1) or Alipay (2) for a recharge item.
 * Confirming requests a recharge order from the server and passes the first returned PayInfo to
 * PayManage to start the chosen payment. Payment results arrive through a listener that is
 * registered with the PayManage singleton in showData and removed in dismiss. Each result is
 * forwarded to the caller's OnPayResultListener together with this dialog, so the caller can close
 * it or react.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.RechargeListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

import rx.Subscription;

public class PayWayDialog extends BaseBottomDialog {

    // 支付方式 1、微信支付 2、支付宝支付
    private int payWay = 0;
    private ImageView img_dialog_close;
    private RelativeLayout rlayout_zhifubao;
    private ImageView img_zhifubao_check;
    private RelativeLayout rlayout_wechat;
    private ImageView img_wechat_check;
    private TextView tv_confirm;
    /**
     * Caller-supplied sink for payment results; it may be null, and then results are dropped.
     */
    private OnPayResultListener onPayResultListener;
    /**
     * Adapter handed to PayManage. It is kept in a field so that showData and dismiss register and
     * unregister the same object.
     */
    private PayManage.PayResultListener payResultListener;
    private BaseAutoAdapterActivity mActivity;
    private Context mContext;
    private RechargeListBean rechargeBean;

    public PayWayDialog(BaseAutoAdapterActivity mActivity, RechargeListBean rechargeBean,
                        OnPayResultListener onPayResultListener) {
        super(mActivity);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        this.mActivity = mActivity;
        this.mContext = mActivity;
        this.rechargeBean = rechargeBean;
        this.onPayResultListener = onPayResultListener;
        payResultListener = new PayManage.PayResultListener() {
            @Override
            public void onResult(int messageId, int payType, String status, String msg) {
                // Reads the outer field at call time rather than capturing the constructor
                // argument.
                if (PayWayDialog.this.onPayResultListener != null) {
                    PayWayDialog.this.onPayResultListener.payResult(PayWayDialog.this, messageId, payType, status, msg);
                }
            }
        };
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_pay_way;
    }

    @Override
    protected void initView() {

        img_dialog_close = findViewById(R.id.img_dialog_close);
        rlayout_zhifubao = findViewById(R.id.rlayout_zhifubao);
        img_zhifubao_check = findViewById(R.id.img_zhifubao_check);
        rlayout_wechat = findViewById(R.id.rlayout_wechat);
        img_wechat_check = findViewById(R.id.img_wechat_check);
        tv_confirm = findViewById(R.id.tv_confirm);

        // Neither method starts selected, and confirm stays disabled until a row is tapped, so a
        // confirm click never sends payWay 0.
        img_zhifubao_check.setSelected(false);
        img_wechat_check.setSelected(false);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlayout_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking Alipay sets the code to 2, checks only its own icon and enables confirm;
                // the WeChat row below mirrors this with code 1.
                payWay = 2;
                img_zhifubao_check.setSelected(true);
                img_wechat_check.setSelected(false);
                tv_confirm.setEnabled(true);
            }
        });

        rlayout_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 1;
                img_wechat_check.setSelected(true);
                img_zhifubao_check.setSelected(false);
                tv_confirm.setEnabled(true);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderDetail();

            }
        });
    }

    @Override
    protected void showData() {
        // Registering on each show, and unregistering in dismiss, keeps the singleton from holding
        // this dialog after it closes.
        PayManage.getInstance().addPayResultListener(payResultListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so any dismiss path, including the close icon and callers,
        // unregisters the listener.
        PayManage.getInstance().remotePayResultListener(payResultListener);

    }

    /**
     * WeChat is rejected early when its client is absent. Otherwise a loading dialog is shown, and
     * the order is requested with the user id, the recharge code id, the amount and the pay-way
     * code as a string. The first PayInfo in the response then drives the matching payment call.
     */
    private void getOrderDetail(){

        if (payWay == 1 && !JApplication.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtil.toastS("未安装微信客户端");
            return;
        }

        // Every outcome hides this again: onError hides it, and the success branch hides it before
        // paying.
        mActivity.showLoadingDialog();
        Subscription subscription = HttpRequest.getInstance()
                .getRechargeOrderDetail(JApplication.getInstance().getUserInfo().userId, rechargeBean.rechargeCodeId, rechargeBean.rechargeAmount, String.valueOf(payWay))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<PayInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        mActivity.hideLoadingDialog();
                        mActivity.toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<PayInfo>> response) {
                        // A failed response, or a null or empty data list, is turned into an
                        // ApiHttpException and routed through onError. That hides the loading
                        // dialog and toasts the message.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            mActivity.hideLoadingDialog();

                            PayInfo payInfo = response.data.get(0);

                            if (payWay == 1) {
                                // WeChat receives the whole PayInfo, while Alipay receives only
                                // its orderstr plus the activity. Both are tagged "recharge".
                                PayManage.getInstance().wxPay(payInfo, "recharge");
                            } else {
                                PayManage.getInstance().aliPay(payInfo.orderstr, mActivity, "recharge");
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });

        // Tying the subscription to the activity's composite lets the activity manage its
        // lifetime.
        mActivity.addToCompositeSubscription(subscription);
    }

    /**
     * Lets the caller receive the PayManage result fields together with the dialog that produced
     * them.
     */
    public interface OnPayResultListener{
        void payResult(PayWayDialog dialog, int messageId, int payType, String status, String msg);
    }
}
