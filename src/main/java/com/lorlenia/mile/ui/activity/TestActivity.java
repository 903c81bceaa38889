/*
 * Screen that hands a fixed payment order string to PayManage and toasts the result. It registers
 * itself as a pay result listener in initListener, removes itself in destroy, and pay starts the
 * request.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.utils.ToastUtil;

public class TestActivity extends BaseActivity implements PayManage.PayResultListener {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void initListener() {
        // Paired with the removal in destroy, so the listener is registered only while this screen
        // lives.
        PayManage.getInstance().addPayResultListener(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Takes a View so it can serve as a click handler; the order string is passed exactly as
     * written, together with the tag "test".
     */
    public void pay(View view) {
        String info = "alipay_sdk=alipay-sdk-java-3.4.27.ALL&app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22body%22%3A%22%E6%82%A8%E8%B4%AD%E4%B9%B08MILE0.01%E5%85%83%22%2C%22out_trade_no%22%3A%2220191118161833265kbT%22%2C%22passback_params%22%3A%22%25E6%2582%25A8%25E8%25B4%25AD%25E4%25B9%25B08MILE0.01%25E5%2585%2583%22%2C%22product_code%22%3A%22QUICK_WAP_PAY%22%2C%22seller_id%22%3A%22YOUR_SELLER_ID%22%2C%22subject%22%3A%228MILE%E8%B4%AD%E4%B9%B0beats%22%2C%22total_amount%22%3A%220.01%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=https%3A%2F%2Fpay.example%3A57228%2Fapp%2Fproduction%2FpayCallback&sign=YOUR_SIGNATURE&sign_type=RSA2&timestamp=2019-11-18+16%3A18%3A33&version=1.0";

        PayManage.getInstance().aliPay(info, this, "test");
    }

    @Override
    public void destroy() {
        super.destroy();
        PayManage.getInstance().remotePayResultListener(this);
    }

    @Override
    public void onResult(int type, int code, String message, String tag) {
        // Shows whatever code and message arrive and ignores type and tag.
        ToastUtil.toastL("code:" + code + "  message >" + message);
    }
}
