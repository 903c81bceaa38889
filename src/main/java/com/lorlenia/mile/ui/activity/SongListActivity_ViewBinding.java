/*
 * Connects SongListActivity's three view fields to the views with ids asl_title, asl_rlv and
 * asl_fresh_layout. Each view is looked up as a required view of the expected type, under either
 * the activity's decor view or a given root. unbind clears those fields and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class SongListActivity_ViewBinding implements Unbinder {
    private SongListActivity target;

    @UiThread
    public SongListActivity_ViewBinding(SongListActivity target) {
        // With no explicit root, the lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SongListActivity_ViewBinding(SongListActivity target, View source) {
        this.target = target;

        target.mAslTitle = Utils.findRequiredViewAsType(source, R.id.asl_title, "field 'mAslTitle'",
                TitleBar.class);
        target.mAslRlv = Utils.findRequiredViewAsType(source, R.id.asl_rlv, "field 'mAslRlv'",
                RecyclerView.class);
        target.mAslFreshLayout = Utils.findRequiredViewAsType(source, R.id.asl_fresh_layout,
                "field 'mAslFreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAslTitle = null;
        target.mAslRlv = null;
        target.mAslFreshLayout = null;
    }
}
