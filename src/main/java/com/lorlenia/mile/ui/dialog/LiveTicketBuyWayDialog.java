/*
 * Bottom dialog for buying a live-room ticket: the user picks WeChat (payWay 1) or Alipay (payWay
 * 2), and the dialog then requests an order from the server. The first returned PayInfo goes to
 * PayManage for the chosen channel. Confirm starts disabled and only the two option handlers
 * enable it, so payWay is always 1 or 2 by the time getOrderDetail runs. showData registers a
 * PayManage.PayResultListener and dismiss removes it. While registered, that listener forwards
 * every pay result to the caller's OnPayResultListener. The owning activity holds the loading
 * spinner and the request subscription.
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
import com.lorlenia.mile.entity.LiveRoomInfoBean;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;

import rx.Subscription;

public class LiveTicketBuyWayDialog extends BaseBottomDialog {


    private ImageView img_dialog_close;
    private RelativeLayout rlayout_zhifubao;
    private ImageView img_zhifubao_check;
    private RelativeLayout rlayout_wechat;
    private ImageView img_wechat_check;
    private TextView tv_confirm;

    private Context mContext;
    /**
     * Owning activity, used for the loading spinner, toasts, the subscription container and as the
     * host passed to aliPay.
     */
    private BaseAutoAdapterActivity mActivity;
    private OnPayResultListener onPayResultListener;
    /**
     * Built once in the constructor so the very same instance is added in showData and removed in
     * dismiss.
     */
    private PayManage.PayResultListener payResultListener;
    private LiveRoomInfoBean liveRoomInfoBean;

    // 0: none selected, 1: WeChat, 2: Alipay
    private int payWay = 0;

    public LiveTicketBuyWayDialog(BaseAutoAdapterActivity activity, LiveRoomInfoBean liveRoomInfoBean, OnPayResultListener payResultListener) {
        super(activity);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        this.mActivity = activity;
        this.mContext = activity;
        this.liveRoomInfoBean = liveRoomInfoBean;
        this.onPayResultListener = payResultListener;
        // Wraps the caller's listener and prepends this dialog to each result. A null caller
        // listener makes results silently dropped.
        this.payResultListener = new PayManage.PayResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, String msg, String orderStr) {
                if (LiveTicketBuyWayDialog.this.onPayResultListener != null) {
                    LiveTicketBuyWayDialog.this.onPayResultListener.payResult(LiveTicketBuyWayDialog.this, requestCode, resultCode, msg, orderStr);
                }
            }
        };
    }


    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_pay_way;
    }

    @Override
    protected void initView() {
        img_dialog_close = (ImageView) findViewById(R.id.img_dialog_close);
        rlayout_zhifubao = (RelativeLayout) findViewById(R.id.rlayout_zhifubao);
        img_zhifubao_check = (ImageView) findViewById(R.id.img_zhifubao_check);
        rlayout_wechat = (RelativeLayout) findViewById(R.id.rlayout_wechat);
        img_wechat_check = (ImageView) findViewById(R.id.img_wechat_check);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        // Both check marks are cleared and confirm is disabled so the request cannot be sent with
        // payWay still 0.
        img_zhifubao_check.setSelected(false);
        img_wechat_check.setSelected(false);
        tv_confirm.setEnabled(false);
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
                // Selecting Alipay clears the WeChat mark, so at most one option ever shows as
                // selected.
                payWay = 2;
                img_zhifubao_check.setSelected(true);
                img_wechat_check.setSelected(false);
                tv_confirm.setEnabled(true);
            }
        });

        rlayout_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Alipay handler: WeChat becomes the only selected option and
                // confirm is enabled.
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
        // Registration pairs with the removal in dismiss. Pay results arriving after dismissal no
        // longer reach the caller.
        PayManage.getInstance().addPayResultListener(payResultListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the same listener instance that showData added.
        PayManage.getInstance().remotePayResultListener(payResultListener);
    }

    private void getOrderDetail() {
        // The WeChat install check runs before the spinner is shown, so an early return leaves no
        // spinner up.
        if (payWay == 1 && !JApplication.getInstance().getWxApi().isWXAppInstalled()) {
            ToastUtil.toastS("未安装微信客户端");
            return;
        }
        mActivity.showLoadingDialog();
        // Sends the room id, payWay as text ("1" or "2") and the room's ticket price.
        Subscription subscribe = HttpRequest.getInstance().buyLiveTicket(liveRoomInfoBean.id, String.valueOf(payWay), liveRoomInfoBean.ticketPrice)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<PayInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        mActivity.hideLoadingDialog();
                        mActivity.toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<PayInfo>> listResponse) {
                        // An unsuccessful response, a null list or an empty list is all routed to
                        // onError, which hides the spinner and toasts the message.
                        if (!listResponse.isSuccess() || listResponse.data == null || listResponse.data.size() <= 0) {
                            onError(ApiHttpException.createError(listResponse));
                        } else {
                            mActivity.hideLoadingDialog();
                            // Only the first PayInfo is used. WeChat receives the whole object,
                            // while Alipay receives just its orderstr plus the activity.
                            PayInfo payInfo = listResponse.data.get(0);
                            if (payWay == 1) {
                                //微信支付
                                PayManage.getInstance().wxPay(payInfo, "recharge");
                            } else {
                                //支付宝支付
                                PayManage.getInstance().aliPay(payInfo.orderstr, mActivity, "recharge");
                            }
                        }
                    }
                });
        // Ties the request's lifetime to the activity rather than to this dialog.
        mActivity.addToCompositeSubscription(subscribe);

    }

    /**
     * Gets the dialog itself so the caller can close it. The remaining arguments carry PayManage's
     * requestCode, resultCode, msg and orderStr in that order.
     */
    public interface OnPayResultListener {
        /**
         * 支付结算
         */
        void payResult(LiveTicketBuyWayDialog dialog, int resultSrc, int resultSt, String msg, String data);
    }

}
