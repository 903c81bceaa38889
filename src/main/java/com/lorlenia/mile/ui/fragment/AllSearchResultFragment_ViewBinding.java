/*
 * Connects AllSearchResultFragment to its layout: the constructor looks up the empty view and the
 * content list by id and stores them in the fragment's fields, failing if a view is missing or has
 * the wrong type. unbind sets both fields back to null.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class AllSearchResultFragment_ViewBinding implements Unbinder {

    private AllSearchResultFragment target;

    @UiThread
    public AllSearchResultFragment_ViewBinding(AllSearchResultFragment target, View source) {
        this.target = target;

        target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'",MessageListEmptyView.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        AllSearchResultFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.view_empty = null;
        target.rv_content = null;
    }
}
