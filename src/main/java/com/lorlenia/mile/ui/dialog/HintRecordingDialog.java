/*
 * Full-screen introduction dialog whose only control is an exit button; each time it is shown it
 * stores recording_hint = 1 through SPUtils.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 首次录单，介绍
 */
public class HintRecordingDialog extends BaseDialog {

    private View mExitView;

    public HintRecordingDialog(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_hint_recording;
    }

    @Override
    protected void init() {
        // Window sizing follows super.init and is skipped when getWindow returns null; it makes
        // the dialog fill the screen in both directions, centred.
        super.init();
        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void initView() {
        mExitView = findViewById(R.id.dhr_bt_exit);
    }

    @Override
    protected void initListener() {
        mExitView.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void showData() {
        // This is written on every show, not only the first, and the value is always 1.
        SPUtils.getInstance().put("recording_hint", 1);
    }

    @Override
    protected void initData() {

    }

}
