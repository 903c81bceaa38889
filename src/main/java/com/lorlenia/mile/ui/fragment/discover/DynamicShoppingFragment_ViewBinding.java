/*
 * Connects the fragment's two ButterKnife fields to views in the inflated layout: the constructor
 * finds each one by id in source, checks its type and assigns it, and findRequiredViewAsType
 * throws if a view is missing. unbind nulls those fields and the stored target, so it can succeed
 * only once per binding.
 */
package com.lorlenia.mile.ui.fragment.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.WithHorizontalSwipeRefreshLayout;

public class DynamicShoppingFragment_ViewBinding implements Unbinder {
    private DynamicShoppingFragment target;

    @UiThread
    public DynamicShoppingFragment_ViewBinding(DynamicShoppingFragment target, View source) {
        this.target = target;

        target.mFdsFreshLayout = Utils.findRequiredViewAsType(source, R.id.fds_fresh_layout, "field 'mFdsFreshLayout'", WithHorizontalSwipeRefreshLayout.class);
        target.mFdsListRlv = Utils.findRequiredViewAsType(source, R.id.fds_list_rlv, "field 'mFdsListRlv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicShoppingFragment target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFdsFreshLayout = null;
        target.mFdsListRlv = null;
    }
}
