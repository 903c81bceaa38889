/*
 * Connects the search bar, the content container and the three tab views of SearchMusicActivity to
 * the views with the same ids under a source view, and clears them in unbind. All fourteen fields
 * are filled in the constructor and nulled in unbind, so they can be used only between these two
 * calls. Each lookup throws if the id is missing or the view has a different type.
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

public class SearchMusicActivity_ViewBinding implements Unbinder {
  private SearchMusicActivity target;

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target) {
    // The decor view is searched, so this must run after the activity's layout is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target, View source) {
    // The target is kept so that unbind can null the same fields and detect a second call.
    this.target = target;

    target.clayout_search_bar = Utils.findRequiredViewAsType(source, R.id.clayout_search_bar, "field 'clayout_search_bar'", ConstraintLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The lookup checks for EditText, so et_search in this layout must be an EditText or a
    // subclass of it, or binding throws.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.img_clean = Utils.findRequiredViewAsType(source, R.id.img_clean, "field 'img_clean'", ImageView.class);
    // flayout_content is the container that the activity loads its three result pages into.
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
    target.rlayout_tab_beats = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_beats, "field 'rlayout_tab_beats'", RelativeLayout.class);
    target.tv_tab_beats = Utils.findRequiredViewAsType(source, R.id.tv_tab_beats, "field 'tv_tab_beats'", TextView.class);
    target.img_tab_beats_under = Utils.findRequiredViewAsType(source, R.id.img_tab_beats_under, "field 'img_tab_beats_under'", ImageView.class);
    target.rlayout_tab_song = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_song, "field 'rlayout_tab_song'", RelativeLayout.class);
    target.tv_tab_song = Utils.findRequiredViewAsType(source, R.id.tv_tab_song, "field 'tv_tab_song'", TextView.class);
    target.img_tab_song_under = Utils.findRequiredViewAsType(source, R.id.img_tab_song_under, "field 'img_tab_song_under'", ImageView.class);
    target.rlayout_tab_song_list = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_song_list, "field 'rlayout_tab_song_list'", RelativeLayout.class);
    target.tv_tab_song_list = Utils.findRequiredViewAsType(source, R.id.tv_tab_song_list, "field 'tv_tab_song_list'", TextView.class);
    target.img_tab_song_list_under = Utils.findRequiredViewAsType(source, R.id.img_tab_song_list_under, "field 'img_tab_song_list_under'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    // Clearing the target first means a repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released, and any later use of them fails fast instead
    // of acting on detached views.
    target.clayout_search_bar = null;
    target.tv_cancel = null;
    target.et_search = null;
    target.img_clean = null;
    target.flayout_content = null;
    target.rlayout_tab_beats = null;
    target.tv_tab_beats = null;
    target.img_tab_beats_under = null;
    target.rlayout_tab_song = null;
    target.tv_tab_song = null;
    target.img_tab_song_under = null;
    target.rlayout_tab_song_list = null;
    target.tv_tab_song_list = null;
    target.img_tab_song_list_under = null;
  }
}
