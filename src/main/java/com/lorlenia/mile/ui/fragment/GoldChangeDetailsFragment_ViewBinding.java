/*
 * Connects GoldChangeDetailsFragment to its layout: the constructor looks up the list and the
 * refresh layout by id and assigns them to the fragment's fields, failing if a view is missing or
 * has the wrong type. unbind sets both back to null.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class GoldChangeDetailsFragment_ViewBinding implements Unbinder {

    private GoldChangeDetailsFragment target;

    @UiThread
    public GoldChangeDetailsFragment_ViewBinding(GoldChangeDetailsFragment target, View source) {
        this.target = target;

        target.mFgcdRlv = Utils.findRequiredViewAsType(source, R.id.fgcd_rlv, "field 'mFgcdRlv'", RecyclerView.class);
        target.mFgcdFreshLayout = Utils.findRequiredViewAsType(source, R.id.fgcd_fresh_layout, "field 'mFgcdFreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoldChangeDetailsFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFgcdRlv = null;
        target.mFgcdFreshLayout = null;
    }
}
