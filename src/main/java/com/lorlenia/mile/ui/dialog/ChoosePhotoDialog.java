/*
 * Dialog offering to choose an existing photo or shoot a new one. It reports the pick through an
 * optional ClickItemCallBack and closes afterwards, and a tap outside also closes it.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 选择图片
 */
public class ChoosePhotoDialog extends BaseDialog implements View.OnClickListener {
    private ClickItemCallBack callBack;
    private TextView tv_choose, tv_shoot, tv_cancel;

    public ChoosePhotoDialog(Context mContext) {
        super(mContext);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_choose_photo;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tv_choose = findViewById(R.id.tv_choose);
        tv_shoot = findViewById(R.id.tv_shoot);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initListener() {
        tv_choose.setOnClickListener(this);
        tv_shoot.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void showData() {

    }

    /**
     * Cancel and any other view fall to the default branch, which only dismisses. The callback has
     * no cancel method, so a caller learns of cancellation only by getting neither choose() nor
     * shoot().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                if (callBack != null)
                    callBack.choose();
                dismiss();
                break;
            case R.id.tv_shoot:
                if (callBack != null)
                    callBack.shoot();
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    public interface ClickItemCallBack {
        void choose();

        void shoot();
    }

    /**
     * The callback may be null or set late, because onClick checks for null before each call.
     */
    public void setItemClickCallBack(ClickItemCallBack callBack) {
        this.callBack = callBack;
    }
}
