/*
 * Binds fifteen views of RecordingActivity to its fields by id and type, then clears the same
 * fifteen fields on unbind. These are a time label, play and test-play controls, a waveform view,
 * a title bar, a record line view, a volume check box, a record list, lyric controls and a seek
 * bar with its label. Each lookup fails immediately if a view is missing or has another type.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.AudioWaveView;
import com.lorlenia.mile.ui.wedget.ImageCheckBox;
import com.lorlenia.mile.ui.wedget.RecordLineView;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class RecordingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private RecordingActivity target;

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordingActivity_ViewBinding(RecordingActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when the id is missing or has another type, and the
    // quoted field name names the culprit in the error.
    target.mArTime = Utils.findRequiredViewAsType(source, R.id.ar_time, "field 'mArTime'", TextView.class);
    target.mArPlayRec = Utils.findRequiredViewAsType(source, R.id.ar_play_rec, "field 'mArPlayRec'", ImageView.class);
    // Custom widgets from the app's wedget package are cast just like platform views, so the
    // layout must declare exactly these classes.
    target.mArBgWaveView = Utils.findRequiredViewAsType(source, R.id.ar_bg_wave_view, "field 'mArBgWaveView'", AudioWaveView.class);
    target.mRaAnimaTv = Utils.findRequiredViewAsType(source, R.id.ra_anima_tv, "field 'mRaAnimaTv'", TextView.class);
    // The title bar is a custom TitleBar, and the layout must use that class for ar_title.
    target.mApTitle = Utils.findRequiredViewAsType(source, R.id.ap_title, "field 'mApTitle'", TitleBar.class);
    target.mRecordLineView = Utils.findRequiredViewAsType(source, R.id.ar_record_line_view, "field 'mRecordLineView'", RecordLineView.class);
    target.mArIvTestPlay = Utils.findRequiredViewAsType(source, R.id.ar_iv_test_play, "field 'mArIvTestPlay'", ImageView.class);
    target.mArBtTestPlay = Utils.findRequiredViewAsType(source, R.id.ar_bt_test_play, "field 'mArBtTestPlay'", LinearLayout.class);
    target.mArCbBgmVol = Utils.findRequiredViewAsType(source, R.id.ar_cb_bgm_vol, "field 'mArCbBgmVol'", ImageCheckBox.class);
    // The list is only bound here; its layout manager and adapter are set up elsewhere in the
    // activity.
    target.mArRecordRlv = Utils.findRequiredViewAsType(source, R.id.ar_record_rlv, "field 'mArRecordRlv'", RecyclerView.class);
    target.mArBtAddLyric = Utils.findRequiredViewAsType(source, R.id.ar_bt_add_lyric, "field 'mArBtAddLyric'", LinearLayout.class);
    target.mArTvLyric = Utils.findRequiredViewAsType(source, R.id.ar_tv_lyric, "field 'mArTvLyric'", TextView.class);
    target.mArBtLyricHelper = Utils.findRequiredViewAsType(source, R.id.ar_bt_lyric_helper, "field 'mArBtLyricHelper'", ImageView.class);
    // The seek bar and its text label are bound as a pair.
    target.mArSeekBar = Utils.findRequiredViewAsType(source, R.id.ar_seek_bar, "field 'mArSeekBar'", SeekBar.class);
    target.mArSeekBarTv = Utils.findRequiredViewAsType(source, R.id.ar_seek_bar_tv, "field 'mArSeekBarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // keeps the activity alive.
    this.target = null;

    // The fields are nulled in the same order they were bound, and all fifteen are covered.
    target.mArTime = null;
    target.mArPlayRec = null;
    target.mArBgWaveView = null;
    target.mRaAnimaTv = null;
    target.mApTitle = null;
    target.mRecordLineView = null;
    target.mArIvTestPlay = null;
    target.mArBtTestPlay = null;
    target.mArCbBgmVol = null;
    target.mArRecordRlv = null;
    target.mArBtAddLyric = null;
    target.mArTvLyric = null;
    target.mArBtLyricHelper = null;
    target.mArSeekBar = null;
    target.mArSeekBarTv = null;
  }
}
