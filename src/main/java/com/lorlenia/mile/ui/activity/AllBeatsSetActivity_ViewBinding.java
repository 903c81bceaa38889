/*
 * Binds the six header and list views of AllBeatsSetActivity to its fields through ButterKnife and
 * clears them again on unbind.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class AllBeatsSetActivity_ViewBinding implements Unbinder {
    private AllBeatsSetActivity target;

    @UiThread
    public AllBeatsSetActivity_ViewBinding(AllBeatsSetActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllBeatsSetActivity_ViewBinding(AllBeatsSetActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
        target.rv_beats_set = Utils.findRequiredViewAsType(source, R.id.rv_beats_set, "field 'rv_beats_set'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second call to unbind throws rather than
        // running again.
        AllBeatsSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no reference to any of the six bound views.
        target.rlayout_title_bar = null;
        target.img_back = null;
        target.tv_title = null;
        target.srl_refresh = null;
        target.view_empty = null;
        target.rv_beats_set = null;
    }
}
