/*
 * Connects NewRecordingActivity's fields to the views of its recording screen by id when
 * constructed, and releases them in unbind. The layout must already be set, because each field is
 * found in the live view tree, and unbind works exactly once.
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

/**
 * Binds NewRecordingActivity's views to its fields by id.
 */
public class NewRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which marks the binding as cleared.
   */
  private NewRecordingActivity target;

  @UiThread
  public NewRecordingActivity_ViewBinding(NewRecordingActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRecordingActivity_ViewBinding(NewRecordingActivity target, View source) {
    // Each required lookup throws, naming the field, when the id is missing or the view has
    // another type.
    this.target = target;

    target.mArTime = Utils.findRequiredViewAsType(source, R.id.ar_time, "field 'mArTime'", TextView.class);
    // Custom widgets such as AudioWaveView and RecordLineView are checked by class the same way as
    // the platform views.
    target.mArBgWaveView = Utils.findRequiredViewAsType(source, R.id.ar_bg_wave_view, "field 'mArBgWaveView'", AudioWaveView.class);
    target.mArPlayRec = Utils.findRequiredViewAsType(source, R.id.ar_play_rec, "field 'mArPlayRec'", ImageView.class);
    target.mRaAnimaTv = Utils.findRequiredViewAsType(source, R.id.ra_anima_tv, "field 'mRaAnimaTv'", TextView.class);
    target.mArSeekBar = Utils.findRequiredViewAsType(source, R.id.ar_seek_bar, "field 'mArSeekBar'", SeekBar.class);
    target.mArSeekBarTv = Utils.findRequiredViewAsType(source, R.id.ar_seek_bar_tv, "field 'mArSeekBarTv'", TextView.class);
    target.mArIvTestPlay = Utils.findRequiredViewAsType(source, R.id.ar_iv_test_play, "field 'mArIvTestPlay'", ImageView.class);
    target.mArBtTestPlay = Utils.findRequiredViewAsType(source, R.id.ar_bt_test_play, "field 'mArBtTestPlay'", LinearLayout.class);
    // The record list is typed as RecyclerView. Its adapter and layout manager are left to the
    // activity.
    target.mArRecordRlv = Utils.findRequiredViewAsType(source, R.id.ar_record_rlv, "field 'mArRecordRlv'", RecyclerView.class);
    target.mApTitle = Utils.findRequiredViewAsType(source, R.id.ap_title, "field 'mApTitle'", TitleBar.class);
    target.mArTvLyric = Utils.findRequiredViewAsType(source, R.id.ar_tv_lyric, "field 'mArTvLyric'", TextView.class);
    target.mArBtAddLyric = Utils.findRequiredViewAsType(source, R.id.ar_bt_add_lyric, "field 'mArBtAddLyric'", LinearLayout.class);
    target.mArBtLyricHelper = Utils.findRequiredViewAsType(source, R.id.ar_bt_lyric_helper, "field 'mArBtLyricHelper'", ImageView.class);
    target.mRecordLineView = Utils.findRequiredViewAsType(source, R.id.ar_record_line_view, "field 'mRecordLineView'", RecordLineView.class);
    target.mArCbBgmVol = Utils.findRequiredViewAsType(source, R.id.ar_cb_bgm_vol, "field 'mArCbBgmVol'", ImageCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecordingActivity target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on these views, including the RecyclerView
    // and the custom wave views.
    target.mArTime = null;
    target.mArBgWaveView = null;
    target.mArPlayRec = null;
    target.mRaAnimaTv = null;
    target.mArSeekBar = null;
    target.mArSeekBarTv = null;
    target.mArIvTestPlay = null;
    target.mArBtTestPlay = null;
    target.mArRecordRlv = null;
    target.mApTitle = null;
    target.mArTvLyric = null;
    target.mArBtAddLyric = null;
    target.mArBtLyricHelper = null;
    target.mRecordLineView = null;
    target.mArCbBgmVol = null;
  }
}
