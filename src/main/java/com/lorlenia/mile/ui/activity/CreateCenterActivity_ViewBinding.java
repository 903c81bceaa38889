/*
 * Butter Knife view binding for CreateCenterActivity: the constructor looks up each view by id in
 * a source view and writes it into the activity's package-visible fields, and unbind clears them.
 * The one-argument constructor uses the window's decor view as the source. Each lookup is
 * required, so a view missing from the layout, or one of the wrong type, fails binding at once
 * rather than leaving a null field. unbind can run only once per binding instance.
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

public class CreateCenterActivity_ViewBinding implements Unbinder {
  private CreateCenterActivity target;

  @UiThread
  public CreateCenterActivity_ViewBinding(CreateCenterActivity target) {
    // Defaults the lookup root to the whole window, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCenterActivity_ViewBinding(CreateCenterActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view is not of
    // the given class.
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
    CreateCenterActivity target = this.target;
    // A second unbind throws; the target is cleared first so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
