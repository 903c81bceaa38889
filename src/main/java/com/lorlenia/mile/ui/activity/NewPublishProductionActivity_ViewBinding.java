/*
 * Fills NewPublishProductionActivity's view fields from its layout when constructed, and clears
 * them in unbind. Construction must come after the activity's layout is in place, because each
 * field is looked up in the existing view tree. unbind can run only once.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ScaleMoveView;
import com.lorlenia.mile.ui.wedget.TitleBar;

/**
 * Binds NewPublishProductionActivity's views to its fields by id.
 */
public class NewPublishProductionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, which is how a second unbind call is detected.
   */
  private NewPublishProductionActivity target;

  @UiThread
  public NewPublishProductionActivity_ViewBinding(NewPublishProductionActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPublishProductionActivity_ViewBinding(NewPublishProductionActivity target, View source) {
    // Every lookup is required: a missing id, or a view of another type, fails at once with an
    // exception naming the field, so no field is ever left null.
    this.target = target;

    target.mAppTvMins = Utils.findRequiredViewAsType(source, R.id.app_tv_mins, "field 'mAppTvMins'", TextView.class);
    target.mApSeekBar = Utils.findRequiredViewAsType(source, R.id.ap_seek_bar, "field 'mApSeekBar'", SeekBar.class);
    target.mAppBtSave = Utils.findRequiredViewAsType(source, R.id.app_bt_save, "field 'mAppBtSave'", TextView.class);
    target.mAppBtPublish = Utils.findRequiredViewAsType(source, R.id.app_bt_publish, "field 'mAppBtPublish'", TextView.class);
    target.mAppBtSingleDelete = Utils.findRequiredViewAsType(source, R.id.app_bt_single_delete, "field 'mAppBtSingleDelete'", TextView.class);
    target.mAppBtPublish2 = Utils.findRequiredViewAsType(source, R.id.app_bt_publish_2, "field 'mAppBtPublish2'", TextView.class);
    target.mAppBtDelete = Utils.findRequiredViewAsType(source, R.id.app_bt_delete, "field 'mAppBtDelete'", TextView.class);
    target.mAppTitleView = Utils.findRequiredViewAsType(source, R.id.app_title_view, "field 'mAppTitleView'", TitleBar.class);
    // app_view_space is bound as a plain View with no cast, so any view type is accepted there.
    target.mAppOptionSpace = Utils.findRequiredView(source, R.id.app_view_space, "field 'mAppOptionSpace'");
    target.mAppSmv = Utils.findRequiredViewAsType(source, R.id.app_smv, "field 'mAppSmv'", ScaleMoveView.class);
    target.mAppSbVoice = Utils.findRequiredViewAsType(source, R.id.app_sb_voice, "field 'mAppSbVoice'", SeekBar.class);
    target.mAppSbBgVoice = Utils.findRequiredViewAsType(source, R.id.app_sb_bg_voice, "field 'mAppSbBgVoice'", SeekBar.class);
    target.mAppPlayButton = Utils.findRequiredViewAsType(source, R.id.app_play_button, "field 'mAppPlayButton'", ImageView.class);
    target.mAppOptionLayout = Utils.findRequiredViewAsType(source, R.id.app_option_layout, "field 'mAppOptionLayout'", LinearLayout.class);
    target.mAppButtonLayoutNew = Utils.findRequiredViewAsType(source, R.id.app_button_layout_new, "field 'mAppButtonLayoutNew'", LinearLayout.class);
    target.mAppButtonLayoutPD = Utils.findRequiredViewAsType(source, R.id.app_button_layout_p_d, "field 'mAppButtonLayoutPD'", LinearLayout.class);
    // Here app_iv_icon must be a SelectableRoundedImageView. PublishProductionActivity's binding
    // types the same id as a plain ImageView.
    target.app_iv_icon = Utils.findRequiredViewAsType(source, R.id.app_iv_icon, "field 'app_iv_icon'", SelectableRoundedImageView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    target.tv_song_type = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tv_song_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPublishProductionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the activity afterwards.
    this.target = null;

    // Nulling each field removes the activity's references to the views of this layout.
    target.mAppTvMins = null;
    target.mApSeekBar = null;
    target.mAppBtSave = null;
    target.mAppBtPublish = null;
    target.mAppBtSingleDelete = null;
    target.mAppBtPublish2 = null;
    target.mAppBtDelete = null;
    target.mAppTitleView = null;
    target.mAppOptionSpace = null;
    target.mAppSmv = null;
    target.mAppSbVoice = null;
    target.mAppSbBgVoice = null;
    target.mAppPlayButton = null;
    target.mAppOptionLayout = null;
    target.mAppButtonLayoutNew = null;
    target.mAppButtonLayoutPD = null;
    target.app_iv_icon = null;
    target.tv_song_name = null;
    target.tv_song_type = null;
  }
}
