/*
 * Looks up the nine views of the lyrics-book edit screen in a root view and stores them in the
 * activity's fields, and unbind() clears those fields again. The stored target is what lets the
 * pair be used only once: unbind() reaches the fields through it and then drops it.
 */
package com.lorlenia.mile.ui.activity.lyricsbook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.DragFloatActionView;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class AddOrEditLyricsBookActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
     * is detected.
     */
    private AddOrEditLyricsBookActivity target;

    @UiThread
    public AddOrEditLyricsBookActivity_ViewBinding(AddOrEditLyricsBookActivity target) {
        // Without an explicit root, views are searched in the whole window's decor view, so the
        // activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrEditLyricsBookActivity_ViewBinding(AddOrEditLyricsBookActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the id is absent or the
        // view has another type, so a layout change fails here at bind time rather than as a null
        // later.
        target.mAaoelbRlv = Utils.findRequiredViewAsType(source, R.id.aaoelb_rlv, "field 'mAaoelbRlv'", RecyclerView.class);
        target.mAaoelbBtVerse = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_verse, "field 'mAaoelbBtVerse'", TextView.class);
        target.mAaoelbBtHook = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_hook, "field 'mAaoelbBtHook'", TextView.class);
        target.mAaoelbBtIntro = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_intro, "field 'mAaoelbBtIntro'", TextView.class);
        target.mAaoelbBtOutro = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_outro, "field 'mAaoelbBtOutro'", TextView.class);
        target.mAaoelbBtBridge = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_bridge, "field 'mAaoelbBtBridge'", TextView.class);
        target.mAaoelbBtSave = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_save, "field 'mAaoelbBtSave'", TitleBar.class);
        target.mAaoelbEtTitle = Utils.findRequiredViewAsType(source, R.id.aaoelb_et_title, "field 'mAaoelbEtTitle'", EditText.class);
        target.mAaoelbBtHelper = Utils.findRequiredViewAsType(source, R.id.aaoelb_bt_helper, "field 'mAaoelbBtHelper'", DragFloatActionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrEditLyricsBookActivity target = this.target;
        // A null target means unbind() already ran, so a second call is treated as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releasing the views lets the view tree be collected even while the activity object is
        // still referenced.
        target.mAaoelbRlv = null;
        target.mAaoelbBtVerse = null;
        target.mAaoelbBtHook = null;
        target.mAaoelbBtIntro = null;
        target.mAaoelbBtOutro = null;
        target.mAaoelbBtBridge = null;
        target.mAaoelbBtSave = null;
        target.mAaoelbEtTitle = null;
        target.mAaoelbBtHelper = null;
    }
}
