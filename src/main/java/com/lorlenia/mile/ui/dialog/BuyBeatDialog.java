/*
 * Bottom payment dialog for buying one production with coins. showData renders the BuyInfo,
 * fetches the user's balances and registers for payment results. The commit button runs check()
 * and then the buy request, and a successful purchase is broadcast through BuyBeatSuccessObserver
 * before the dialog closes. mUserProperty gates buying: it stays null until the balance fetch
 * succeeds. dismiss cancels both requests, the payment listener and any pending handler work.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.PayManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.ui.activity.coin.GoldServiceActivity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Subscription;

/**
 * 支付弹窗
 */
public class BuyBeatDialog extends BaseBottomDialog implements PayManage.PayResultListener {
    private TextView mDbbTvProductionName;
    private ImageView mDbbIvCoinType;
    private TextView mDbbTvAmount;
    private TextView mDbbTvDesc;
    private TextView mDbbBtCommit;
    private ImageView mDbbIvIcon;
    /**
     * Supplied by the caller; check() accepts only payType 2 or 3, and only those types get a coin
     * icon and a balance line.
     */
    private BuyInfo mBuyInfo;
    /**
     * Null until getUserProperty succeeds; check() and updateBalance both treat null as not ready.
     */
    private UserProperty mUserProperty;
    private Subscription mUserPropertySubscribe;
    private Subscription mBuySubscribe;

    public BuyBeatDialog(Context context, BuyInfo buyInfo) {
        super(context, R.style.pop_dialog);
        mBuyInfo = buyInfo;
    }

    /**
     * Replaces the details without redrawing; text set by showData stays as it is until showData
     * or updateBalance runs again.
     */
    public void setBuyInfo(BuyInfo buyInfo) {
        this.mBuyInfo = buyInfo;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int setLayoutId() {
        return R.layout.dialog_buy_beat;
    }

    @Override
    protected void initView() {
        mDbbTvProductionName = findViewById(R.id.dbb_tv_production_name);
        mDbbIvCoinType = findViewById(R.id.dbb_iv_coin_type);
        mDbbTvAmount = findViewById(R.id.dbb_tv_amount);
        mDbbTvDesc = findViewById(R.id.dbb_tv_desc);
        mDbbBtCommit = findViewById(R.id.dbb_bt_commit);
        mDbbIvIcon = findViewById(R.id.dbb_iv_icon);
    }

    @Override
    protected void initListener() {
        // For payType 3, check() can fail only while mUserProperty is still null, and that is when
        // the recharge hint appears; payType 2 in the same state gets no feedback.
        mDbbBtCommit.setOnClickListener(v -> {
            if(check()){
                buy();
            }else{
                if(mBuyInfo.payType == 3){//金币余额不足提醒
                    showRechargeHintDialog();
                }
            }
        });
    }

    private void showRechargeHintDialog() {
        DefHintDialog d = new DefHintDialog(getContext());
        d.setTitle("提示");
        d.setViceTitle("金币余额不足,需购买金币");
        d.setRightButtonTitle("去购买金币");
        d.setConfirmClickListener(() -> {
            getContext().startActivity(new Intent(getContext(), GoldServiceActivity.class));
            d.dismiss();
        });
        d.show();
    }

    /**
     * A response whose isSuccess() is false is routed to onError, so both failure paths hide the
     * loading dialog and show a toast; success notifies observers with mBuyInfo and closes the
     * dialog.
     */
    private void buy() {
        showLoadingDialog();
        mBuySubscribe = HttpRequest.getInstance().buyBeat(mBuyInfo.productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        hideLoadingDialog();
                        ToastUtil.toastS(exception.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if(response.isSuccess()){
                            hideLoadingDialog();
                            ToastUtil.toastS(response.message);
                            BuyBeatSuccessObserver.getInstance().notifyAllSubject(mBuyInfo);
                            dismiss();
                        }else{
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Order matters here. With no balance loaded it returns false without a toast, and only after
     * loading does an unsupported payType show a toast. Example: payType 1 with a loaded balance
     * shows a toast and returns false.
     */
    private boolean check() {
        if(mUserProperty == null){
            return false;
        }
        if(mBuyInfo.payType != 3 && mBuyInfo.payType != 2){
            ToastUtil.toastS("此版本只支持8币和金币支付");
            return false;
        }
        return true;
    }

    @Override
    protected void showData() {
        mDbbTvProductionName.setText(mBuyInfo.productionName);
        LoadImageUtil.loadNetImage(getContext(), mBuyInfo.iconUrl, mDbbIvIcon);
        mDbbTvAmount.setText(String.valueOf(mBuyInfo.amount));
        mDbbIvCoinType.setVisibility(mBuyInfo.payType == 2 || mBuyInfo.payType == 3 ? View.VISIBLE : View.GONE);
        // payType 2 uses coin_8 and every other value uses the gold coin image, which stays hidden
        // for unsupported types.
        mDbbIvCoinType.setImageResource(mBuyInfo.payType == 2 ? R.drawable.coin_8 : R.drawable.gold_coin);

        // Registering here lets onResult refresh the balance after a payment; dismiss removes the
        // listener again.
        getUserProperty();
        PayManage.getInstance().addPayResultListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mUserPropertySubscribe != null) {
            mUserPropertySubscribe.unsubscribe();
        }
        if (mBuySubscribe != null) {
            mBuySubscribe.unsubscribe();
        }
        PayManage.getInstance().remotePayResultListener(this);
        // Passing null clears every pending callback and message on the shared application
        // handler, including a balance refresh from onResult that has not run yet.
        JApplication.getInstance().getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Any failure, including an unsuccessful response, dismisses the whole dialog.
     */
    public void getUserProperty() {
        showLoadingDialog();
        mUserPropertySubscribe = HttpRequest.getInstance().getUserProperty()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException exception) {
                        hideLoadingDialog();
                        ToastUtil.toastS(exception.getMessage());
                        dismiss();
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            // The balance object is read from the userProperty key of datas and
                            // parsed with the shared Gson instance.
                            JsonElement element = response.datas.get("userProperty");
                            mUserProperty = GsonAdapter.getGson().fromJson(element, UserProperty.class);
                            updateBalance();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }


    private void updateBalance() {
        if (mUserProperty == null) {
            return;
        }
        if (mBuyInfo.payType != 2 && mBuyInfo.payType != 3) {//此版本只支持8币和金币支付
            mDbbTvDesc.setText("此版本只支持8币和金币购买");
        } else {
            // payType 2 shows nowLabourMoney as it is; payType 3 shows now8oney passed through
            // PriceFormatUtils.fromMin with 2.
            String balance = String.valueOf(mBuyInfo.payType == 2 ? mUserProperty.nowLabourMoney : PriceFormatUtils.fromMin(mUserProperty.now8oney,2));
            mDbbTvDesc.setText(String.format("仅支持%s支付 %s余额%s", mBuyInfo.getPayTypeDesc(), mBuyInfo.getPayTypeDesc(), balance));
        }
    }

    @Override
    public void onResult(int payType, int resultCode, String tradeNo, String message) {
        if (resultCode == 0) {
            // Result code 0 re-fetches the balance 500 ms later on the application handler; other
            // codes are ignored.
            JApplication.getInstance().getHandler().postDelayed(this::getUserProperty, 500);
        }
    }
}
