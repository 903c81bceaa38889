/*
 * Detects the soft keyboard by reading the decor view's visible window frame on every global
 * layout pass and comparing its height with the last recorded one. setListener creates one
 * instance per call and attaches the callback. The layout observer's lambda holds that instance,
 * keeping it alive as long as the view tree does.
 */
package com.lorlenia.mile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出/收起：根据窗口可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    /**
     * 可见高度变化超过该值才认为是键盘弹出或收起
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // The first layout pass only records the baseline height, so no callback can fire
            // before a second pass.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            int diff = rootViewVisibleHeight - visibleHeight;
            // The baseline moves only when a callback fires. Smaller shifts, such as 1800 to 1700
            // (diff 100), leave it at 1800, so later passes still compare against the full height.
            // While listener is null nothing fires and the baseline stays fixed.
            if (listener != null && diff > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(diff);
                rootViewVisibleHeight = visibleHeight;
            } else if (listener != null && -diff > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(-diff);
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
