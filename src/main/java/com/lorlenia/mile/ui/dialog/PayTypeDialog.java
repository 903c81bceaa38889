/*
 * Bottom-sheet that lets the user pick a payment method with two radio buttons. A tap on the
 * commit button reports the choice through the ViewClickListener: 1 for the WeChat button, 2
 * otherwise.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.simp.ViewClickListener;
import com.lorlenia.mile.utils.ToastUtil;

public class PayTypeDialog extends BaseBottomDialog {

    public PayTypeDialog(Context mContext) {
        super(mContext, R.style.pop_dialog);
    }

    @Override
    protected void initView() {
        mDptRbWx = findViewById(R.id.dpt_rb_wx);
        mDptRbAli = findViewById(R.id.dpt_rb_ali);
        mDptRg = findViewById(R.id.dpt_rg);
        mDptBtCommit = findViewById(R.id.dpt_bt_commit);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Nothing happens without a listener. Choosing WeChat first checks that the client is
        // installed, and if it is missing a toast is shown and nothing is reported. Any state
        // where the WeChat button is unchecked reports 2, and this handler never dismisses the
        // dialog.
        mDptBtCommit.setOnClickListener(view -> {
            if (viewClickListener != null) {
                if (mDptRbWx.isChecked()) {
                    if (!JApplication.getInstance().getWxApi().isWXAppInstalled()) {
                        ToastUtil.toastS("未安装微信客户端");
                        return;
                    }
                    viewClickListener.onClick(1);
                } else {
                    viewClickListener.onClick(2);
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_pay_type;
    }

    @Override
    protected void showData() {
    }

    private ViewClickListener<Integer> viewClickListener;
    private RadioButton mDptRbWx;
    private RadioButton mDptRbAli;
    private RadioGroup mDptRg;
    private TextView mDptBtCommit;

    /**
     * The listener read at commit time is the last one set; null makes the commit button do
     * nothing.
     */
    public void setConfirmClickListener(ViewClickListener<Integer> viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
