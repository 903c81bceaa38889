/*
 * Binds the eleven view fields of NewCreateCenterActivity, including its TitleBar and
 * CutPartSeekBar widgets, and clears them on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id with
 * Utils.findRequiredViewAsType, passing the field name for its failure message. unbind may run
 * once: it clears the stored target before nulling fields, and a second call throws
 * IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.CutPartSeekBar;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class NewCreateCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; set to null by unbind.
   */
  private NewCreateCenterActivity target;

  @UiThread
  public NewCreateCenterActivity_ViewBinding(NewCreateCenterActivity target) {
    // The decor view is used as the search root, so setContentView must already have been called
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreateCenterActivity_ViewBinding(NewCreateCenterActivity target, View source) {
    this.target = target;

    // Every lookup is required; a missing id or a view of another class fails immediately here
    // instead of at first use in initListener.
    target.mAccTitle = Utils.findRequiredViewAsType(source, R.id.acc_title, "field 'mAccTitle'", TitleBar.class);
    target.mAppPlayButton = Utils.findRequiredViewAsType(source, R.id.acc_play_button, "field 'mAppPlayButton'", ImageView.class);
    target.mAccBtCutPart = Utils.findRequiredViewAsType(source, R.id.acc_bt_cut_part, "field 'mAccBtCutPart'", CheckBox.class);
    target.mAccBtLooperPlay = Utils.findRequiredViewAsType(source, R.id.acc_bt_looper_play, "field 'mAccBtLooperPlay'", CheckBox.class);
    target.mCutView = Utils.findRequiredViewAsType(source, R.id.cut_view, "field 'mCutView'", CutPartSeekBar.class);
    target.mAccTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.acc_tv_current_time, "field 'mAccTvCurrentTime'", TextView.class);
    target.mAccTvMaxTime = Utils.findRequiredViewAsType(source, R.id.acc_tv_max_time, "field 'mAccTvMaxTime'", TextView.class);
    target.mAccLayoutBottom = Utils.findRequiredViewAsType(source, R.id.acc_layout_bottom, "field 'mAccLayoutBottom'", LinearLayout.class);
    target.mAccEtContent = Utils.findRequiredViewAsType(source, R.id.acc_et_content, "field 'mAccEtContent'", EditText.class);
    target.mAccBtHelper = Utils.findRequiredViewAsType(source, R.id.acc_bt_helper, "field 'mAccBtHelper'", TextView.class);
    target.mAccBtImportLyrics = Utils.findRequiredViewAsType(source, R.id.acc_bt_import_lyrics, "field 'mAccBtImportLyrics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCreateCenterActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's callbacks that touch these fields, such as onGlobalLayout or the
    // player listeners, would find them null.
    target.mAccTitle = null;
    target.mAppPlayButton = null;
    target.mAccBtCutPart = null;
    target.mAccBtLooperPlay = null;
    target.mCutView = null;
    target.mAccTvCurrentTime = null;
    target.mAccTvMaxTime = null;
    target.mAccLayoutBottom = null;
    target.mAccEtContent = null;
    target.mAccBtHelper = null;
    target.mAccBtImportLyrics = null;
  }
}
