/*
 * Loading indicator with a settable title. Back-button dismissal can be switched off. Both setters
 * return this, so calls can be chained.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private TextView mTitle;

    public LoadingDialog setCanExit(boolean canExit) {
        this.canExit = canExit;
        return this;
    }

    /**
     * Defaults to true. When false, onBackPressed does nothing, so back cannot close the dialog.
     */
    private boolean canExit = true;

    @Override
    public void onBackPressed() {
        if (canExit) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {

    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.loading_title);
    }

    @Override
    protected void initListener() {

    }

    /**
     * mTitle is assigned in initView, so this needs the views to have been set up first.
     */
    public LoadingDialog setLoadingTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    @Override
    protected void showData() {

    }
}
