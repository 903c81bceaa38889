/*
 * Binds the title bar, list and swipe-refresh layout of the lyrics-book list screen into the
 * activity's fields from a root view. unbind() releases them and clears the stored target, so it
 * may run only once and throws on a repeat call.
 */
package com.lorlenia.mile.ui.activity.lyricsbook;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class LyricsBookListActivity_ViewBinding implements Unbinder {
    private LyricsBookListActivity target;

    @UiThread
    public LyricsBookListActivity_ViewBinding(LyricsBookListActivity target) {
        // Searches the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LyricsBookListActivity_ViewBinding(LyricsBookListActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing from the layout or
        // the view has another type.
        target.mAlblTitleView = Utils.findRequiredViewAsType(source, R.id.albl_title_view, "field 'mAlblTitleView'", TitleBar.class);
        target.mAlblRlv = Utils.findRequiredViewAsType(source, R.id.albl_rlv, "field 'mAlblRlv'", RecyclerView.class);
        target.mAlblFreshLayout = Utils.findRequiredViewAsType(source, R.id.albl_fresh_layout, "field 'mAlblFreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LyricsBookListActivity target = this.target;
        // A null target means unbind() already ran, so a second call fails.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAlblTitleView = null;
        target.mAlblRlv = null;
        target.mAlblFreshLayout = null;
    }
}
