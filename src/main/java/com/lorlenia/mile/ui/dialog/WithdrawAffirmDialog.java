/*
 * Shows a confirmation dialog for a withdrawal that displays the requested amount, the fee and the
 * final amount from a CommitWithdraw. It sends no request itself; button presses are passed to a
 * WithdrawOptionListener. The dialog has two states, switched by setWithdrawSuccess. Before
 * success, the commit button asks to submit and the close button dismisses. After success, the
 * amounts are hidden, a success text is shown, and both buttons ask to return instead.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.entity.CommitWithdraw;
import com.lorlenia.mile.utils.ClickUtil;

public class WithdrawAffirmDialog extends BaseDialog {

    public interface WithdrawOptionListener {
        /**
         * 确定提交
         */
        void onAffirmCommit();

        /**
         * 返回首页
         */
        void onBackIndex();
    }

    private ImageView mDwaBtClose;
    private TextView mDwaWithdrawAmount;
    private TextView mDwaFinalAmount;
    private TextView mDwaBtCommit;
    private LinearLayout mAmountInfoLayout;
    private TextView mTvSuccess;
    private TextView mDwaTvFee;
    private CommitWithdraw commitWithdraw;

    private WithdrawOptionListener mWithdrawOptionListener;

    /**
     * False until setWithdrawSuccess(true) is called; it decides what both buttons do.
     */
    private boolean isWithdrawSuccess;

    public WithdrawAffirmDialog(Context context, CommitWithdraw commitWithdraw) {
        super(context);
        this.commitWithdraw = commitWithdraw;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_withdraw_affirm;
    }

    @Override
    protected void initView() {
        mDwaBtClose = findViewById(R.id.dwa_bt_close);
        mDwaWithdrawAmount = findViewById(R.id.dwa_withdraw_amount);
        mDwaTvFee = findViewById(R.id.dwa_tv_fee);
        mDwaFinalAmount = findViewById(R.id.dwa_final_amount);
        mDwaBtCommit = findViewById(R.id.dwa_bt_commit);
        mAmountInfoLayout = findViewById(R.id.dwa_layout_amount_info);
        mTvSuccess = findViewById(R.id.dwa_tv_success);

    }

    @Override
    protected void initListener() {
        // In the success state, close does not dismiss the dialog; it only calls onBackIndex, so
        // with no listener set nothing happens.
        mDwaBtClose.setOnClickListener(view -> {
            // 关闭或返回首页
            if (isWithdrawSuccess) {
                if (mWithdrawOptionListener != null) {
                    mWithdrawOptionListener.onBackIndex();
                }
            } else {
                dismiss();
            }
        });
        mDwaBtCommit.setOnClickListener(view -> {
            // Returns early when ClickUtil.hasExecute reports false, so that tap triggers neither
            // callback.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (isWithdrawSuccess) {
                // 返回首页
                if (mWithdrawOptionListener != null) {
                    mWithdrawOptionListener.onBackIndex();
                }
            } else {
                // 确认提交
                if (mWithdrawOptionListener != null) {
                    mWithdrawOptionListener.onAffirmCommit();
                }
            }

        });

    }


    @Override
    protected void showData() {
        // Each value is put into its format string as it is; for example, withdrawMoney 100 shows
        // as "¥ 100".
        mDwaWithdrawAmount.setText(String.format("¥ %s", commitWithdraw.withdrawMoney));
        mDwaTvFee.setText(String.format("额外扣除¥%s金币佣金", commitWithdraw.poundage));
        mDwaFinalAmount.setText(String.format("¥ %s", commitWithdraw.actualMoney));
    }

    /**
     * Uses the views found in initView, so it must not be called before they are set up.
     */
    public void setWithdrawSuccess(boolean withdrawSuccess) {
        isWithdrawSuccess = withdrawSuccess;
        // INVISIBLE keeps the space of the amount block so the dialog size stays the same, while
        // the success text uses GONE and takes no space until success.
        mAmountInfoLayout.setVisibility(isWithdrawSuccess ? View.INVISIBLE : View.VISIBLE);
        mTvSuccess.setVisibility(isWithdrawSuccess ? View.VISIBLE : View.GONE);
        mDwaBtCommit.setText(isWithdrawSuccess ? "返回个人主页" : "确认提交");
    }

    public void setWithdrawOptionListener(WithdrawOptionListener withdrawOptionListener) {
        mWithdrawOptionListener = withdrawOptionListener;
    }
}
