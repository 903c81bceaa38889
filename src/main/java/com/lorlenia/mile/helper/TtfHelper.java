/*
 * Lazily creates one shared instance that loads the arial_black_2.ttf asset into a Typeface
 * through the application's assets. The field initializer runs as part of the private constructor,
 * so the font is read when getInstance first creates the instance.
 */
package com.lorlenia.mile.helper;

import android.graphics.Typeface;

import com.lorlenia.mile.config.JApplication;

/**
 * 字体资源类
 */

public class TtfHelper {

    private static TtfHelper ttfHelper = null;

    public static TtfHelper getInstance() {
        // Locking on the class makes the null check and creation atomic, so concurrent first calls
        // still get one instance.
        synchronized (TtfHelper.class) {
            if (ttfHelper == null) {
                ttfHelper = new TtfHelper();
            }
            return ttfHelper;
        }
    }

    private TtfHelper() {
    }

    private Typeface mArialBlackTypeface = Typeface.createFromAsset(JApplication.getInstance().getAssets(),
            "arial_black_2.ttf");

    public Typeface getArialBlackTypeface() {
        // Reloads from assets only if the field is null.
        if (mArialBlackTypeface == null) {
            mArialBlackTypeface = Typeface.createFromAsset(JApplication.getInstance().getAssets(),
                    "arial_black_2.ttf");
        }
        return mArialBlackTypeface;
    }
}
