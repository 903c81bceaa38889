/*
 * Links SongListMoreSelectActivity's seven view fields to the views with matching ids under a root
 * view, and sets them back to null when unbound.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class SongListMoreSelectActivity_ViewBinding implements Unbinder {
  private SongListMoreSelectActivity target;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  @UiThread
  public SongListMoreSelectActivity_ViewBinding(SongListMoreSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongListMoreSelectActivity_ViewBinding(SongListMoreSelectActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type. The quoted
    // field name is used in that error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.img_download = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'img_download'", ImageView.class);
    target.rv_song_list = Utils.findRequiredViewAsType(source, R.id.rv_song_list, "field 'rv_song_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListMoreSelectActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_all = null;
    target.tv_title = null;
    target.img_collect = null;
    target.img_download = null;
    target.rv_song_list = null;
  }
}
