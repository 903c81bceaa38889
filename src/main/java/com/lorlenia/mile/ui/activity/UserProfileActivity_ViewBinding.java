/*
 * Fills the view fields of a UserProfileActivity from its layout and clears them again later. The
 * one-argument constructor searches the activity window's decor view and hands it to the
 * two-argument constructor. That constructor assigns each field by id through ButterKnife's
 * Utils.findRequiredViewAsType, so a missing id or a wrong widget type fails while binding rather
 * than at first use. unbind nulls the same fields and drops the target, and it works only once per
 * instance. The activity's fields are written directly from this class, so they cannot be private.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already
   * cleared.
   */
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content is
    // reachable from it. The layout must already be inflated into the window when this runs, or
    // the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // Each call checks the found view against the given class. If the id is absent or the view has
    // another type, it throws an IllegalStateException whose message names the quoted field.
    target.clayout_root = Utils.findRequiredViewAsType(source, R.id.clayout_root, "field 'clayout_root'", CoordinatorLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.img_goto_im = Utils.findRequiredViewAsType(source, R.id.img_goto_im, "field 'img_goto_im'", ImageView.class);
    target.tv_attention_act = Utils.findRequiredViewAsType(source, R.id.tv_attention_act, "field 'tv_attention_act'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", TagFlowLayout.class);
    target.tv_self_introduction = Utils.findRequiredViewAsType(source, R.id.tv_self_introduction, "field 'tv_self_introduction'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.img_profile_photo = Utils.findRequiredViewAsType(source, R.id.img_profile_photo, "field 'img_profile_photo'", CircleImageView.class);
    target.mnsv_content = Utils.findRequiredViewAsType(source, R.id.mnsv_content, "field 'mnsv_content'", MyNestedScrollView.class);
    // The four tabs that follow are each bound as a container, a text label and an underline
    // image, in that order. Adding a tab means adding all three here and again in unbind.
    target.llayout_tab = Utils.findRequiredViewAsType(source, R.id.llayout_tab, "field 'llayout_tab'", LinearLayout.class);
    target.rlayout_tab_home_page = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_home_page, "field 'rlayout_tab_home_page'", RelativeLayout.class);
    target.tv_tab_home_page = Utils.findRequiredViewAsType(source, R.id.tv_tab_home_page, "field 'tv_tab_home_page'", TextView.class);
    target.img_tab_home_page_under = Utils.findRequiredViewAsType(source, R.id.img_tab_home_page_under, "field 'img_tab_home_page_under'", ImageView.class);
    target.rlayout_tab_beats = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_beats, "field 'rlayout_tab_beats'", RelativeLayout.class);
    target.tv_tab_beats = Utils.findRequiredViewAsType(source, R.id.tv_tab_beats, "field 'tv_tab_beats'", TextView.class);
    target.img_tab_beats_under = Utils.findRequiredViewAsType(source, R.id.img_tab_beats_under, "field 'img_tab_beats_under'", ImageView.class);
    target.rlayout_tab_song = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_song, "field 'rlayout_tab_song'", RelativeLayout.class);
    target.tv_tab_song = Utils.findRequiredViewAsType(source, R.id.tv_tab_song, "field 'tv_tab_song'", TextView.class);
    target.img_tab_song_under = Utils.findRequiredViewAsType(source, R.id.img_tab_song_under, "field 'img_tab_song_under'", ImageView.class);
    target.rlayout_tab_video = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_video, "field 'rlayout_tab_video'", RelativeLayout.class);
    target.tv_tab_video = Utils.findRequiredViewAsType(source, R.id.tv_tab_video, "field 'tv_tab_video'", TextView.class);
    target.img_tab_video_under = Utils.findRequiredViewAsType(source, R.id.img_tab_video_under, "field 'img_tab_video_under'", ImageView.class);
    // Bound last but needs no particular order, since each lookup is independent of the others.
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the views are, which sends
    // any second call into the null check below.
    UserProfileActivity target = this.target;
    // Guards against unbinding twice; the second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no view references
    // after unbinding. This list must stay in step with the constructor's list.
    target.clayout_root = null;
    target.img_bg = null;
    target.toolbar_layout = null;
    target.toolbar = null;
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_share = null;
    target.img_goto_im = null;
    target.tv_attention_act = null;
    target.tv_location = null;
    target.tv_nick_name = null;
    target.tag_layout = null;
    target.tv_self_introduction = null;
    target.tv_fans = null;
    target.tv_attention = null;
    target.tv_like = null;
    target.tv_play = null;
    target.img_profile_photo = null;
    target.mnsv_content = null;
    target.llayout_tab = null;
    target.rlayout_tab_home_page = null;
    target.tv_tab_home_page = null;
    target.img_tab_home_page_under = null;
    target.rlayout_tab_beats = null;
    target.tv_tab_beats = null;
    target.img_tab_beats_under = null;
    target.rlayout_tab_song = null;
    target.tv_tab_song = null;
    target.img_tab_song_under = null;
    target.rlayout_tab_video = null;
    target.tv_tab_video = null;
    target.img_tab_video_under = null;
    target.flayout_content = null;
  }
}
