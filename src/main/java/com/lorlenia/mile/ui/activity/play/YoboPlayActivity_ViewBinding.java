/*
 * Butter Knife binding that fills YoboPlayActivity's view fields from its layout and routes clicks
 * on fourteen of those views to the activity's clickEvent method. The two-argument constructor
 * looks up each view by id under source and checks its type before storing it in the matching
 * activity field. For each clickable view it also keeps its own reference and attaches a
 * debouncing listener. unbind reverses this in two passes: it nulls every activity field, then
 * uses the saved references to remove the listeners. Because target is cleared first, calling
 * unbind a second time throws.
 */
package com.lorlenia.mile.ui.activity.play;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jgd.lrcview.LrcView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.ChangePlayListTypeView;
import com.lorlenia.mile.ui.wedget.NewPlayButton;
import com.lorlenia.mile.ui.wedget.PlayWaveView;

import de.hdodenhof.circleimageview.CircleImageView;

public class YoboPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private YoboPlayActivity target;

  /**
   * The fourteen view fields keep the clickable views apart from the activity, because unbind
   * nulls the activity's fields before it removes the listeners.
   */
  private View viewImgBack;

  private View viewImgShare;

  private View viewImgProfilePhoto;

  private View viewImgBuy;

  private View viewImgFavor;

  private View viewImgGift;

  private View viewImgComment;

  private View viewImgDownload;

  private View viewImgCollect;

  private View viewImgMore;

  private View viewImgPlayPre;

  private View viewImgPlayNext;

  private View viewImgPlayList;

  private View viewTvMore;

  @UiThread
  public YoboPlayActivity_ViewBinding(YoboPlayActivity target) {
    // Binding against the window's decor view lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoboPlayActivity_ViewBinding(final YoboPlayActivity target, View source) {
    this.target = target;

    // This one variable is reused for each clickable view. The view is first found as a plain
    // View, then cast into its activity field, saved in its own field, and given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the description string goes into that error message.
    target.clayout_parent = Utils.findRequiredViewAsType(source, R.id.clayout_parent, "field 'clayout_parent'", ConstraintLayout.class);
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // The description names both the field and clickEvent, because this one lookup serves both of
    // them.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'clickEvent'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores further clicks on any debouncing listener until a reset
    // posted to the main thread runs, so a fast double tap reaches clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes its own view as v, so clickEvent receives whichever view was
        // tapped.
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'clickEvent'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_profile_photo, "field 'img_profile_photo' and method 'clickEvent'");
    target.img_profile_photo = Utils.castView(view, R.id.img_profile_photo, "field 'img_profile_photo'", CircleImageView.class);
    viewImgProfilePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tv_singer_name = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tv_singer_name'", TextView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_buy, "field 'img_buy' and method 'clickEvent'");
    target.img_buy = Utils.castView(view, R.id.img_buy, "field 'img_buy'", ImageView.class);
    viewImgBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_favor, "field 'img_favor' and method 'clickEvent'");
    target.img_favor = Utils.castView(view, R.id.img_favor, "field 'img_favor'", ImageView.class);
    viewImgFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tv_favor_number = Utils.findRequiredViewAsType(source, R.id.tv_favor_number, "field 'tv_favor_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'img_gift' and method 'clickEvent'");
    target.img_gift = Utils.castView(view, R.id.img_gift, "field 'img_gift'", ImageView.class);
    viewImgGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tv_gift_number = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'tv_gift_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'img_comment' and method 'clickEvent'");
    target.img_comment = Utils.castView(view, R.id.img_comment, "field 'img_comment'", ImageView.class);
    viewImgComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tv_commnet_number = Utils.findRequiredViewAsType(source, R.id.tv_commnet_number, "field 'tv_commnet_number'", TextView.class);
    target.gif_song_cover = Utils.findRequiredViewAsType(source, R.id.gif_song_cover, "field 'gif_song_cover'", ImageView.class);
    target.view_lrc = Utils.findRequiredViewAsType(source, R.id.view_lrc, "field 'view_lrc'", LrcView.class);
    target.pwv_song_wave = Utils.findRequiredViewAsType(source, R.id.pwv_song_wave, "field 'pwv_song_wave'", PlayWaveView.class);
    view = Utils.findRequiredView(source, R.id.img_download, "field 'img_download' and method 'clickEvent'");
    target.img_download = Utils.castView(view, R.id.img_download, "field 'img_download'", ImageView.class);
    viewImgDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'img_collect' and method 'clickEvent'");
    target.img_collect = Utils.castView(view, R.id.img_collect, "field 'img_collect'", ImageView.class);
    viewImgCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'clickEvent'");
    target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // img_play_mode is only looked up and type-checked; this binding attaches no listener to it.
    target.img_play_mode = Utils.findRequiredViewAsType(source, R.id.img_play_mode, "field 'img_play_mode'", ChangePlayListTypeView.class);
    view = Utils.findRequiredView(source, R.id.img_play_pre, "field 'img_play_pre' and method 'clickEvent'");
    target.img_play_pre = Utils.castView(view, R.id.img_play_pre, "field 'img_play_pre'", ImageView.class);
    viewImgPlayPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // img_play_control gets no listener here, unlike the previous and next buttons bound around
    // it, so its taps do not reach clickEvent through this binding.
    target.img_play_control = Utils.findRequiredViewAsType(source, R.id.img_play_control, "field 'img_play_control'", NewPlayButton.class);
    view = Utils.findRequiredView(source, R.id.img_play_next, "field 'img_play_next' and method 'clickEvent'");
    target.img_play_next = Utils.castView(view, R.id.img_play_next, "field 'img_play_next'", ImageView.class);
    viewImgPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_list, "field 'img_play_list' and method 'clickEvent'");
    target.img_play_list = Utils.castView(view, R.id.img_play_list, "field 'img_play_list'", ImageView.class);
    viewImgPlayList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    // The field holds the ViewStub itself, so it keeps pointing at the stub even after the stub is
    // inflated.
    target.vs_guide = Utils.findRequiredViewAsType(source, R.id.vs_guide, "field 'vs_guide'", ViewStub.class);
    target.sv_static_lrc = Utils.findRequiredViewAsType(source, R.id.sv_static_lrc, "field 'sv_static_lrc'", ScrollView.class);
    target.tv_static_lrc = Utils.findRequiredViewAsType(source, R.id.tv_static_lrc, "field 'tv_static_lrc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'clickEvent'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local first so the binding can be marked as cleared before the
    // activity's fields are nulled through that local.
    YoboPlayActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity holds no references to these views after
    // unbinding.
    target.clayout_parent = null;
    target.rlayout_title_bar = null;
    target.img_bg = null;
    target.img_back = null;
    target.img_share = null;
    target.img_profile_photo = null;
    target.tv_singer_name = null;
    target.tv_song_name = null;
    target.img_buy = null;
    target.img_favor = null;
    target.tv_favor_number = null;
    target.img_gift = null;
    target.tv_gift_number = null;
    target.img_comment = null;
    target.tv_commnet_number = null;
    target.gif_song_cover = null;
    target.view_lrc = null;
    target.pwv_song_wave = null;
    target.img_download = null;
    target.img_collect = null;
    target.img_more = null;
    target.img_play_mode = null;
    target.img_play_pre = null;
    target.img_play_control = null;
    target.img_play_next = null;
    target.img_play_list = null;
    target.tv_progress = null;
    target.vs_guide = null;
    target.sv_static_lrc = null;
    target.tv_static_lrc = null;
    target.tv_more = null;

    // The listeners are removed through the saved views, because the activity fields were just
    // nulled. This drops each anonymous listener's reference to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgProfilePhoto.setOnClickListener(null);
    viewImgProfilePhoto = null;
    viewImgBuy.setOnClickListener(null);
    viewImgBuy = null;
    viewImgFavor.setOnClickListener(null);
    viewImgFavor = null;
    viewImgGift.setOnClickListener(null);
    viewImgGift = null;
    viewImgComment.setOnClickListener(null);
    viewImgComment = null;
    viewImgDownload.setOnClickListener(null);
    viewImgDownload = null;
    viewImgCollect.setOnClickListener(null);
    viewImgCollect = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewImgPlayPre.setOnClickListener(null);
    viewImgPlayPre = null;
    viewImgPlayNext.setOnClickListener(null);
    viewImgPlayNext = null;
    viewImgPlayList.setOnClickListener(null);
    viewImgPlayList = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
  }
}
