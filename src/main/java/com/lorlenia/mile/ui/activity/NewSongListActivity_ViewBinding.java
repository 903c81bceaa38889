/*
 * Binds NewSongListActivity to its layout: the constructor finds twenty-six required views in the
 * given root, assigns each to a field of the activity, and gives ten of them a debounced listener
 * that forwards the tap to the activity's clickEvent method. Those ten views are also kept in this
 * class's own fields so unbind can later detach their listeners. unbind nulls every activity field
 * and every kept view, and throws if called a second time.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewSongListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, which the guard in unbind
   * checks.
   */
  private NewSongListActivity target;

  /**
   * Ten view fields, one per tappable view, each non-null between construction and unbind.
   */
  private View imgBackView;

  private View imgShareView;

  private View llayoutSongListCreateView;

  private View tvCommentView;

  private View tvCollectView;

  private View tvDownloadView;

  private View imgPlayAllView;

  private View tvSelectMoreView;

  private View imgEditListNameView;

  private View tvAddSongView;

  @UiThread
  public NewSongListActivity_ViewBinding(NewSongListActivity target) {
    // Binds against the decor view, so the content view must already be set, or the first required
    // lookup, img_cover_bg, throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSongListActivity_ViewBinding(final NewSongListActivity target, View source) {
    this.target = target;

    // Reused for each tappable view: it carries the found View through cast, storage and listener
    // setup.
    View view;
    // Views without tap handling go straight through findRequiredViewAsType, which finds and casts
    // in one call.
    target.img_cover_bg = Utils.findRequiredViewAsType(source, R.id.img_cover_bg, "field 'img_cover_bg'", SelectableRoundedImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    // The message names both field and method, so a missing id points at the binding that needs
    // it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'clickEvent'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    // Every tappable view forwards to the same clickEvent, so the activity must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'clickEvent'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The cover image, its change label and the disc images are bound as plain fields; this class
    // routes no taps from tv_change_cover.
    target.img_song_list_cover = Utils.findRequiredViewAsType(source, R.id.img_song_list_cover, "field 'img_song_list_cover'", SelectableRoundedImageView.class);
    target.tv_change_cover = Utils.findRequiredViewAsType(source, R.id.tv_change_cover, "field 'tv_change_cover'", TextView.class);
    target.img_cd_bg = Utils.findRequiredViewAsType(source, R.id.img_cd_bg, "field 'img_cd_bg'", ImageView.class);
    target.img_beat_list_cover = Utils.findRequiredViewAsType(source, R.id.img_beat_list_cover, "field 'img_beat_list_cover'", CircleImageView.class);
    target.img_cd_hole = Utils.findRequiredViewAsType(source, R.id.img_cd_hole, "field 'img_cd_hole'", CircleImageView.class);
    target.tv_song_list_name = Utils.findRequiredViewAsType(source, R.id.tv_song_list_name, "field 'tv_song_list_name'", TextView.class);
    // The whole creator row is the tap target; its icon, text and arrow are bound below with no
    // listeners of their own.
    view = Utils.findRequiredView(source, R.id.llayout_song_list_create, "field 'llayout_song_list_create' and method 'clickEvent'");
    target.llayout_song_list_create = Utils.castView(view, R.id.llayout_song_list_create, "field 'llayout_song_list_create'", LinearLayout.class);
    llayoutSongListCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.img_creator_icon = Utils.findRequiredViewAsType(source, R.id.img_creator_icon, "field 'img_creator_icon'", ImageView.class);
    target.tv_song_list_create = Utils.findRequiredViewAsType(source, R.id.tv_song_list_create, "field 'tv_song_list_create'", TextView.class);
    target.img_arrow_right = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'img_arrow_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'clickEvent'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'clickEvent'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'clickEvent'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_all, "field 'img_play_all' and method 'clickEvent'");
    target.img_play_all = Utils.castView(view, R.id.img_play_all, "field 'img_play_all'", ImageView.class);
    imgPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // tv_play_all gets no listener; only the img_play_all image forwards taps to clickEvent.
    target.tv_play_all = Utils.findRequiredViewAsType(source, R.id.tv_play_all, "field 'tv_play_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_more, "field 'tv_select_more' and method 'clickEvent'");
    target.tv_select_more = Utils.castView(view, R.id.tv_select_more, "field 'tv_select_more'", TextView.class);
    tvSelectMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The song RecyclerView is only bound here; this class sets no adapter or listener on it.
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_edit_list_name, "field 'img_edit_list_name' and method 'clickEvent'");
    target.img_edit_list_name = Utils.castView(view, R.id.img_edit_list_name, "field 'img_edit_list_name'", ImageView.class);
    imgEditListNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The empty-state view is bound but not hooked to any listener.
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_song, "field 'tv_add_song' and method 'clickEvent'");
    target.tv_add_song = Utils.castView(view, R.id.tv_add_song, "field 'tv_add_song'", TextView.class);
    tvAddSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // This is the last lookup; if its id is missing, the exception comes after all ten listeners
    // above are attached, leaving the activity partly bound.
    target.tv_change_beats_list_cover = Utils.findRequiredViewAsType(source, R.id.tv_change_beats_list_cover, "field 'tv_change_beats_list_cover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSongListActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-six activity fields are nulled, one for each lookup in the constructor.
    target.img_cover_bg = null;
    target.toolbar = null;
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_share = null;
    target.img_song_list_cover = null;
    target.tv_change_cover = null;
    target.img_cd_bg = null;
    target.img_beat_list_cover = null;
    target.img_cd_hole = null;
    target.tv_song_list_name = null;
    target.llayout_song_list_create = null;
    target.img_creator_icon = null;
    target.tv_song_list_create = null;
    target.img_arrow_right = null;
    target.tv_comment = null;
    target.tv_collect = null;
    target.tv_download = null;
    target.img_play_all = null;
    target.tv_play_all = null;
    target.tv_select_more = null;
    target.rv_song = null;
    target.img_edit_list_name = null;
    target.view_empty = null;
    target.tv_add_song = null;
    target.tv_change_beats_list_cover = null;

    // Listeners are detached through the kept views because the activity's fields have just been
    // cleared; this also drops the listeners' references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    llayoutSongListCreateView.setOnClickListener(null);
    llayoutSongListCreateView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    imgPlayAllView.setOnClickListener(null);
    imgPlayAllView = null;
    tvSelectMoreView.setOnClickListener(null);
    tvSelectMoreView = null;
    imgEditListNameView.setOnClickListener(null);
    imgEditListNameView = null;
    tvAddSongView.setOnClickListener(null);
    tvAddSongView = null;
  }
}
