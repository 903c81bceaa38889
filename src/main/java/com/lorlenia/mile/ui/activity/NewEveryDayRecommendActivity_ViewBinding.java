/*
 * Binds the views of an activity layout that has a collapsing toolbar, a song list and two action
 * buttons into fields of NewEveryDayRecommendActivity, and wires those two buttons to its
 * clickEvent method. The constructor finds each of ten views by id under a root view, checks its
 * type and stores it in the matching activity field. The play-all image and the select-more text
 * also get debounced click listeners, and their views are kept in this object. unbind must be
 * called once, when the activity is done with its views: it clears the fields and removes the
 * listeners, and a second call throws.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;

public class NewEveryDayRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how unbind detects a repeated call.
   */
  private NewEveryDayRecommendActivity target;

  /**
   * Kept, like tvSelectMoreView, so unbind can still reach the view and remove its listener after
   * the activity field has been nulled.
   */
  private View imgPlayAllView;

  private View tvSelectMoreView;

  @UiThread
  public NewEveryDayRecommendActivity_ViewBinding(NewEveryDayRecommendActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEveryDayRecommendActivity_ViewBinding(final NewEveryDayRecommendActivity target,
      View source) {
    this.target = target;

    target.ablayout_app_bar = Utils.findRequiredViewAsType(source, R.id.ablayout_app_bar, "field 'ablayout_app_bar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ctlayout_toolbar = Utils.findRequiredViewAsType(source, R.id.ctlayout_toolbar, "field 'ctlayout_toolbar'", CollapsingToolbarLayout.class);
    target.tv_song_list_name = Utils.findRequiredViewAsType(source, R.id.tv_song_list_name, "field 'tv_song_list_name'", TextView.class);
    target.tv_song_list_create = Utils.findRequiredViewAsType(source, R.id.tv_song_list_create, "field 'tv_song_list_create'", TextView.class);
    View view;
    // Found untyped first because the same view is needed both for the typed field and for the
    // listener; the description text only feeds the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_play_all, "field 'img_play_all' and method 'clickEvent'");
    target.img_play_all = Utils.castView(view, R.id.img_play_all, "field 'img_play_all'", ImageView.class);
    imgPlayAllView = view;
    // The debouncing listener drops clicks that arrive in quick succession; both bound buttons
    // call the same clickEvent, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_more, "field 'tv_select_more' and method 'clickEvent'");
    target.tv_select_more = Utils.castView(view, R.id.tv_select_more, "field 'tv_select_more'", TextView.class);
    tvSelectMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    target.flayout_income_list_week = Utils.findRequiredViewAsType(source, R.id.flayout_income_list_week, "field 'flayout_income_list_week'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEveryDayRecommendActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ablayout_app_bar = null;
    target.toolbar = null;
    target.ctlayout_toolbar = null;
    target.tv_song_list_name = null;
    target.tv_song_list_create = null;
    target.img_play_all = null;
    target.tv_play_all = null;
    target.tv_select_more = null;
    target.rv_song = null;
    target.flayout_income_list_week = null;

    // Listeners are removed through the saved views because the target's fields were already
    // cleared above.
    imgPlayAllView.setOnClickListener(null);
    imgPlayAllView = null;
    tvSelectMoreView.setOnClickListener(null);
    tvSelectMoreView = null;
  }
}
