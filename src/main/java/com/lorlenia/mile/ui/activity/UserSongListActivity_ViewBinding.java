/*
 * Binds the ten view fields of a UserSongListActivity by id and clears them in unbind. The
 * one-argument constructor uses the window's decor view as the search root. Each assignment goes
 * through Utils.findRequiredViewAsType, which throws if an id is absent or holds another view
 * type. unbind nulls the fields and the target, so a second call throws.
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

public class UserSongListActivity_ViewBinding implements Unbinder {
  private UserSongListActivity target;

  @UiThread
  public UserSongListActivity_ViewBinding(UserSongListActivity target) {
    // Uses the whole window as the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSongListActivity_ViewBinding(UserSongListActivity target, View source) {
    this.target = target;

    // These are the fields UserSongListActivity marks with @BindView, and the ids and types here
    // must match those annotations and the layout.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The create and collect tabs are each bound as a container, a label and an underline image.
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
    // Clearing the target before the fields means a repeated unbind reaches the null check and
    // throws.
    UserSongListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the set assigned in the constructor.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.rlayout_create_tab = null;
    target.tv_create_tab = null;
    target.img_create_tab_under_label = null;
    target.rlayout_collect_tab = null;
    target.tv_collect_tab = null;
    target.img_collect_tab_under_label = null;
    target.flayout_content = null;
  }
}
