/*
 * Binds each @BindView field of FolderSongListActivity to its view by id and clears the fields
 * again in unbind. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any given root. Each lookup fails at once if the id is absent or
 * the view has another type. unbind nulls the fields so the activity no longer holds its views,
 * and calling it a second time throws.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class FolderSongListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, after which null marks the binding as cleared.
   */
  private FolderSongListActivity target;

  @UiThread
  public FolderSongListActivity_ViewBinding(FolderSongListActivity target) {
    // Searches the whole window's view tree, so it must run after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderSongListActivity_ViewBinding(FolderSongListActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.llayout_tab = Utils.findRequiredViewAsType(source, R.id.llayout_tab, "field 'llayout_tab'", LinearLayout.class);
    target.rlayout_create_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_create_tab, "field 'rlayout_create_tab'", RelativeLayout.class);
    target.tv_create_tab = Utils.findRequiredViewAsType(source, R.id.tv_create_tab, "field 'tv_create_tab'", TextView.class);
    target.img_create_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_create_tab_under_label, "field 'img_create_tab_under_label'", ImageView.class);
    target.rlayout_collect_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_collect_tab, "field 'rlayout_collect_tab'", RelativeLayout.class);
    target.tv_collect_tab = Utils.findRequiredViewAsType(source, R.id.tv_collect_tab, "field 'tv_collect_tab'", TextView.class);
    target.img_collect_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_collect_tab_under_label, "field 'img_collect_tab_under_label'", ImageView.class);
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderSongListActivity target = this.target;
    // Prevents unbind from running twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.llayout_tab = null;
    target.rlayout_create_tab = null;
    target.tv_create_tab = null;
    target.img_create_tab_under_label = null;
    target.rlayout_collect_tab = null;
    target.tv_collect_tab = null;
    target.img_collect_tab_under_label = null;
    target.flayout_content = null;
  }
}
