/*
 * Binds the title bar, lyrics list and import button of the lyrics-book details screen into the
 * activity's fields from a root view. unbind() nulls them once; a second call throws because the
 * stored target is already cleared.
 */
package com.lorlenia.mile.ui.activity.lyricsbook;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class LyricsBookDetailsActivity_ViewBinding implements Unbinder {
    private LyricsBookDetailsActivity target;

    @UiThread
    public LyricsBookDetailsActivity_ViewBinding(LyricsBookDetailsActivity target) {
        // Uses the window's decor view as the search root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LyricsBookDetailsActivity_ViewBinding(LyricsBookDetailsActivity target, View source) {
        this.target = target;

        // A missing or mistyped view raises an exception that names the quoted field.
        target.mAlbdTitleView = Utils.findRequiredViewAsType(source, R.id.albd_title_view, "field 'mAlbdTitleView'", TitleBar.class);
        target.mAlbdRlv = Utils.findRequiredViewAsType(source, R.id.albd_rlv, "field 'mAlbdRlv'", RecyclerView.class);
        target.mAlbdBtImport = Utils.findRequiredViewAsType(source, R.id.albd_bt_import, "field 'mAlbdBtImport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LyricsBookDetailsActivity target = this.target;
        // A null target here means the bindings were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAlbdTitleView = null;
        target.mAlbdRlv = null;
        target.mAlbdBtImport = null;
    }
}
