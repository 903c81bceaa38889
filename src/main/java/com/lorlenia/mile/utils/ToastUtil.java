/*
 * Shows centered short or long toasts and returns each one so the caller can later hand it to
 * cancelToast, which ignores null.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lorlenia.mile.config.JApplication;

/**
 * <p>描述：Toast显示工具类</p>
 */
public class ToastUtil {

    /**
     * 显示Toast,时间长短：短
     *
     * @param msg 显示的文本
     * @return Toast
     */
    public static Toast toastS(String msg) {
        // Without a context, the application context from JApplication is used, so no Activity is
        // needed.
        return toastS(JApplication.getInstance().getApplicationContext(), msg);
    }

    /**
     * 显示Toast,时间长短：短
     *
     * @param context 上下文
     * @param msg     显示的文本
     */
    public static Toast toastS(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen rather
        // than its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * 显示Toast,时间长短：长
     *
     * @param msg 显示的文本
     * @return Toast
     */
    public static Toast toastL(String msg) {
        return toastL(JApplication.getInstance(), msg);
    }

    /**
     * 显示Toast,时间长短：长
     *
     * @param context 上下文
     * @param msg     显示的文本
     * @return Toast
     */
    public static Toast toastL(Context context, String msg) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        // Created with an empty string, this toast gets its text only from this setText call.
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * cancel
     */
    public static void cancelToast(Toast toast) {
        if (toast != null) {
            toast.cancel();
        }
    }
}
