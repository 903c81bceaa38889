/*
 * Finds the feedback title bar and text field by resource id, casts them to their classes and
 * stores them in the FeedbackActivity's fields; unbind clears them, and it may run only once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Fails if the id is missing from source or the view has another class.
    target.mAfTitle = Utils.findRequiredViewAsType(source, R.id.af_title, "field 'mAfTitle'", TitleBar.class);
    target.mAfEtContent = Utils.findRequiredViewAsType(source, R.id.af_et_content, "field 'mAfEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAfTitle = null;
    target.mAfEtContent = null;
  }
}
