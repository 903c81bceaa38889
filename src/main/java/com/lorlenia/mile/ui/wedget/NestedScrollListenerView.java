/*
 * A bare view that passes scroll deltas given to onCoordinatorLayoutNestedScroll on to a single
 * registered helper. Scrolls that arrive before a helper is set are dropped.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NestedScrollListenerView extends View {

    private CoordinatorLayoutNestedScrollHelper helper;

    public NestedScrollListenerView(@NonNull Context context) {
        super(context);
    }

    public NestedScrollListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollListenerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one helper at a time, so each call replaces the previous one.
     */
    public void addCoordinatorLayoutNestedScrollHelper(CoordinatorLayoutNestedScrollHelper helper) {
        this.helper = helper;
    }

    /**
     * Does nothing while no helper is registered, so callers need not check first.
     */
    public void onCoordinatorLayoutNestedScroll(int dx, int dy) {
        if (helper != null) {
            helper.onScroll(dx, dy);
        }
    }

    public interface CoordinatorLayoutNestedScrollHelper {
        void onScroll(int dx, int dy);
    }
}
