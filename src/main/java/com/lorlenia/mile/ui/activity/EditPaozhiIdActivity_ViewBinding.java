/*
 * Connects EditPaozhiIdActivity's annotated view fields to the views in its layout and clears them
 * on unbind. Each field is looked up by id and cast to its declared type. The string with each
 * lookup names the field for the error raised when the view is absent or of the wrong type.
 * Unbinding nulls every field and is allowed only once.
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

public class EditPaozhiIdActivity_ViewBinding implements Unbinder {
  private EditPaozhiIdActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  @UiThread
  public EditPaozhiIdActivity_ViewBinding(EditPaozhiIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target for unbind() and assigns all five fields from source, including the clear
   * icon and the ID field.
   */
  @UiThread
  public EditPaozhiIdActivity_ViewBinding(EditPaozhiIdActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.img_clean_et = Utils.findRequiredViewAsType(source, R.id.img_clean_et, "field 'img_clean_et'", ImageView.class);
    target.et_paozhi_id = Utils.findRequiredViewAsType(source, R.id.et_paozhi_id, "field 'et_paozhi_id'", EditText.class);
  }

  /**
   * The stored target is nulled before the fields are cleared, so a repeated call throws rather
   * than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditPaozhiIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_save = null;
    target.img_clean_et = null;
    target.et_paozhi_id = null;
  }
}
