/*
 * Connects the seven @BindView fields of ImportBeatActivity to their views by id and nulls them
 * again on unbind. The lookups go through Butter Knife's required-view helper, so a missing or
 * mistyped view fails at bind time instead of leaving a null field.
 */
package com.lorlenia.mile.ui.activity.external;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ImportBeatActivity_ViewBinding implements Unbinder {
  private ImportBeatActivity target;

  @UiThread
  public ImportBeatActivity_ViewBinding(ImportBeatActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportBeatActivity_ViewBinding(ImportBeatActivity target, View source) {
    this.target = target;

    target.mAibSeekBar = Utils.findRequiredViewAsType(source, R.id.aib_seek_bar, "field 'mAibSeekBar'", SeekBar.class);
    target.mAibProgressTime = Utils.findRequiredViewAsType(source, R.id.aib_progress_time, "field 'mAibProgressTime'", TextView.class);
    target.mAibTotalTime = Utils.findRequiredViewAsType(source, R.id.aib_total_time, "field 'mAibTotalTime'", TextView.class);
    target.mAibBtPlayOrPause = Utils.findRequiredViewAsType(source, R.id.aib_bt_play_or_pause, "field 'mAibBtPlayOrPause'", ImageView.class);
    target.mAibBtRecord = Utils.findRequiredViewAsType(source, R.id.aib_bt_record, "field 'mAibBtRecord'", ImageView.class);
    target.mAibTvName = Utils.findRequiredViewAsType(source, R.id.aib_tv_name, "field 'mAibTvName'", TextView.class);
    target.mAibIvCover = Utils.findRequiredViewAsType(source, R.id.aib_iv_cover, "field 'mAibIvCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportBeatActivity target = this.target;
    // target is cleared here, so a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the activity no longer holds its views after unbinding.
    target.mAibSeekBar = null;
    target.mAibProgressTime = null;
    target.mAibTotalTime = null;
    target.mAibBtPlayOrPause = null;
    target.mAibBtRecord = null;
    target.mAibTvName = null;
    target.mAibIvCover = null;
  }
}
