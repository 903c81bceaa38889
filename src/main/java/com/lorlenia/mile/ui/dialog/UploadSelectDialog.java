/*
 * Shows a bottom sheet with photo library, camera and an optional view-large-image entry, plus
 * cancel. Each choice dismisses the sheet first and then reports one of the PHOTO, CAMERA or
 * SHOW_BIG_IMG codes to the select listener, if one is set; cancel only dismisses. showData shows
 * or hides the large-image entry and its divider according to the isShowBigImg flag.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseBottomDialog;

public class UploadSelectDialog extends BaseBottomDialog {

    /**
     * Codes passed to OnSelectListener.onSelect; they are plain ints, so receivers compare against
     * these constants.
     */
    public static final int PHOTO = 0;
    public static final int CAMERA = 1;
    public static final int SHOW_BIG_IMG = 2;

    private TextView mDusPhoto;
    private TextView mDusCamera;
    private TextView mDusCancel;
    private TextView mDusShowBigImg;
    private View mDusShowBigImgLine;
    public UploadSelectDialog.OnSelectListener mOnSelectListener;
    private boolean isShowBigImg;

    public UploadSelectDialog(Context context) {
        super(context, R.style.pop_dialog);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_upload_select;
    }

    @Override
    protected void initView() {
        mDusPhoto = findViewById(R.id.dus_photo);
        mDusCamera = findViewById(R.id.dus_camera);
        mDusCancel = findViewById(R.id.dus_cancel);
        mDusShowBigImg = findViewById(R.id.dus_show_big_img);
        mDusShowBigImgLine = findViewById(R.id.dus_show_big_img_line);
    }

    /**
     * Read only in showData, so it must be set before showData runs to have any effect; it
     * defaults to false, which hides the entry.
     */
    public void setShowBigImg(boolean isShowBigImg) {
        this.isShowBigImg = isShowBigImg;
    }

    @Override
    protected void initListener() {
        mDusPhoto.setOnClickListener((v) -> {
            // The sheet closes before the listener runs, and with a null listener it still closes.
            this.dismiss();
            if (this.mOnSelectListener != null) {
                this.mOnSelectListener.onSelect(PHOTO);
            }

        });
        mDusCamera.setOnClickListener((v) -> {
            this.dismiss();
            if (this.mOnSelectListener != null) {
                this.mOnSelectListener.onSelect(CAMERA);
            }

        });
        mDusShowBigImg.setOnClickListener((v) -> {
            this.dismiss();
            if (this.mOnSelectListener != null) {
                this.mOnSelectListener.onSelect(SHOW_BIG_IMG);
            }

        });
        mDusCancel.setOnClickListener((v) -> {
            this.dismiss();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {
        mDusShowBigImg.setVisibility(isShowBigImg ? View.VISIBLE : View.GONE);
        mDusShowBigImgLine.setVisibility(isShowBigImg ? View.VISIBLE : View.GONE);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int type);
    }
}
