/*
 * Connects ShareQrCodeActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * up each field by its R.id in the given source view, and findRequiredViewAsType throws an
 * exception naming the field if a view is missing or has the wrong type. unbind sets every bound
 * field to null and forgets the target, so a second call throws.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ShareQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private ShareQrCodeActivity target;

  @UiThread
  public ShareQrCodeActivity_ViewBinding(ShareQrCodeActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareQrCodeActivity_ViewBinding(ShareQrCodeActivity target, View source) {
    // Every lookup below must succeed for the activity's layout; a missing or mistyped id stops
    // binding at that field, and the fields after it stay unset.
    this.target = target;

    target.clayout_root = Utils.findRequiredViewAsType(source, R.id.clayout_root, "field 'clayout_root'", ConstraintLayout.class);
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_author_name = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tv_author_name'", TextView.class);
    target.tv_production_name = Utils.findRequiredViewAsType(source, R.id.tv_production_name, "field 'tv_production_name'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_qrcode_frame = Utils.findRequiredViewAsType(source, R.id.img_qrcode_frame, "field 'img_qrcode_frame'", ImageView.class);
    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.llayout_production_desc1 = Utils.findRequiredViewAsType(source, R.id.llayout_production_desc1, "field 'llayout_production_desc1'", LinearLayout.class);
    target.tv_desc1_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1_txt1, "field 'tv_desc1_txt1'", TextView.class);
    target.tv_desc1_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_desc1_txt2, "field 'tv_desc1_txt2'", TextView.class);
    target.tv_desc1_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_desc1_txt3, "field 'tv_desc1_txt3'", TextView.class);
    target.llayout_production_desc2 = Utils.findRequiredViewAsType(source, R.id.llayout_production_desc2, "field 'llayout_production_desc2'", LinearLayout.class);
    target.img_split_1_2 = Utils.findRequiredViewAsType(source, R.id.img_split_1_2, "field 'img_split_1_2'", ImageView.class);
    target.tv_desc2_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_desc2_txt1, "field 'tv_desc2_txt1'", TextView.class);
    target.tv_desc2_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2_txt2, "field 'tv_desc2_txt2'", TextView.class);
    target.tv_desc2_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_desc2_txt3, "field 'tv_desc2_txt3'", TextView.class);
    target.llayout_production_desc3 = Utils.findRequiredViewAsType(source, R.id.llayout_production_desc3, "field 'llayout_production_desc3'", LinearLayout.class);
    target.img_split_2_3 = Utils.findRequiredViewAsType(source, R.id.img_split_2_3, "field 'img_split_2_3'", ImageView.class);
    target.tv_desc3_txt1 = Utils.findRequiredViewAsType(source, R.id.tv_desc3_txt1, "field 'tv_desc3_txt1'", TextView.class);
    target.tv_desc3_txt2 = Utils.findRequiredViewAsType(source, R.id.tv_desc3_txt2, "field 'tv_desc3_txt2'", TextView.class);
    target.tv_desc3_txt3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3_txt3, "field 'tv_desc3_txt3'", TextView.class);
    target.tv_beats_tips = Utils.findRequiredViewAsType(source, R.id.tv_beats_tips, "field 'tv_beats_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareQrCodeActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer holds a reference to the activity.
    this.target = null;

    // After this the activity's view fields are null, so any code that uses them after unbind will
    // throw NullPointerException.
    target.clayout_root = null;
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_share = null;
    target.tv_author_name = null;
    target.tv_production_name = null;
    target.img_cover = null;
    target.img_qrcode_frame = null;
    target.img_qrcode = null;
    target.llayout_production_desc1 = null;
    target.tv_desc1_txt1 = null;
    target.tv_desc1_txt2 = null;
    target.tv_desc1_txt3 = null;
    target.llayout_production_desc2 = null;
    target.img_split_1_2 = null;
    target.tv_desc2_txt1 = null;
    target.tv_desc2_txt2 = null;
    target.tv_desc2_txt3 = null;
    target.llayout_production_desc3 = null;
    target.img_split_2_3 = null;
    target.tv_desc3_txt1 = null;
    target.tv_desc3_txt2 = null;
    target.tv_desc3_txt3 = null;
    target.tv_beats_tips = null;
  }
}
