/*
 * Binds the five views of the update-success screen, title bar, back icon and three text views,
 * onto UpdateDataSuccessActivity fields. Each view is found by id under a root view and cast to
 * its widget type. unbind() releases the same fields and may run only once.
 */
package com.lorlenia.mile.ui.activity.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class UpdateDataSuccessActivity_ViewBinding implements Unbinder {
  private UpdateDataSuccessActivity target;

  @UiThread
  public UpdateDataSuccessActivity_ViewBinding(UpdateDataSuccessActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDataSuccessActivity_ViewBinding(UpdateDataSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if a view is absent or of another
    // type.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDataSuccessActivity target = this.target;
    // Calling unbind() again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_tips = null;
  }
}
