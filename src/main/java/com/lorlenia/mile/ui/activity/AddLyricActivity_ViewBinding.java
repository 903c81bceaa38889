/*
 * Links the lyric editor's layout to its activity by filling the text field and the commit button
 * from a root view. It sets no listeners, because the activity attaches the commit handler itself.
 * unbind clears both fields and throws if called a second time.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class AddLyricActivity_ViewBinding implements Unbinder {
  private AddLyricActivity target;

  @UiThread
  public AddLyricActivity_ViewBinding(AddLyricActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLyricActivity_ViewBinding(AddLyricActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, if the layout lacks the id or holds another view
    // type.
    target.mAalEtLyric = Utils.findRequiredViewAsType(source, R.id.aal_et_lyric, "field 'mAalEtLyric'", EditText.class);
    target.mAalBtCommit = Utils.findRequiredViewAsType(source, R.id.aal_bt_commit, "field 'mAalBtCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLyricActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAalEtLyric = null;
    target.mAalBtCommit = null;
  }
}
