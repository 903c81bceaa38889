/*
 * Starts payments through two SDKs and reports the outcome to registered listeners. wxPay copies
 * the server's PayInfo into a PayReq and sends it through the app's IWXAPI; no result is reported
 * from this class. aliPay runs PayTask.payV2 inside an Observable and turns the returned map into
 * an AliPayResult by a JSON round trip. It then maps the status to PAY_OK, PAY_USER_CANCEL or
 * PAY_ERROR and notifies every listener. Both methods store the caller's tag, which listeners
 * receive and getTag returns.
 */
package com.lorlenia.mile.manage;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AliPayResult;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.simp.SimpSubscriber;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 支付管理类
 */
public class PayManage {

    public static final String RECHARGE = "recharge";
    public static final String BUY_SHOP = "buy_shop";

    /**
     * resultCode values passed to PayResultListener.onResult.
     */
    public static final int PAY_OK = 0;
    public static final int PAY_USER_CANCEL = -2;
    public static final int PAY_ERROR = -1;

    /**
     * payType values; only ALI_PAY is sent from this class.
     */
    public static final int WX_PAY = 1;
    public static final int ALI_PAY = 2;

    public String getTag() {
        return tag;
    }

    /**
     * Holds only the tag of the most recent wxPay or aliPay call.
     */
    private String tag;

    public interface PayResultListener {
        void onResult(int payType, int resultCode, String resultMessage, String tag);
    }

    private static PayManage payManage;

    private List<PayResultListener> mPayResultListeners;

    private PayManage() {
        mPayResultListeners = new ArrayList<>();
    }

    public List<PayResultListener> getPayResultListeners() {
        return mPayResultListeners;
    }

    public static PayManage getInstance() {
        // Lazily creates the instance under the class lock, so concurrent first calls share one
        // object.
        synchronized (PayManage.class) {
            if (payManage == null) {
                payManage = new PayManage();
            }
            return payManage;
        }
    }


    public void wxPay(PayInfo payInfo, String tag) {
        this.tag = tag;
        IWXAPI wxApi = JApplication.getInstance().getWxApi();
        PayReq request = new PayReq();
        request.appId = payInfo.appid;
        request.partnerId = payInfo.mch_id;
        request.prepayId = payInfo.prepayid;
        request.packageValue = payInfo.packageValue;
        request.nonceStr = payInfo.nonceStr;
        request.timeStamp = payInfo.timeStamp;
        request.sign = payInfo.paySign;
        wxApi.sendReq(request);
    }

    public void aliPay(String aliOrderParam, Activity activity, String tag) {
        this.tag = tag;
        // payV2 runs inside the Observable, so the scheduler applied by RxUtil.rxSchedulerHelper
        // decides its thread. The result map is turned into JSON and parsed back into
        // AliPayResult.
        Observable.unsafeCreate((Observable.OnSubscribe<AliPayResult>) subscriber -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(aliOrderParam, true);
            String json = GsonAdapter.getGson().toJson(result);
            LogUtils.i("aliPay result >> " + json);
            AliPayResult mAliPayResult = GsonAdapter.getGson().fromJson(json, AliPayResult.class);
            subscriber.onNext(mAliPayResult);
        }).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new SimpSubscriber<AliPayResult>() {

                    @Override
                    public void onNext(AliPayResult mAliPayResult) {
                        String resultStatus = "";
                        int status = -1;
                        // resultStatus 9000 gives PAY_OK and 6001 gives PAY_USER_CANCEL; any other
                        // value gives PAY_ERROR. Each paired text is passed as resultMessage.
                        if (mAliPayResult.resultStatus == 9000) {
                            status = PAY_OK;
                            resultStatus = "\u652f\u4ed8\u6210\u529f";
                        } else if (mAliPayResult.resultStatus == 6001) {
                            status = PAY_USER_CANCEL;
                            resultStatus = "\u652f\u4ed8\u53d6\u6d88";
                        } else {
                            status = PAY_ERROR;
                            resultStatus = "\u652f\u4ed8\u5931\u8d25!";
                        }

                        if (mPayResultListeners != null) {
                            for (PayResultListener listener : mPayResultListeners) {
                                listener.onResult(ALI_PAY, status, resultStatus, PayManage.this.tag);
                            }
                        }
                    }
                });
    }

    public void addPayResultListener(PayManage.PayResultListener payResultListener) {
        // Removing before adding keeps each listener once and moves a re-added listener to the end
        // of the notify order.
        if (mPayResultListeners.contains(payResultListener)) {
            mPayResultListeners.remove(payResultListener);
        }
        mPayResultListeners.add(payResultListener);
    }

    public void remotePayResultListener(PayResultListener payResultListener) {
        mPayResultListeners.remove(payResultListener);
    }
}
