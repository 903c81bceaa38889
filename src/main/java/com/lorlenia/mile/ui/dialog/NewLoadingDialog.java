/*
 * Shows a frame-animation loading indicator that starts when the dialog is shown and is stopped
 * and released on dismiss. Back presses close it only while canExit is true.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

public class NewLoadingDialog extends BaseDialog {

    private ImageView img_loading;
    private AnimationDrawable animationDrawable;
    private boolean canExit = true;

    public NewLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_loading_new;
    }

    @Override
    protected void initView() {
        img_loading = findViewById(R.id.img_loading);
        // The animation is taken from resources and set as the image background so showData can
        // start it.
        animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.loading_anim);
        img_loading.setBackground(animationDrawable);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showData() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public void dismiss() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Cleared after stopping, so a later showData starts nothing unless initView has set a
            // new drawable.
            animationDrawable = null;
        }
        super.dismiss();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Returns this for chaining; false makes back presses do nothing.
     */
    public NewLoadingDialog setCanExit(boolean canExit) {
        this.canExit = canExit;
        return this;
    }

    public NewLoadingDialog setLoadingTitle(String title) {
        return this;
    }

    @Override
    public void onBackPressed() {
        if (canExit) {
            super.onBackPressed();
        }
    }
}
