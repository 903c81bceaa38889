/*
 * Binds the six view fields of InputOriginalPhoneActivity by looking up each id under a root view,
 * and sets them back to null on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. findRequiredViewAsType fails at bind time when a view is missing or has
 * the wrong type, and its error names the quoted field.
 */
package com.lorlenia.mile.ui.activity.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class InputOriginalPhoneActivity_ViewBinding implements Unbinder {
  private InputOriginalPhoneActivity target;

  @UiThread
  public InputOriginalPhoneActivity_ViewBinding(InputOriginalPhoneActivity target) {
    // Delegates to the two-argument constructor, so lookups happen in one place whichever
    // constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputOriginalPhoneActivity_ViewBinding(InputOriginalPhoneActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputOriginalPhoneActivity target = this.target;
    // unbind may run only once: the first call nulls target, so any later call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the binding no longer holds the activity
    // once unbinding starts.
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.et_phone = null;
    target.tv_next = null;
  }
}
