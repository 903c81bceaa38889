/*
 * Wires the activity's ten view fields to the views with matching ids under a root view, and
 * clears them again on unbind. The single-argument constructor uses the window's decor view as
 * that root. Each lookup is required and typed, so a layout lacking an id or holding another view
 * class fails while binding.
 */
package com.lorlenia.mile.ui.activity.keyboardman;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class KeyBoardManRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null to mark the bindings as cleared.
   */
  private KeyBoardManRecordActivity target;

  @UiThread
  public KeyBoardManRecordActivity_ViewBinding(KeyBoardManRecordActivity target) {
    // Delegates with the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyBoardManRecordActivity_ViewBinding(KeyBoardManRecordActivity target, View source) {
    this.target = target;

    target.mArarTitleBar = Utils.findRequiredViewAsType(source, R.id.arar_title_bar, "field 'mArarTitleBar'", TitleBar.class);
    target.mArarBtSelectBeat = Utils.findRequiredViewAsType(source, R.id.arar_bt_select_beat, "field 'mArarBtSelectBeat'", TextView.class);
    target.mArarLayoutSelectBeat = Utils.findRequiredViewAsType(source, R.id.arar_layout_select_beat, "field 'mArarLayoutSelectBeat'", LinearLayout.class);
    target.mArarIvSelectCover = Utils.findRequiredViewAsType(source, R.id.arar_iv_select_cover, "field 'mArarIvSelectCover'", ImageView.class);
    target.mArarEtMusicStyle = Utils.findRequiredViewAsType(source, R.id.arar_et_music_style, "field 'mArarEtMusicStyle'", EditText.class);
    target.mArarTvProductionName = Utils.findRequiredViewAsType(source, R.id.arar_tv_production_name, "field 'mArarTvProductionName'", TextView.class);
    target.mArarBtReSelectBeat = Utils.findRequiredViewAsType(source, R.id.arar_bt_re_select_beat, "field 'mArarBtReSelectBeat'", TextView.class);
    target.mArarLayoutProduction = Utils.findRequiredViewAsType(source, R.id.arar_layout_production, "field 'mArarLayoutProduction'", LinearLayout.class);
    target.mFaaBtBack = Utils.findRequiredViewAsType(source, R.id.faa_bt_back, "field 'mFaaBtBack'", TextView.class);
    target.mFaaBtNext = Utils.findRequiredViewAsType(source, R.id.faa_bt_next, "field 'mFaaBtNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the view fields can still be
    // reset.
    KeyBoardManRecordActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds its views.
    target.mArarTitleBar = null;
    target.mArarBtSelectBeat = null;
    target.mArarLayoutSelectBeat = null;
    target.mArarIvSelectCover = null;
    target.mArarEtMusicStyle = null;
    target.mArarTvProductionName = null;
    target.mArarBtReSelectBeat = null;
    target.mArarLayoutProduction = null;
    target.mFaaBtBack = null;
    target.mFaaBtNext = null;
  }
}
