/*
 * Finds the ten views of RapperApplyRecordActivity by resource id and assigns them to its fields,
 * then sets those fields back to null on unbind.
 */
package com.lorlenia.mile.ui.activity.match;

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

public class RapperApplyRecordActivity_ViewBinding implements Unbinder {
  private RapperApplyRecordActivity target;

  @UiThread
  public RapperApplyRecordActivity_ViewBinding(RapperApplyRecordActivity target) {
    // Searches from the window decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RapperApplyRecordActivity_ViewBinding(RapperApplyRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mArarBtSelectBeat = Utils.findRequiredViewAsType(source, R.id.arar_bt_select_beat, "field 'mArarBtSelectBeat'", TextView.class);
    target.mFaaBtBack = Utils.findRequiredViewAsType(source, R.id.faa_bt_back, "field 'mFaaBtBack'", TextView.class);
    target.mFaaBtNext = Utils.findRequiredViewAsType(source, R.id.faa_bt_next, "field 'mFaaBtNext'", TextView.class);
    target.mArarIvSelectCover = Utils.findRequiredViewAsType(source, R.id.arar_iv_select_cover, "field 'mArarIvSelectCover'", ImageView.class);
    target.mArarTvProductionName = Utils.findRequiredViewAsType(source, R.id.arar_tv_production_name, "field 'mArarTvProductionName'", TextView.class);
    target.mArarBtReSelectBeat = Utils.findRequiredViewAsType(source, R.id.arar_bt_re_select_beat, "field 'mArarBtReSelectBeat'", TextView.class);
    target.mArarLayoutProduction = Utils.findRequiredViewAsType(source, R.id.arar_layout_production, "field 'mArarLayoutProduction'", LinearLayout.class);
    target.mArarEtMusicStyle = Utils.findRequiredViewAsType(source, R.id.arar_et_music_style, "field 'mArarEtMusicStyle'", EditText.class);
    target.mArarTitleBar = Utils.findRequiredViewAsType(source, R.id.arar_title_bar, "field 'mArarTitleBar'", TitleBar.class);
    target.mArarLayoutSelectBeat = Utils.findRequiredViewAsType(source, R.id.arar_layout_select_beat, "field 'mArarLayoutSelectBeat'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RapperApplyRecordActivity target = this.target;
    // A second unbind is treated as an error, not as a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any repeated call hits the check above.
    this.target = null;

    target.mArarBtSelectBeat = null;
    target.mFaaBtBack = null;
    target.mFaaBtNext = null;
    target.mArarIvSelectCover = null;
    target.mArarTvProductionName = null;
    target.mArarBtReSelectBeat = null;
    target.mArarLayoutProduction = null;
    target.mArarEtMusicStyle = null;
    target.mArarTitleBar = null;
    target.mArarLayoutSelectBeat = null;
  }
}
