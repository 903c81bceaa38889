/*
 * Builds a two-button hint dialog through chained setters. Builder creates the dialog, each setter
 * returns the same instance, and each button closes the dialog before calling whichever listener
 * is set.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 通用提示弹窗：标题、副标题、取消/确定两个按钮。点击任一按钮先关闭弹窗，再回调对应监听。
 */
public class DefHintDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mTvViceTitle;
    private TextView mBtLeft;
    private TextView mBtRight;
    private OnConfirmClickListener mConfirmClickListener;
    private OnCancelClickListener mCancelClickListener;

    public DefHintDialog(Context context) {
        super(context);
    }

    /**
     * The setters write into views found in initView, so initView must have run before any of them
     * is called.
     */
    public static DefHintDialog Builder(Context context) {
        return new DefHintDialog(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_dialog_def_hint;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.dhd_tv_title);
        mTvViceTitle = findViewById(R.id.dhd_tv_vice_title);
        mBtLeft = findViewById(R.id.dhd_bt_left);
        mBtRight = findViewById(R.id.dhd_bt_right);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mBtLeft.setOnClickListener(v -> {
            // Dismissing first means that a listener which opens another dialog or finishes the
            // screen runs after this dialog is closed; with no listener set, the button only
            // closes the dialog.
            dismiss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onCancel();
            }
        });
        mBtRight.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onConfirm();
            }
        });
    }

    @Override
    protected void showData() {
    }

    public DefHintDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public DefHintDialog setViceTitle(String viceTitle) {
        mTvViceTitle.setText(viceTitle);
        // A null or empty subtitle hides the line; e.g. "" gives GONE, while "Tip" shows it.
        mTvViceTitle.setVisibility(viceTitle == null || viceTitle.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public DefHintDialog setLeftButtonTitle(String title) {
        mBtLeft.setText(title);
        return this;
    }

    public DefHintDialog setRightButtonTitle(String title) {
        mBtRight.setText(title);
        return this;
    }

    public DefHintDialog setConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public DefHintDialog setOnCancelClickListener(OnCancelClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * Called from the right button after dismiss(); OnCancelClickListener is the left button's
     * counterpart.
     */
    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public interface OnCancelClickListener {
        void onCancel();
    }
}
