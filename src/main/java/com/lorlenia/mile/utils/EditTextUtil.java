/*
 * Removes every TextWatcher from an EditText by reaching TextView's private listener list through
 * reflection.
 */
package com.lorlenia.mile.utils;

import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * EditText工具
 */
public class EditTextUtil {

    /**
     * 移除 EditText 上已添加的全部 TextWatcher（列表项复用时避免旧监听改写新数据）
     */
    @SuppressWarnings("unchecked")
    public static void clearTextWatcher(EditText editText) {
        // If the field is missing or cannot be accessed, the exception is only printed and the
        // watchers stay in place.
        try {
            Field field = TextView.class.getDeclaredField("mListeners");
            field.setAccessible(true);
            List<TextWatcher> listeners = (List<TextWatcher>) field.get(editText);
            if (listeners != null) {
                listeners.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
