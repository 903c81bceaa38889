/*
 * Shows the user's coin and points account: every onResume requests the account summary over HTTP,
 * keeps it in mBean and writes the balances, income, spending and unread badges into the bound
 * text views. A single click method sends each row to a detail screen with two numbers: the first
 * is 0 for coins or 1 for points, and the second is 0 for all, 1 for income or 2 for expenses,
 * matching the case comments. The buy row chains a recharge-list dialog into a pay-way dialog, and
 * the withdraw row opens a separate screen. The view fields stay null until
 * AccountActivity_ViewBinding fills them.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.RechargeListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserAccountBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.dialog.PayWayDialog;
import com.lorlenia.mile.ui.dialog.RechargeListDialog;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

/**
 * 我的账户
 */
public class AccountActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_coin_detail)
    TextView tv_coin_detail;
    @BindView(R.id.tv_coin_balance)
    TextView tv_coin_balance;
    @BindView(R.id.tv_gold_income)
    TextView tv_gold_income;
    @BindView(R.id.tv_gold_income_tips)
    TextView tv_gold_income_tips;
    @BindView(R.id.tv_gold_expenses)
    TextView tv_gold_expenses;
    @BindView(R.id.tv_gold_expenses_tips)
    TextView tv_gold_expenses_tips;
    @BindView(R.id.tv_buy_gold)
    TextView tv_buy_gold;
    @BindView(R.id.tv_withdraw)
    TextView tv_withdraw;

    @BindView(R.id.tv_integral_detail)
    TextView tv_integral_detail;
    @BindView(R.id.tv_integral_balance)
    TextView tv_integral_balance;
    @BindView(R.id.tv_integral_income)
    TextView tv_integral_income;
    @BindView(R.id.tv_integral_income_tips)
    TextView tv_integral_income_tips;
    @BindView(R.id.tv_integral_expenses)
    TextView tv_integral_expenses;
    @BindView(R.id.tv_integral_expenses_tips)
    TextView tv_integral_expenses_tips;
    @BindView(R.id.tv_integral_exchange)
    TextView tv_integral_exchange;
    /**
     * Latest successful account summary; null until the first good response, and updateUI reads it
     * only after getAccountDetail has assigned it.
     */
    private UserAccountBean mBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account;
    }


    @Override
    protected void initView() {
        super.initView();
        initStateBar();
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is supplied; this screen loads its data directly through HttpRequest in
        // getAccountDetail.
        return null;
    }

    @Override
    protected ViewGroup getTitleView() {
        // Hands the bound title bar to the base class, so it relies on binding having run before
        // the base class asks for it.
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {

    }

    @Override
    protected void initListener() {
    }

    /**
     * One handler covers every listed id; an income or expense row's number, its text label and
     * its arrow share one case, so a tap anywhere on the row does the same thing. For example,
     * img_gold_expenses_arrow leads to start(this, 0, 2), which is coins and expenses.
     */
    @OnClick({R.id.img_back, R.id.tv_coin_detail, R.id.tv_gold_income, R.id.tv_gold_income_txt, R.id.img_gold_income_arrow,
            R.id.tv_gold_expenses, R.id.tv_gold_expenses_txt, R.id.img_gold_expenses_arrow,
            R.id.tv_buy_gold, R.id.tv_withdraw, R.id.tv_integral_detail, R.id.tv_integral_exchange, R.id.tv_integral_income, R.id.tv_integral_income_txt,
            R.id.img_integral_income_arrow, R.id.tv_integral_expenses, R.id.tv_integral_expenses_txt, R.id.img_integral_expenses_arrow})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_back: //返回
                finish();
                break;

            case R.id.tv_coin_detail: //金币明细(全部)
                AccountUseDetailActivity.start(this, 0, 0);
                break;
            case R.id.tv_gold_income: //金币收入
            case R.id.tv_gold_income_txt:
            case R.id.img_gold_income_arrow:
                AccountUseDetailActivity.start(this, 0, 1);
                break;
            case R.id.tv_gold_expenses: //金币支出
            case R.id.tv_gold_expenses_txt:
            case R.id.img_gold_expenses_arrow:
                AccountUseDetailActivity.start(this, 0, 2);
                break;

            case R.id.tv_buy_gold: //购买金币
                // The recharge dialog is built once and kept in rechargeListDialog; later taps
                // call show() on the same instance, so the callback below is the one from the
                // first tap.
                if (rechargeListDialog == null) {
                    rechargeListDialog = new RechargeListDialog(this, new RechargeListDialog.OnGetRechargeDataListener() {
                        @Override
                        public void getRechargeData(RechargeListDialog dialog, RechargeListBean bean) {
                            // Once a recharge item is picked, a new PayWayDialog is opened for
                            // that item and the list dialog is dismissed.
                            new PayWayDialog(AccountActivity.this, bean, new PayWayDialog.OnPayResultListener() {
                                @Override
                                public void payResult(PayWayDialog dialog, int payType, int status, String msg, String recordId) {
                                    // The message is toasted for every result, but only status 0
                                    // closes the pay dialog; any other status leaves it open.
                                    toast(msg);
                                    if (status == 0) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                            rechargeListDialog.dismiss();
                        }
                    });
                } else {
                    rechargeListDialog.show();
                }
                break;
            case R.id.tv_withdraw: //申请提现
                startActivity(new Intent(this, GoldCoinWithdrawActivity.class));
                break;

            case R.id.tv_integral_detail: //积分明细(全部)
                AccountUseDetailActivity.start(this, 1, 0);
                break;
            case R.id.tv_integral_income: //积分收入
            case R.id.tv_integral_income_txt:
            case R.id.img_integral_income_arrow:
                AccountUseDetailActivity.start(this, 1, 1);
                break;
            case R.id.tv_integral_expenses: //积分支出
            case R.id.tv_integral_expenses_txt:
            case R.id.img_integral_expenses_arrow:
                AccountUseDetailActivity.start(this, 1, 2);
                break;
        }
    }

    /**
     * Keeps the recharge dialog between clicks so it is not rebuilt on each tap.
     */
    private RechargeListDialog rechargeListDialog;

    /**
     * The summary is refetched on every resume, so the figures reload whenever the screen comes
     * back to the foreground, for example after the withdrawal screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //获取用户资金明细
        getAccountDetail();
    }

    //更新界面
    private void updateUI() {
        //更新界面
        tv_coin_balance.setText(mBean.nowCoin);     //现有金币
        tv_gold_income.setText(mBean.recieveCoin);  //金币收入
        tv_gold_expenses.setText(mBean.consumeCoin);//金币支出

        tv_integral_balance.setText(mBean.nowCent); //当前积分
        tv_integral_income.setText(mBean.recieveCent);   //积分收入
        tv_integral_expenses.setText(mBean.consumeCent); //积分支出

        // Each badge is shown with its count only when isNotNull finds a positive integer: "3"
        // shows the badge, while "0", "" or null hide it with GONE, which frees its space in the
        // layout.
        if (isNotNull(mBean.incomeCoinUnreadNum)) {
            tv_gold_income_tips.setVisibility(View.VISIBLE);
            tv_gold_income_tips.setText(mBean.incomeCoinUnreadNum);
        } else {
            tv_gold_income_tips.setVisibility(View.GONE);
        }

        if (isNotNull(mBean.expendCoinUnreadNum)) {
            tv_gold_expenses_tips.setVisibility(View.VISIBLE);
            tv_gold_expenses_tips.setText(mBean.expendCoinUnreadNum);
        } else {
            tv_gold_expenses_tips.setVisibility(View.GONE);
        }

        if (isNotNull(mBean.incomeCentUnreadNum)) {
            tv_integral_income_tips.setVisibility(View.VISIBLE);
            tv_integral_income_tips.setText(mBean.incomeCentUnreadNum);
        } else {
            tv_integral_income_tips.setVisibility(View.GONE);
        }

        if (isNotNull(mBean.expendCentUnreadNum)) {
            tv_integral_expenses_tips.setVisibility(View.VISIBLE);
            tv_integral_expenses_tips.setText(mBean.expendCentUnreadNum);
        } else {
            tv_integral_expenses_tips.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only for text that parses to an int above zero. Null, empty, non-numeric or
     * out-of-range text makes Integer.valueOf throw, which is caught and returns false, and "-2"
     * returns false through the else branch.
     */
    private boolean isNotNull(String num) {
        try {
            if (Integer.valueOf(num) > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The request is scheduled through RxUtil's helper and registered with
     * addToCompositeSubscription so the base class holds the subscription. Both a transport error
     * and an unsuccessful response end in the same onError toast.
     */
    private void getAccountDetail() {
        addToCompositeSubscription(HttpRequest.getInstance().getUserAccountDetail().compose(RxUtil.<Response<UserAccountBean>>rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<UserAccountBean>>() {
            @Override
            protected void onError(ApiHttpException e) {
                toast(e.getMessage());
            }

            @Override
            public void onNext(Response<UserAccountBean> response) {
                // A response that reports success but has null data is also treated as a failure,
                // so updateUI is never reached from here with a null mBean.
                if (response.isSuccess()&&response.data!=null) {
                    mBean = response.data;
                    updateUI();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }

    /**
     * Shows the loading dialog, then fetches the recharge list for the signed-in user's userId.
     * Both the success and the error paths hide the loading dialog, and a successful list is not
     * kept in this method.
     */
    private void getRechargeList() {
        showLoadingDialog();
        addToCompositeSubscription(HttpRequest.getInstance().getRechargeListNew(JApplication.getInstance().getUserInfo().userId).compose(RxUtil.<Response<ArrayList<RechargeListBean>>>rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<ArrayList<RechargeListBean>>>() {
            @Override
            protected void onError(ApiHttpException e) {
                hideLoadingDialog();
                toast(e.getMessage());
            }

            @Override
            public void onNext(Response<ArrayList<RechargeListBean>> response) {
                if (response.isSuccess()&&response.data!=null) {
                    hideLoadingDialog();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }

    /**
     * Nothing is restored or saved in these two methods; the account data is fetched again in
     * onResume instead.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

}
