/*
 * Dialog offering male, female or cancel. Each tap is forwarded to the optional ClickItemCallBack
 * and then closes the dialog, so the caller sets the callback with setItemClickCallBack before the
 * user can tap.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 选择性别
 */
public class ChooseGenderDialog extends BaseDialog implements View.OnClickListener {
    private ClickItemCallBack callBack;
    /**
     * Assigned in initView; initListener needs them set first.
     */
    private TextView tv_male, tv_female, tv_cancel;

    public ChooseGenderDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_choose_gender;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tv_male = findViewById(R.id.tv_male);
        tv_female = findViewById(R.id.tv_female);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initListener() {
        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void showData() {

    }

    /**
     * Every branch dismisses, even when no callback is set. The default branch handles tv_cancel
     * and any other view routed here, and calls cancel().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_male:
                if (callBack != null)
                    callBack.chooseMale();
                dismiss();
                break;
            case R.id.tv_female:
                if (callBack != null)
                    callBack.shootFemale();
                dismiss();
                break;
            default:
                if (callBack != null)
                    callBack.cancel();
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller: chooseMale is the male row, shootFemale the female row, and
     * cancel the cancel row.
     */
    public interface ClickItemCallBack {
        void chooseMale();

        void shootFemale();

        void cancel();
    }

    public void setItemClickCallBack(ClickItemCallBack callBack) {
        this.callBack = callBack;
    }
}
