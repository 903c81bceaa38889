/*
 * Resolves a color resource to an ARGB int against the application context from
 * JApplication.getInstance(), not the caller's context.
 */
package com.lorlenia.mile.utils;

import androidx.core.content.ContextCompat;

import com.lorlenia.mile.config.JApplication;

/**
 * 颜色资源读取
 */
public class ColorUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(JApplication.getInstance(), colorRes);
    }
}
