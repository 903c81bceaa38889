/*
 * Butter Knife binding for RhymeHelperActivity. It finds the title bar, key field and list by id
 * in a source view and stores them in the activity's package-private fields, and unbind nulls
 * those fields again.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class RhymeHelperActivity_ViewBinding implements Unbinder {
  private RhymeHelperActivity target;

  @UiThread
  public RhymeHelperActivity_ViewBinding(RhymeHelperActivity target) {
    // With no source given, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RhymeHelperActivity_ViewBinding(RhymeHelperActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mArhTitle = Utils.findRequiredViewAsType(source, R.id.arh_title, "field 'mArhTitle'", TitleBar.class);
    target.mArhEtKey = Utils.findRequiredViewAsType(source, R.id.arh_et_key, "field 'mArhEtKey'", ClearableEditText.class);
    target.mArhRlv = Utils.findRequiredViewAsType(source, R.id.arh_rlv, "field 'mArhRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RhymeHelperActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArhTitle = null;
    target.mArhEtKey = null;
    target.mArhRlv = null;
  }
}
