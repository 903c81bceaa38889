/*
 * Loads drawables against the application context and swaps the left compound drawable of a
 * TextView while keeping the other three.
 */
package com.lorlenia.mile.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlenia.mile.config.JApplication;

/**
 * Drawable资源读取与TextView左侧图标设置
 */
public class DrawableUtils {

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(JApplication.getInstance(), drawableRes);
    }

    /**
     * 设置左侧图标，其余方向的图标保持不变；drawable 为 null 时去掉左侧图标
     */
    public static void setLeftDrawable(TextView textView, Drawable drawable) {
        Drawable[] ds = textView.getCompoundDrawables();
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the intrinsic size is
            // applied first or the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, ds[1], ds[2], ds[3]);
    }
}
