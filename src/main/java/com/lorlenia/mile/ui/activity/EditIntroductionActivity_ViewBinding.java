/*
 * Connects EditIntroductionActivity's annotated view fields to the views in its layout and clears
 * them again. The constructor looks up each required view by id and casts it to the field's type.
 * The string passed with each lookup names the field for the error raised when a view is absent or
 * of the wrong type. unbind() clears every field and may run only once.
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

public class EditIntroductionActivity_ViewBinding implements Unbinder {
  private EditIntroductionActivity target;

  /**
   * Uses the activity window's decor view as the root for all view lookups.
   */
  @UiThread
  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target so unbind() can clear the fields later. It then assigns all five fields from
   * source.
   */
  @UiThread
  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  /**
   * Reading target into a local and nulling the stored field comes first, so a second call finds
   * null and throws instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_save = null;
    target.et_content = null;
    target.tv_count = null;
  }
}
