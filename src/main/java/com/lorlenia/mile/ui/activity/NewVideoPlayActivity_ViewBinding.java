/*
 * Binds NewVideoPlayActivity's title bar, back and collect buttons, title text and player view by
 * ID, and sets them to null on unbind. The one-argument constructor looks them up in the window's
 * decor view.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jgd.myplay.SuperPlayerView;
import com.lorlenia.mile.R;

public class NewVideoPlayActivity_ViewBinding implements Unbinder {
  private NewVideoPlayActivity target;

  @UiThread
  public NewVideoPlayActivity_ViewBinding(NewVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoPlayActivity_ViewBinding(NewVideoPlayActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    // A missing ID or a view of another type throws, naming the field in the message.
    target.spv_video_play = Utils.findRequiredViewAsType(source, R.id.spv_video_play, "field 'spv_video_play'", SuperPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoPlayActivity target = this.target;
    // target is cleared first, so any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.img_collect = null;
    target.spv_video_play = null;
  }
}
