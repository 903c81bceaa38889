/*
 * Listens to every global layout of the activity's content view. When the window's visible bottom
 * moves, it sets the content's height to that bottom if more than a quarter of the root height is
 * covered, and otherwise back to MATCH_PARENT. The instance stays alive only through the listener
 * it registers.
 */
package com.lorlenia.mile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面中 adjustResize 不生效（Android issue 5497）：软键盘弹出时手动把内容高度缩到可见区域
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    /**
     * Last visible bottom handled; it starts at 0, so the first layout always runs.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // setContentView must already have run, so that the content frame has a child.
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame's bottom, in window coordinates, is used as the usable height.
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // Example: a root of 2000 with a visible bottom of 1200 leaves 800 covered, more than 500,
        // so the content shrinks to 1200px; a bottom of 1900 restores MATCH_PARENT.
        int keyboardHeight = fullHeight - usableHeightNow;
        // 可见区域少于整体的3/4，认为键盘弹出
        mLayoutParams.height = keyboardHeight > fullHeight / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
        mChildOfContent.requestLayout();
        // Recorded after requestLayout, so the layout this triggers returns early.
        usableHeightPrevious = usableHeightNow;
    }
}
