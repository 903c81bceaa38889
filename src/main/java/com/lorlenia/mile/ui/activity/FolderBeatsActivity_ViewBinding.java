/*
 * Butter Knife binding for FolderBeatsActivity: it looks up six views by id under a root view and
 * assigns them to the activity's fields, and unbind sets them back to null. findRequiredViewAsType
 * throws if an id is missing or the view has another type.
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

public class FolderBeatsActivity_ViewBinding implements Unbinder {
    private FolderBeatsActivity target;

    @UiThread
    public FolderBeatsActivity_ViewBinding(FolderBeatsActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FolderBeatsActivity_ViewBinding(FolderBeatsActivity target, View source) {
        this.target = target;

        target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderBeatsActivity target = this.target;
        // A second unbind call throws; clearing target first makes each instance usable for only
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlayout_title_bar = null;
        target.img_back = null;
        target.tv_title = null;
        target.srl_refresh = null;
        target.view_empty = null;
        target.rv_list = null;
    }
}
