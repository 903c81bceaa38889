/*
 * Converts pt and dp values to pixels with TypedValue. It uses the given context's display metrics
 * or, when the context is null, the system resources' metrics.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸转换（pt、dp 转 px）
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }

    public static float pt2Px(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, value, metrics(context));
    }

    public static float pt2Px(float value) {
        return pt2Px(null, value);
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 10 dp at
        // density 2.75 is 27.5 and becomes 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics(null)) + 0.5f);
    }
}
