/*
 * Binds the eleven views of ProductionSearchActivity to its fields by id and releases them on
 * unbind. The one-argument constructor searches the window's decor view, and the other takes any
 * root view. Each lookup is required, so a missing id or a wrong view type makes construction
 * throw, with the field name in the message. unbind clears every field and can run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ProductionSearchActivity_ViewBinding implements Unbinder {
  private ProductionSearchActivity target;

  @UiThread
  public ProductionSearchActivity_ViewBinding(ProductionSearchActivity target) {
    // Needs the content view already set, because the lookup starts from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionSearchActivity_ViewBinding(ProductionSearchActivity target, View source) {
    this.target = target;

    // Binds the four search bar views first, then each tab's container, label and underline, and
    // last the fragment container that the activity fills.
    target.clayout_search_bar = Utils.findRequiredViewAsType(source, R.id.clayout_search_bar, "field 'clayout_search_bar'", ConstraintLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rlayout_beats_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_beats_tab, "field 'rlayout_beats_tab'", RelativeLayout.class);
    target.tv_beats_tab = Utils.findRequiredViewAsType(source, R.id.tv_beats_tab, "field 'tv_beats_tab'", TextView.class);
    target.img_beats_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_beats_tab_under_label, "field 'img_beats_tab_under_label'", ImageView.class);
    target.rlayout_song_tab = Utils.findRequiredViewAsType(source, R.id.rlayout_song_tab, "field 'rlayout_song_tab'", RelativeLayout.class);
    target.tv_song_tab = Utils.findRequiredViewAsType(source, R.id.tv_song_tab, "field 'tv_song_tab'", TextView.class);
    target.img_song_tab_under_label = Utils.findRequiredViewAsType(source, R.id.img_song_tab_under_label, "field 'img_song_tab_under_label'", ImageView.class);
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated call throw.
    this.target = null;

    // From here on each of these fields is null, so the activity must not use them after
    // unbinding.
    target.clayout_search_bar = null;
    target.img_back = null;
    target.tv_send = null;
    target.et_search = null;
    target.rlayout_beats_tab = null;
    target.tv_beats_tab = null;
    target.img_beats_tab_under_label = null;
    target.rlayout_song_tab = null;
    target.tv_song_tab = null;
    target.img_song_tab_under_label = null;
    target.flayout_content = null;
  }
}
