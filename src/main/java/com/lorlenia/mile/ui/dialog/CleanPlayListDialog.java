/*
 * Confirmation dialog for clearing the play list. Tapping outside does not close it, and the
 * listener passed to the constructor decides what clearing does.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;

/**
 * 清空播放列表对话框
 */
public class CleanPlayListDialog extends BaseDialog {

    private CleanEventListener cleanEventListener;

    @Override
    protected void initData() {

    }

    public CleanPlayListDialog(Context context,CleanEventListener cleanEventListener){
        super(context);
        setCanceledOnTouchOutside(false);
        this.cleanEventListener = cleanEventListener;
    }

    /**
     * Click handlers are wired here rather than in initListener, which is left empty.
     */
    @Override
    protected void initView() {
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvClean = (TextView) findViewById(R.id.tv_clean);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after clean(); closing it is left to the listener or the
                // cancel button. With a null listener this button does nothing.
                if (cleanEventListener != null) {
                    cleanEventListener.clean();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_clean_play_list;
    }

    @Override
    protected void showData() {

    }

    public interface CleanEventListener {
        public void clean();
    }
}
