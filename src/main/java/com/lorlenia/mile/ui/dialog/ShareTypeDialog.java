/*
 * Shows a dialog with two share-mode buttons that closes when the user touches outside it. Tapping
 * either button dismisses the dialog first. Then, if a callback was supplied, it calls
 * traditionalType for the traditional button or qrCodeType for the QR-code button.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

public class ShareTypeDialog extends BaseDialog {

    /**
     * May be null. Both click handlers check it before calling, so with no callback a tap only
     * closes the dialog.
     */
    private TypeSelectCallBack mCallBack;

    private ImageView img_type_tradition;
    private ImageView img_type_qrcode; // 二维码分享按钮


    public ShareTypeDialog(Context context, TypeSelectCallBack callBack) {
        super(context);
        mCallBack = callBack;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        img_type_tradition = findViewById(R.id.img_type_tradition);
        img_type_qrcode = findViewById(R.id.img_type_qrcode);
    }

    @Override
    protected void initListener() {
        img_type_tradition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the dialog has already started closing even
                // if the callback throws or opens another screen.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.traditionalType();
                }
            }
        });

        img_type_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.qrCodeType();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_choose_share_type;
    }

    @Override
    protected void showData() {

    }


    /**
     * Implemented by the caller. Each button tap fires exactly one of these two methods, never
     * both.
     */
    public interface TypeSelectCallBack {
        void traditionalType(); // 传统分享
        void qrCodeType(); // 二维码分享
    }
}
