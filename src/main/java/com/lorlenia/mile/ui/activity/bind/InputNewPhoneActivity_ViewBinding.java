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

/**
 * Binds the activity's view fields by id and clears them again in unbind.
 */
public class InputNewPhoneActivity_ViewBinding implements Unbinder {
  private InputNewPhoneActivity target;

  @UiThread
  public InputNewPhoneActivity_ViewBinding(InputNewPhoneActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNewPhoneActivity_ViewBinding(InputNewPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type.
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
    InputNewPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.et_phone = null;
    target.tv_next = null;
  }
}
