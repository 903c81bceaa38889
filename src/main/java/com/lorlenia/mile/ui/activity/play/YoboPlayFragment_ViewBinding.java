/*
 * Connects a YoboPlayFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and assigns it to the fragment's fields. It also wires thirteen buttons to the
 * fragment's single clickEvent(View) through debouncing listeners, so clickEvent must tell the
 * buttons apart by the view it receives. unbind may run only once: it nulls every field it set,
 * detaches the listeners, and throws IllegalStateException on a second call.
 */
package com.lorlenia.mile.ui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Binds YoboPlayFragment's views and sends the listed buttons' clicks to clickEvent(View).
 */
public class YoboPlayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect that it has
   * already run.
   */
  private YoboPlayFragment target;

  /**
   * These thirteen private View fields hold the same views given to the fragment's button fields.
   * unbind needs them because by the time it removes the click listeners, the fragment's fields
   * have already been nulled.
   */
  private View imgBackView;

  private View imgShareView;

  private View imgCommentView;

  private View imgGiftView;

  private View imgFavorView;

  private View imgBuyView;

  private View imgCollectView;

  private View imgDownloadView;

  private View imgRecordingView;

  private View imgMoreView;

  private View imgPlayListView;

  private View imgPlayNextView;

  private View imgPlayPreView;

  @UiThread
  public YoboPlayFragment_ViewBinding(final YoboPlayFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, using the description string to name the field in the message.
    target.view_lrc = Utils.findRequiredViewAsType(source, R.id.view_lrc, "field 'view_lrc'", LrcView.class);
    target.pwv_song_wave = Utils.findRequiredViewAsType(source, R.id.pwv_song_wave, "field 'pwv_song_wave'", PlayWaveView.class);
    // The lookup and the cast are separate here because the same uncast View is also stored for
    // unbind and receives the listener.
    view = Utils.findRequiredView(source, R.id.img_download, "field 'img_download' and method 'clickEvent'");
    target.img_download = Utils.castView(view, R.id.img_download, "field 'img_download'", ImageView.class);
    imgDownloadView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // after one tap, taps on any of these buttons are ignored until the main thread has processed
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every wired button passes itself as p0, so all thirteen share one handler in the
        // fragment.
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_buy, "field 'img_buy' and method 'clickEvent'");
    target.img_buy = Utils.castView(view, R.id.img_buy, "field 'img_buy'", ImageView.class);
    imgBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_singer_name = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tv_singer_name'", TextView.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_favor, "field 'img_favor' and method 'clickEvent'");
    target.img_favor = Utils.castView(view, R.id.img_favor, "field 'img_favor'", ImageView.class);
    imgFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_favor_number = Utils.findRequiredViewAsType(source, R.id.tv_favor_number, "field 'tv_favor_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_comment, "field 'img_comment' and method 'clickEvent'");
    target.img_comment = Utils.castView(view, R.id.img_comment, "field 'img_comment'", ImageView.class);
    imgCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_commnet_number = Utils.findRequiredViewAsType(source, R.id.tv_commnet_number, "field 'tv_commnet_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'img_gift' and method 'clickEvent'");
    target.img_gift = Utils.castView(view, R.id.img_gift, "field 'img_gift'", ImageView.class);
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_gift_number = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'tv_gift_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'img_collect' and method 'clickEvent'");
    target.img_collect = Utils.castView(view, R.id.img_collect, "field 'img_collect'", ImageView.class);
    imgCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'clickEvent'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Layout containers and text fields are only assigned and get no listener.
    target.clayout_parent = Utils.findRequiredViewAsType(source, R.id.clayout_parent, "field 'clayout_parent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'clickEvent'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.gif_song_cover = Utils.findRequiredViewAsType(source, R.id.gif_song_cover, "field 'gif_song_cover'", ImageView.class);
    // img_play_control and img_play_mode are looked up but get no click listener in this binding.
    target.img_play_control = Utils.findRequiredViewAsType(source, R.id.img_play_control, "field 'img_play_control'", NewPlayButton.class);
    view = Utils.findRequiredView(source, R.id.img_play_pre, "field 'img_play_pre' and method 'clickEvent'");
    target.img_play_pre = Utils.castView(view, R.id.img_play_pre, "field 'img_play_pre'", ImageView.class);
    imgPlayPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_next, "field 'img_play_next' and method 'clickEvent'");
    target.img_play_next = Utils.castView(view, R.id.img_play_next, "field 'img_play_next'", ImageView.class);
    imgPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_list, "field 'img_play_list' and method 'clickEvent'");
    target.img_play_list = Utils.castView(view, R.id.img_play_list, "field 'img_play_list'", ImageView.class);
    imgPlayListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.img_play_mode = Utils.findRequiredViewAsType(source, R.id.img_play_mode, "field 'img_play_mode'", ChangePlayListTypeView.class);
    view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'clickEvent'");
    target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recording, "field 'img_recording' and method 'clickEvent'");
    target.img_recording = Utils.castView(view, R.id.img_recording, "field 'img_recording'", ImageView.class);
    imgRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared first while the fragment's fields are still nulled
    // through it.
    YoboPlayFragment target = this.target;
    // A second unbind fails loudly instead of silently touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to this layout, so the fragment no
    // longer points at these views after unbind.
    target.view_lrc = null;
    target.pwv_song_wave = null;
    target.img_download = null;
    target.img_buy = null;
    target.tv_singer_name = null;
    target.tv_song_name = null;
    target.img_favor = null;
    target.tv_favor_number = null;
    target.img_comment = null;
    target.tv_commnet_number = null;
    target.img_gift = null;
    target.tv_gift_number = null;
    target.img_collect = null;
    target.img_share = null;
    target.clayout_parent = null;
    target.img_back = null;
    target.rlayout_title_bar = null;
    target.gif_song_cover = null;
    target.img_play_control = null;
    target.img_play_pre = null;
    target.img_play_next = null;
    target.img_play_list = null;
    target.img_play_mode = null;
    target.img_more = null;
    target.img_recording = null;

    // Each listener is removed before its field is cleared, because the anonymous listener holds
    // target and would keep the fragment reachable through the view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgCommentView.setOnClickListener(null);
    imgCommentView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    imgFavorView.setOnClickListener(null);
    imgFavorView = null;
    imgBuyView.setOnClickListener(null);
    imgBuyView = null;
    imgCollectView.setOnClickListener(null);
    imgCollectView = null;
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
    imgRecordingView.setOnClickListener(null);
    imgRecordingView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    imgPlayListView.setOnClickListener(null);
    imgPlayListView = null;
    imgPlayNextView.setOnClickListener(null);
    imgPlayNextView = null;
    imgPlayPreView.setOnClickListener(null);
    imgPlayPreView = null;
  }
}
