/*
 * Binds the seven view fields of NewAddBankCardActivity to views looked up by id and clears them
 * again on unbind. Each lookup uses Utils.findRequiredViewAsType, which names the field in its
 * failure message. unbind works only once: it clears the stored target first, and a second call
 * throws IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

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

public class NewAddBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private NewAddBankCardActivity target;

  @UiThread
  public NewAddBankCardActivity_ViewBinding(NewAddBankCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddBankCardActivity_ViewBinding(NewAddBankCardActivity target, View source) {
    this.target = target;

    // Each view is required and cast to the field's type; a missing id or wrong view class fails
    // here rather than later at first use.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.et_card_own = Utils.findRequiredViewAsType(source, R.id.et_card_own, "field 'et_card_own'", EditText.class);
    target.et_card_number = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'et_card_number'", EditText.class);
    target.et_id_card_number = Utils.findRequiredViewAsType(source, R.id.et_id_card_number, "field 'et_id_card_number'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddBankCardActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so listeners that touch them must not run
    // after unbind.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.et_card_own = null;
    target.et_card_number = null;
    target.et_id_card_number = null;
    target.et_phone = null;
    target.tv_confirm = null;
  }
}
