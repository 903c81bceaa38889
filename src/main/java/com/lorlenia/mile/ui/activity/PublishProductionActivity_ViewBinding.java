/*
 * Assigns PublishProductionActivity's view fields from the layout on construction and nulls them
 * on unbind. Many ids, such as app_smv, app_sb_voice and the button layouts, are the same ones
 * NewPublishProductionActivity's binding uses. Here app_iv_icon is a plain ImageView and the
 * screen also binds a name field, a background image and style controls.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ScaleMoveView;
import com.lorlenia.mile.ui.wedget.TitleBar;

/**
 * Binds PublishProductionActivity's views to its fields by id.
 */
public class PublishProductionActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity. It is cleared on unbind and checked there to reject a repeat
   * call.
   */
  private PublishProductionActivity target;

  @UiThread
  public PublishProductionActivity_ViewBinding(PublishProductionActivity target) {
    // Binds against the decor view, the root of the whole window, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProductionActivity_ViewBinding(PublishProductionActivity target, View source) {
    // Lookups are required: an absent id, or a view of the wrong class, throws with the field name
    // rather than leaving a null field.
    this.target = target;

    target.mAppTitleView = Utils.findRequiredViewAsType(source, R.id.app_title_view, "field 'mAppTitleView'", TitleBar.class);
    target.mAppSmv = Utils.findRequiredViewAsType(source, R.id.app_smv, "field 'mAppSmv'", ScaleMoveView.class);
    // app_iv_bg has no counterpart in NewPublishProductionActivity's binding.
    target.mAppIvBg = Utils.findRequiredViewAsType(source, R.id.app_iv_bg, "field 'mAppIvBg'", ImageView.class);
    target.mAppIvIcon = Utils.findRequiredViewAsType(source, R.id.app_iv_icon, "field 'mAppIvIcon'", ImageView.class);
    target.mAppPlayButton = Utils.findRequiredViewAsType(source, R.id.app_play_button, "field 'mAppPlayButton'", ImageView.class);
    // The production name is the one editable text field on this screen.
    target.mAppEtProductionName = Utils.findRequiredViewAsType(source, R.id.app_et_production_name, "field 'mAppEtProductionName'", EditText.class);
    target.mAppTvMins = Utils.findRequiredViewAsType(source, R.id.app_tv_mins, "field 'mAppTvMins'", TextView.class);
    target.mAppSbBgVoice = Utils.findRequiredViewAsType(source, R.id.app_sb_bg_voice, "field 'mAppSbBgVoice'", SeekBar.class);
    target.mAppSbVoice = Utils.findRequiredViewAsType(source, R.id.app_sb_voice, "field 'mAppSbVoice'", SeekBar.class);
    target.mAppBtUploadImg = Utils.findRequiredViewAsType(source, R.id.app_bt_upload_img, "field 'mAppBtUploadImg'", LinearLayout.class);
    target.mAppbtStyle = Utils.findRequiredViewAsType(source, R.id.app_bt_style, "field 'mAppbtStyle'", LinearLayout.class);
    target.mAppTvStyleName = Utils.findRequiredViewAsType(source, R.id.app_tv_style_name, "field 'mAppTvStyleName'", TextView.class);
    target.mAppBtSave = Utils.findRequiredViewAsType(source, R.id.app_bt_save, "field 'mAppBtSave'", TextView.class);
    target.mAppBtPublish = Utils.findRequiredViewAsType(source, R.id.app_bt_publish, "field 'mAppBtPublish'", TextView.class);
    target.mAppBtPublish2 = Utils.findRequiredViewAsType(source, R.id.app_bt_publish_2, "field 'mAppBtPublish2'", TextView.class);
    target.mAppBtDelete = Utils.findRequiredViewAsType(source, R.id.app_bt_delete, "field 'mAppBtDelete'", TextView.class);
    target.mAppButtonLayoutNew = Utils.findRequiredViewAsType(source, R.id.app_button_layout_new, "field 'mAppButtonLayoutNew'", LinearLayout.class);
    target.mAppOptionLayout = Utils.findRequiredViewAsType(source, R.id.app_option_layout, "field 'mAppOptionLayout'", LinearLayout.class);
    target.mAppButtonLayoutPD = Utils.findRequiredViewAsType(source, R.id.app_button_layout_p_d, "field 'mAppButtonLayoutPD'", LinearLayout.class);
    target.mAppBtSingleDelete = Utils.findRequiredViewAsType(source, R.id.app_bt_single_delete, "field 'mAppBtSingleDelete'", TextView.class);
    // The spacer is fetched with findRequiredView and no type check, so any View passes.
    target.mAppOptionSpace = Utils.findRequiredView(source, R.id.app_view_space, "field 'mAppOptionSpace'");
    target.mApSeekBar = Utils.findRequiredViewAsType(source, R.id.ap_seek_bar, "field 'mApSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishProductionActivity target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own activity reference first, before clearing the fields.
    this.target = null;

    // Each field is set back to null so the activity no longer references the views this binding
    // found.
    target.mAppTitleView = null;
    target.mAppSmv = null;
    target.mAppIvBg = null;
    target.mAppIvIcon = null;
    target.mAppPlayButton = null;
    target.mAppEtProductionName = null;
    target.mAppTvMins = null;
    target.mAppSbBgVoice = null;
    target.mAppSbVoice = null;
    target.mAppBtUploadImg = null;
    target.mAppbtStyle = null;
    target.mAppTvStyleName = null;
    target.mAppBtSave = null;
    target.mAppBtPublish = null;
    target.mAppBtPublish2 = null;
    target.mAppBtDelete = null;
    target.mAppButtonLayoutNew = null;
    target.mAppOptionLayout = null;
    target.mAppButtonLayoutPD = null;
    target.mAppBtSingleDelete = null;
    target.mAppOptionSpace = null;
    target.mApSeekBar = null;
  }
}
