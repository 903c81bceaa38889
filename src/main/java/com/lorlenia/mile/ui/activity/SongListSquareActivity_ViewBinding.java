/*
 * Links SongListSquareActivity's four view fields to the views with matching ids under a root
 * view, and sets them back to null when unbound.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class SongListSquareActivity_ViewBinding implements Unbinder {
  private SongListSquareActivity target;

  @UiThread
  public SongListSquareActivity_ViewBinding(SongListSquareActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongListSquareActivity_ViewBinding(SongListSquareActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has another type, naming the
    // field in the error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListSquareActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.flayout_content = null;
  }
}
