/*
 * Withdraws gold to a bank card in two steps. The commit button validates the card and amount and
 * calls commitWithdraw, whose result fills a WithdrawAffirmDialog. Confirming that dialog calls
 * affirmWithdraw with the same card and amount. After loadData, the bank cards and the balance
 * limits arrive through separate presenter callbacks, and the first card is selected automatically
 * unless one is already chosen. The confirm step reads money and mBankInfo as they stand at the
 * moment of confirming.
 */
package com.lorlenia.mile.ui.activity.coin;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.CommitWithdraw;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.entity.UserMoney;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.WithdrawOptionContract;
import com.lorlenia.mile.ui.dialog.SelectBankCardDialog;
import com.lorlenia.mile.ui.dialog.WithdrawAffirmDialog;
import com.lorlenia.mile.ui.presenter.WithdrawOptionPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 金币提现：选择银行卡、输入金额，先试算（手续费与到账金额），在确认弹窗里确认提交。
 */
public class GoldWithdrawActivity extends BaseActivity<WithdrawOptionContract.IWithdrawOptionPresenter>
        implements WithdrawOptionContract.IWithdrawOptionView {

    private TextView mTvBalance;
    private TextView mBtBank;
    private EditText mEtMoney;
    private TextView mTvHint;
    private MyBankInfo mBankInfo;
    /**
     * Holds the balance and limits; until it arrives, the range check on commit is skipped.
     */
    private UserMoney mUserMoney;
    /**
     * The amount parsed at commit time, reused unchanged by the confirm step.
     */
    private double money;
    /**
     * Created once on first tap and reused; the current card is passed in again every time it
     * opens.
     */
    private SelectBankCardDialog mBankDialog;
    private WithdrawAffirmDialog mAffirmDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_gold_withdraw;
    }

    @Override
    protected WithdrawOptionContract.IWithdrawOptionPresenter setPresenter() {
        return new WithdrawOptionPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.agw_title_bar)).setTitle("提现");
        mTvBalance = findViewById(R.id.agw_tv_balance);
        mBtBank = findViewById(R.id.agw_bt_bank);
        mEtMoney = findViewById(R.id.agw_et_money);
        mTvHint = findViewById(R.id.agw_tv_hint);
    }

    @Override
    protected void initData(WithdrawOptionContract.IWithdrawOptionPresenter presenter) {
        presenter.loadData();
    }

    @Override
    protected void initListener() {
        mBtBank.setOnClickListener(v -> {
            if (mBankDialog == null) {
                mBankDialog = new SelectBankCardDialog(this);
                mBankDialog.setOnSelectBankCardListener(this::selectBank);
            }
            mBankDialog.setCurrentBankInfo(mBankInfo);
            mBankDialog.show();
        });
        findViewById(R.id.agw_bt_commit).setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (mBankInfo == null) {
                toast("请选择银行卡");
                return;
            }
            try {
                // Empty or non-numeric input throws here, and the method ends with a prompt.
                money = Double.parseDouble(mEtMoney.getText().toString().trim());
            } catch (NumberFormatException e) {
                toast("请输入提现金额");
                return;
            }
            // Both bounds are inclusive. With lowerLimit 100 and nowLabourMoney 500, the amounts
            // 50 and 600 are rejected, while 100 and 500 pass.
            if (mUserMoney != null && (money < mUserMoney.lowerLimit || money > mUserMoney.nowLabourMoney)) {
                toast(String.format("提现金额需在%s到%s之间", mUserMoney.lowerLimit, mUserMoney.nowLabourMoney));
                return;
            }
            showLoadingDialog();
            getPresenter().commitWithdraw(mBankInfo, money);
        });
    }

    private void selectBank(MyBankInfo bankInfo) {
        mBankInfo = bankInfo;
        mBtBank.setText(bankInfo.bankName);
    }

    @Override
    public void loadSuccess(List<MyBankInfo> bankInfo) {
        // Keeps an existing choice across reloads, such as the loadData that follows a successful
        // withdrawal. An empty list selects nothing.
        if (mBankInfo == null && !ListUtil.isEmpty(bankInfo)) {
            selectBank(bankInfo.get(0));
        }
    }

    @Override
    public void loadError(ApiHttpException error) {
        toast(error.getMessage());
    }

    @Override
    public void loadUserMoneySuccess(UserMoney user) {
        mUserMoney = user;
        mTvBalance.setText(String.format("可提现金币：%s", user.nowLabourMoney));
        mTvHint.setText(String.format("最低提现%s，兑换比例%s", user.lowerLimit, user.rate));
    }

    @Override
    public void loadUserMoneyError(ApiHttpException error) {
        toast(error.getMessage());
    }

    @Override
    public void commitSuccess(CommitWithdraw result) {
        hideLoadingDialog();
        // A new dialog is built for every commit result and replaces the field the confirm
        // callbacks use.
        mAffirmDialog = new WithdrawAffirmDialog(this, result);
        mAffirmDialog.setWithdrawOptionListener(new WithdrawAffirmDialog.WithdrawOptionListener() {
            @Override
            public void onAffirmCommit() {
                showLoadingDialog();
                // Sends the values held since the commit check rather than reading the input field
                // again.
                getPresenter().affirmWithdraw(mBankInfo, money);
            }

            @Override
            public void onBackIndex() {
                mAffirmDialog.dismiss();
                finish();
            }
        });
        mAffirmDialog.show();
    }

    @Override
    public void commitError(ApiHttpException error) {
        hideLoadingDialog();
        toast(error.getMessage());
    }

    @Override
    public void affirmWithdrawSuccess(String s) {
        hideLoadingDialog();
        // The dialog switches to its success state and stays open while the balance and cards
        // reload.
        mAffirmDialog.setWithdrawSuccess(true);
        getPresenter().loadData();
    }

    @Override
    public void affirmWithdrawError(ApiHttpException error) {
        hideLoadingDialog();
        toast(error.getMessage());
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
