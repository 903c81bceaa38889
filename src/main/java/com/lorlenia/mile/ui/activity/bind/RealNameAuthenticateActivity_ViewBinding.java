/*
 * Binds the six view fields of RealNameAuthenticateActivity by looking up each id under a root
 * view, and nulls them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. findRequiredViewAsType fails immediately when a view is missing or has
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

public class RealNameAuthenticateActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticateActivity target;

  @UiThread
  public RealNameAuthenticateActivity_ViewBinding(RealNameAuthenticateActivity target) {
    // Both constructors end in the two-argument form, so every field is resolved against a single
    // root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticateActivity_ViewBinding(RealNameAuthenticateActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_id_card_number = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'et_id_card_number'", EditText.class);
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    target.tv_authenticate = Utils.findRequiredViewAsType(source, R.id.tv_authenticate, "field 'tv_authenticate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticateActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding drops its reference to the activity before the
    // fields are released.
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.et_real_name = null;
    target.et_id_card_number = null;
    target.tv_protocol = null;
    target.tv_authenticate = null;
  }
}
