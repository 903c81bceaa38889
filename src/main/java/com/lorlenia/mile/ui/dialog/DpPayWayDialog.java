/*
 * Bottom sheet for choosing WeChat or Alipay to pay for one recharge item and starting that
 * payment. The confirm button stays disabled until one of the two rows is tapped, which sets
 * payWay and the matching check mark. Confirm requests a recharge order from the server and hands
 * the first returned PayInfo to PayManage for the chosen channel. Results come back through a
 * PayManage listener added in showData and removed in dismiss. That listener forwards each result
 * to the caller's OnPayResultListener along with this dialog.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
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

public class DpPayWayDialog extends BaseBottomDialog {

    private ImageView img_zhifubao_check;
    private ImageView img_wechat_check;

    private RelativeLayout rlayout_zhifubao;
    private RelativeLayout rlayout_wechat;

    private ImageView img_dialog_close;

    private TextView tv_confirm;

    /**
     * 0 means no channel is chosen yet; the value is sent to the server as its string form, for
     * example "2".
     */
    private int payWay = 0;//1 微信 2 支付宝
    private BaseActivity mActivity;
    private Context mContext;

    private RechargeListBean rechargeBean;
    private OnPayResultListener onPayResultListener;
    private PayManage.PayResultListener payResultListener;

    /**
     * The activity is needed beyond Context for its loading dialog, toast and composite
     * subscription.
     */
    public DpPayWayDialog(BaseActivity context, RechargeListBean rechargeBean, OnPayResultListener onPayResultListener) {
        super(context);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);

        this.mActivity = context;
        this.mContext = context;
        this.rechargeBean = rechargeBean;
        this.onPayResultListener = onPayResultListener;
        // Wraps PayManage's callback so the caller's listener also receives this dialog and can
        // dismiss it; with a null OnPayResultListener, results are ignored.
        this.payResultListener = new PayManage.PayResultListener() {
            @Override
            public void onResult(int result, int payType, String message, String remark) {
                if (DpPayWayDialog.this.onPayResultListener != null) {
                    DpPayWayDialog.this.onPayResultListener.payResult(DpPayWayDialog.this, result, payType, message, remark);
                }
            }
        };
    }

    @Override
    protected void initView() {
        img_dialog_close = findViewById(R.id.img_dialog_close);

        rlayout_zhifubao = findViewById(R.id.rlayout_zhifubao);
        img_zhifubao_check = findViewById(R.id.img_zhifubao_check);
        rlayout_wechat = findViewById(R.id.rlayout_wechat);
        img_wechat_check = findViewById(R.id.img_wechat_check);
        tv_confirm = findViewById(R.id.tv_confirm);

        img_zhifubao_check.setSelected(false);
        img_wechat_check.setSelected(false);
        // Confirm starts disabled because payWay is still 0 until a row is tapped.
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rlayout_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row sets payWay and keeps the two check marks mutually exclusive; tapping
                // the same row again just re-applies the same state.
                payWay = 2;
                img_zhifubao_check.setSelected(true);
                img_wechat_check.setSelected(false);
                tv_confirm.setEnabled(true);
            }
        });
        rlayout_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWay = 1;
                img_wechat_check.setSelected(true);
                img_zhifubao_check.setSelected(false);
                tv_confirm.setEnabled(true);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderDetail();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_pay_way_dp;
    }

    @Override
    protected void showData() {
        // Registered on show and removed in dismiss, so a result arriving after the sheet closes
        // no longer reaches OnPayResultListener.
        PayManage.getInstance().addPayResultListener(this.payResultListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PayManage.getInstance().remotePayResultListener(this.payResultListener);
    }

    private void getOrderDetail() {
        // Only WeChat needs a local client check; Alipay goes straight to the order request.
        if (payWay == 1) {
            boolean wxAppInstalled = JApplication.getInstance().getWxApi().isWXAppInstalled();
            if (!wxAppInstalled) {
                ToastUtil.toastS("未安装微信客户端");
                return;
            }
        }
        mActivity.showLoadingDialog();
        // The parameters are the current user id, the recharge item's code and amount, and the
        // chosen channel.
        Subscription subscription = HttpRequest.getInstance().getRechargeOrderDetail(
                JApplication.getInstance().getUserInfo().userId,
                rechargeBean.rechargeCodeId,
                rechargeBean.rechargeAmount,
                String.valueOf(payWay))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<PayInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        mActivity.hideLoadingDialog();
                        mActivity.toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<PayInfo>> response) {
                        // Only the first PayInfo is used. A success with null or empty data is
                        // turned into an error, which hides the loading dialog and shows its
                        // message.
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            mActivity.hideLoadingDialog();
                            PayInfo payInfo = response.data.get(0);
                            if (payWay == 1) {
                                // Both channels get the same "recharge" tag; Alipay takes only the
                                // orderstr field plus the activity, and WeChat takes the whole
                                // PayInfo.
                                PayManage.getInstance().wxPay(payInfo, "recharge");
                            } else {
                                PayManage.getInstance().aliPay(payInfo.orderstr, mActivity, "recharge");
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // The subscription is handed to the activity rather than stored here, so dismissing this
        // sheet does not cancel the order request.
        mActivity.addToCompositeSubscription(subscription);
    }

    public interface OnPayResultListener {
        void payResult(DpPayWayDialog dialog, int result, int payType, String message, String remark);
    }
}
