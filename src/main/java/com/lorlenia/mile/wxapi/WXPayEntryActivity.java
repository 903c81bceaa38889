/*
 * Activity that WeChat opens with a payment result: handleIntent passes the intent to the SDK,
 * which calls onResp, where the result is mapped to a code and message and sent to every PayManage
 * listener before the activity closes.
 */
package com.lorlenia.mile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.publiclib.GsonAdapter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>描述：微信支付回调</p>
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when this existing instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; for these the activity always finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            try {
                LogUtils.i("wxPay result >> " + GsonAdapter.getGson().toJson(resp));
                int code;
                String msg;
                // errCode 0 maps to code 0, -2 to code -2, and any other value to -1 with WeChat's
                // errStr added to the message.
                if (resp.errCode == 0) {
                    code = 0;
                    msg = "支付成功";
                } else if (resp.errCode == -2) {
                    code = -2;
                    msg = "支付取消";
                } else {
                    code = -1;
                    msg = "支付失败:" + resp.errStr;
                }
                // Each listener gets 1 as its first argument and PayManage's current tag as its
                // last.
                for (PayManage.PayResultListener listener : PayManage.getInstance().getPayResultListeners()) {
                    listener.onResult(1, code, msg, PayManage.getInstance().getTag());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Placed in finally, so a listener that throws still lets the activity close.
                finish();
            }
        }
    }
}
