/*
 * Single-button notice dialog with a settable description; pressing the button closes the dialog
 * and then forwards the click to an optional listener.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

public class HintAuthNameDialog extends BaseDialog {

    private View mButton;
    private TextView mDesc;
    private View.OnClickListener mOnClickListener;

    public HintAuthNameDialog(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_hint_auth_name;
    }

    @Override
    protected void initView() {
        mButton = findViewById(R.id.dhan_bt);
        mDesc = findViewById(R.id.dhan_desc);
    }

    /**
     * Writes straight into the view bound by initView, so call it after the dialog is initialized.
     */
    public void setDesc(String desc){
        mDesc.setText(desc);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        mButton.setOnClickListener(v -> {
           // Dismissing comes before the callback, so the listener runs with the dialog already
           // closed and receives the button view.
           dismiss();
           if(mOnClickListener != null){
               mOnClickListener.onClick(v);
           }
        });
    }

    @Override
    protected void showData() {

    }

    public void setOnButtonClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }
}
