/*
 * A full-screen dialog whose only control, the exit button, closes it. Each time showData runs, it
 * writes the value 1 under the "shopping_hint" key in the default SPUtils store, which records
 * that the hint has been displayed.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 购物提示弹窗，显示时记录已提示
 */
public class HintShoppingDialog extends BaseDialog {

    private View mExitView;

    public HintShoppingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        final Window window = getWindow();
        if (null != window) {
            // -1 is the value of MATCH_PARENT, so the window fills the screen in both width and
            // height.
            window.setLayout(-1, -1);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void initView() {
        mExitView = findViewById(R.id.dhs_bt_exit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_hint_shopping;
    }

    @Override
    protected void initListener() {
        mExitView.setOnClickListener(view -> dismiss());
    }

    @Override
    protected void showData() {
        final SPUtils spUtils = SPUtils.getInstance();
        // The write does not depend on any check, so each showing overwrites the key with the same
        // value 1.
        spUtils.put("shopping_hint", 1);
    }
}
