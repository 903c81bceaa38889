/*
 * Assigns each of ApplyStep2Activity's 32 view fields from the layout, checking each view's class,
 * and sets them all back to null in unbind(). The constructor does the lookups one after another;
 * the first id that is missing or of the wrong class throws, leaving the fields before it assigned
 * and the rest untouched. unbind() clears exactly the same 32 fields, so a field added to one list
 * must be added to the other.
 */
package com.lorlenia.mile.ui.activity.match;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class ApplyStep2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); null afterwards, which unbind() uses to
   * detect a repeated call.
   */
  private ApplyStep2Activity target;

  @UiThread
  public ApplyStep2Activity_ViewBinding(ApplyStep2Activity target) {
    // Uses the window's decor view as the search root, so this form works only once the activity's
    // content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyStep2Activity_ViewBinding(ApplyStep2Activity target, View source) {
    this.target = target;

    // TitleBar is the app's own widget; the field must be declared as TitleBar or a supertype for
    // this assignment to compile.
    target.mAas2Title = Utils.findRequiredViewAsType(source, R.id.aas2_title, "field 'mAas2Title'", TitleBar.class);
    target.mAas2EtName = Utils.findRequiredViewAsType(source, R.id.aas2_et_name, "field 'mAas2EtName'", EditText.class);
    target.mAas2EtAka = Utils.findRequiredViewAsType(source, R.id.aas2_et_aka, "field 'mAas2EtAka'", EditText.class);
    target.mAas2EtPhone = Utils.findRequiredViewAsType(source, R.id.aas2_et_phone, "field 'mAas2EtPhone'", EditText.class);
    target.mAas2EtEmail = Utils.findRequiredViewAsType(source, R.id.aas2_et_email, "field 'mAas2EtEmail'", EditText.class);
    target.mAas2BtSelectCity = Utils.findRequiredViewAsType(source, R.id.aas2_bt_select_city, "field 'mAas2BtSelectCity'", TextView.class);
    target.mAas2EtTake = Utils.findRequiredViewAsType(source, R.id.aas2_et_take, "field 'mAas2EtTake'", EditText.class);
    target.mAas2EtMusicStyle = Utils.findRequiredViewAsType(source, R.id.aas2_et_music_style, "field 'mAas2EtMusicStyle'", EditText.class);
    target.mAas2EtPriceRange = Utils.findRequiredViewAsType(source, R.id.aas2_et_price_range, "field 'mAas2EtPriceRange'", EditText.class);
    // Two RadioGroups are bound, this one and mAas2RgProcessedMixRp below; their RadioButtons are
    // looked up by their own ids rather than through the group.
    target.mAas2RgProcessedMix = Utils.findRequiredViewAsType(source, R.id.aas2_rg_processed_mix, "field 'mAas2RgProcessedMix'", RadioGroup.class);
    // Only the RecyclerView itself is found here; this binder sets no adapter or layout manager on
    // it.
    target.mAas2AuthImgRlv = Utils.findRequiredViewAsType(source, R.id.aas2_auth_img_rlv, "field 'mAas2AuthImgRlv'", RecyclerView.class);
    // The faa_ ids here and below use a different prefix from the aas2_ ones, but all are searched
    // under the same source view.
    target.mFaaBtNext = Utils.findRequiredViewAsType(source, R.id.faa_bt_next, "field 'mFaaBtNext'", TextView.class);
    target.mAas2RbYes = Utils.findRequiredViewAsType(source, R.id.aas2_rb_yes, "field 'mAas2RbYes'", RadioButton.class);
    target.mAas2RbNo = Utils.findRequiredViewAsType(source, R.id.aas2_rb_no, "field 'mAas2RbNo'", RadioButton.class);
    // The four aas2_layout_ containers are bound as well as the views inside them, so the activity
    // gets a reference to each container and to its children.
    target.mAas2LayoutProducer = Utils.findRequiredViewAsType(source, R.id.aas2_layout_producer, "field 'mAas2LayoutProducer'", ConstraintLayout.class);
    target.mAas2EtTakeRp = Utils.findRequiredViewAsType(source, R.id.aas2_et_take_rp, "field 'mAas2EtTakeRp'", EditText.class);
    target.mAas2EtAdeptMusicStyleRp = Utils.findRequiredViewAsType(source, R.id.aas2_et_adept_music_style_rp, "field 'mAas2EtAdeptMusicStyleRp'", EditText.class);
    target.mAas2EtBrandRp = Utils.findRequiredViewAsType(source, R.id.aas2_et_brand_rp, "field 'mAas2EtBrandRp'", EditText.class);
    target.mAas2EtTakeEventRp = Utils.findRequiredViewAsType(source, R.id.aas2_et_take_event_rp, "field 'mAas2EtTakeEventRp'", EditText.class);
    target.mAas2RbYesRp = Utils.findRequiredViewAsType(source, R.id.aas2_rb_yes_rp, "field 'mAas2RbYesRp'", RadioButton.class);
    target.mAas2RbNoRp = Utils.findRequiredViewAsType(source, R.id.aas2_rb_no_rp, "field 'mAas2RbNoRp'", RadioButton.class);
    target.mAas2RgProcessedMixRp = Utils.findRequiredViewAsType(source, R.id.aas2_rg_processed_mix_rp, "field 'mAas2RgProcessedMixRp'", RadioGroup.class);
    target.mAas2LayoutRapper = Utils.findRequiredViewAsType(source, R.id.aas2_layout_rapper, "field 'mAas2LayoutRapper'", ConstraintLayout.class);
    target.mAas2BtSelectZone = Utils.findRequiredViewAsType(source, R.id.aas2_bt_select_zone, "field 'mAas2BtSelectZone'", TextView.class);
    target.mAas2LayoutZone = Utils.findRequiredViewAsType(source, R.id.aas2_layout_zone, "field 'mAas2LayoutZone'", LinearLayout.class);
    target.mAas2BtSex = Utils.findRequiredViewAsType(source, R.id.aas2_bt_sex, "field 'mAas2BtSex'", TextView.class);
    // Despite the Bt in its name, this view is checked as an EditText, so a plain TextView with
    // this id would throw here.
    target.mAas2BtAge = Utils.findRequiredViewAsType(source, R.id.aas2_bt_age, "field 'mAas2BtAge'", EditText.class);
    target.mAas2EtBrand = Utils.findRequiredViewAsType(source, R.id.aas2_et_brand, "field 'mAas2EtBrand'", EditText.class);
    target.mAas2LayoutSexAge = Utils.findRequiredViewAsType(source, R.id.aas2_layout_sex_age, "field 'mAas2LayoutSexAge'", LinearLayout.class);
    target.mFaaBack = Utils.findRequiredViewAsType(source, R.id.faa_back, "field 'mFaaBack'", TextView.class);
    target.mFaacb = Utils.findRequiredViewAsType(source, R.id.faa_cb, "field 'mFaacb'", CheckBox.class);
    target.mBtProtocol = Utils.findRequiredViewAsType(source, R.id.faa_bt_protocol, "field 'mBtProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyStep2Activity target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binder's own reference to the activity, then the activity's references to its
    // views.
    this.target = null;

    // After this, any use of these fields sees null rather than a view from the old layout.
    target.mAas2Title = null;
    target.mAas2EtName = null;
    target.mAas2EtAka = null;
    target.mAas2EtPhone = null;
    target.mAas2EtEmail = null;
    target.mAas2BtSelectCity = null;
    target.mAas2EtTake = null;
    target.mAas2EtMusicStyle = null;
    target.mAas2EtPriceRange = null;
    target.mAas2RgProcessedMix = null;
    target.mAas2AuthImgRlv = null;
    target.mFaaBtNext = null;
    target.mAas2RbYes = null;
    target.mAas2RbNo = null;
    target.mAas2LayoutProducer = null;
    target.mAas2EtTakeRp = null;
    target.mAas2EtAdeptMusicStyleRp = null;
    target.mAas2EtBrandRp = null;
    target.mAas2EtTakeEventRp = null;
    target.mAas2RbYesRp = null;
    target.mAas2RbNoRp = null;
    target.mAas2RgProcessedMixRp = null;
    target.mAas2LayoutRapper = null;
    target.mAas2BtSelectZone = null;
    target.mAas2LayoutZone = null;
    target.mAas2BtSex = null;
    target.mAas2BtAge = null;
    target.mAas2EtBrand = null;
    target.mAas2LayoutSexAge = null;
    target.mFaaBack = null;
    target.mFaacb = null;
    // Last of the 32 fields, matching the constructor's order one for one.
    target.mBtProtocol = null;
  }
}
