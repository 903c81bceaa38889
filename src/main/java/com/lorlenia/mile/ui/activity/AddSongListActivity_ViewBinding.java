/*
 * Binds the six views of AddSongListActivity to its fields through ButterKnife and clears those
 * fields again on unbind.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class AddSongListActivity_ViewBinding implements Unbinder {
    private AddSongListActivity target;

    @UiThread
    public AddSongListActivity_ViewBinding(AddSongListActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSongListActivity_ViewBinding(AddSongListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // field name appears in that error message.
        target.mAaslEt = Utils.findRequiredViewAsType(source, R.id.aasl_et, "field 'mAaslEt'", ClearableEditText.class);
        target.mAaslCb = Utils.findRequiredViewAsType(source, R.id.aasl_cb, "field 'mAaslCb'", CheckBox.class);
        target.mAaslCommit = Utils.findRequiredViewAsType(source, R.id.aasl_commit, "field 'mAaslCommit'", TextView.class);
        target.mAaslIvImg = Utils.findRequiredViewAsType(source, R.id.aasl_iv_img, "field 'mAaslIvImg'", ImageView.class);
        target.mAaslUploadImg = Utils.findRequiredViewAsType(source, R.id.aasl_upload_img, "field 'mAaslUploadImg'", LinearLayout.class);
        target.mAaslTitle = Utils.findRequiredViewAsType(source, R.id.aasl_title, "field 'mAaslTitle'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second call to unbind throws instead of
        // running again.
        AddSongListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields removes the activity's references to its views once unbinding is
        // done.
        target.mAaslEt = null;
        target.mAaslCb = null;
        target.mAaslCommit = null;
        target.mAaslIvImg = null;
        target.mAaslUploadImg = null;
        target.mAaslTitle = null;
    }
}
