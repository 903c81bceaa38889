/*
 * Base for dialogs that sit at the bottom of the screen at full width with wrap-content height and
 * close when touched outside. It does this by overriding BaseDialog's init hook.
 */
package com.lorlenia.mile.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 描述：从底部弹出的对话框基类，宽度铺满屏幕
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context) {
        super(context);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void init() {
        Window window = getWindow();
        // Layout and gravity are skipped when the dialog has no window.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }
}
