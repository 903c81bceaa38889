/*
 * Binds the activity's view fields: the constructor looks up each id in the given root view and
 * assigns the typed view to the matching field. unbind nulls each of those fields and clears the
 * target, so a second call fails. Binding must finish before the activity reads any of these
 * fields.
 */
package com.lorlenia.mile.ui.activity.ranklist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.WeekRankView;

public class RankListDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
     */
    private RankListDetailsActivity target;

    /**
     * The single-argument form binds against the activity window's decor view, so every id is
     * searched in the whole window.
     */
    @UiThread
    public RankListDetailsActivity_ViewBinding(RankListDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankListDetailsActivity_ViewBinding(RankListDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not found in source or the view is not of the
        // requested class; the quoted field name is used in that error message.
        target.mArldRlv = Utils.findRequiredViewAsType(source, R.id.arld_rlv, "field 'mArldRlv'", RecyclerView.class);
        target.mArldRankView = Utils.findRequiredViewAsType(source, R.id.arld_rank_view, "field 'mArldRankView'", WeekRankView.class);
        target.mRootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRrldTitle = Utils.findRequiredViewAsType(source, R.id.arld_title, "field 'mRrldTitle'", TextView.class);
        target.mArldListDesc = Utils.findRequiredViewAsType(source, R.id.arld_list_desc, "field 'mArldListDesc'", TextView.class);
        target.mArldTitleView = Utils.findRequiredViewAsType(source, R.id.arld_title_view, "field 'mArldTitleView'", TitleBar.class);
        target.mArldLayoutWeek = Utils.findRequiredViewAsType(source, R.id.arld_layout_week, "field 'mArldLayoutWeek'", LinearLayout.class);
        target.mArldTitleTotal = Utils.findRequiredViewAsType(source, R.id.arld_title_total, "field 'mArldTitleTotal'", TextView.class);
        target.mArldRankViewTotal = Utils.findRequiredViewAsType(source, R.id.arld_rank_view_total, "field 'mArldRankViewTotal'", WeekRankView.class);
        target.mArldListDescTotal = Utils.findRequiredViewAsType(source, R.id.arld_list_desc_total, "field 'mArldListDescTotal'", TextView.class);
        target.mArldRlvTotal = Utils.findRequiredViewAsType(source, R.id.arld_rlv_total, "field 'mArldRlvTotal'", RecyclerView.class);
        target.mArldScrollView = Utils.findRequiredViewAsType(source, R.id.arld_scroll_view, "field 'mArldScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankListDetailsActivity target = this.target;
        // Guards against a second unbind, which would otherwise silently null fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views once they are no
        // longer in use.
        target.mArldRlv = null;
        target.mArldRankView = null;
        target.mRootLayout = null;
        target.mRrldTitle = null;
        target.mArldListDesc = null;
        target.mArldTitleView = null;
        target.mArldLayoutWeek = null;
        target.mArldTitleTotal = null;
        target.mArldRankViewTotal = null;
        target.mArldListDescTotal = null;
        target.mArldRlvTotal = null;
        target.mArldScrollView = null;
    }
}
