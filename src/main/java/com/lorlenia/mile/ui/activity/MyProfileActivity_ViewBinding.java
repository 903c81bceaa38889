/*
 * Binds the 33 view fields of MyProfileActivity from its layout and releases them, implementing
 * Butter Knife's Unbinder. The constructor looks up each id under a root view and casts the view
 * to the field's declared type. The quoted field name labels the error raised when an id is
 * missing or its view has another type. unbind() clears the stored activity first, then nulls
 * every field the constructor set. When views are added or removed, both lists must be changed
 * together.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.ui.wedget.NestedScrollListenerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    // With only the activity given, the root is the window's decor view, so ids are searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // Lookups run in the order written. The first missing or mistyped id stops the constructor,
    // and the fields after it stay unassigned.
    target.clayout_root = Utils.findRequiredViewAsType(source, R.id.clayout_root, "field 'clayout_root'", CoordinatorLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    // view_empty_cover is the one field bound as a plain View, so no type check is made for it.
    target.view_empty_cover = Utils.findRequiredView(source, R.id.view_empty_cover, "field 'view_empty_cover'");
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", TagFlowLayout.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.tv_self_introduction = Utils.findRequiredViewAsType(source, R.id.tv_self_introduction, "field 'tv_self_introduction'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.tv_record_song = Utils.findRequiredViewAsType(source, R.id.tv_record_song, "field 'tv_record_song'", TextView.class);
    target.tv_lrc_book = Utils.findRequiredViewAsType(source, R.id.tv_lrc_book, "field 'tv_lrc_book'", TextView.class);
    // The layout must use CircleImageView at this id, or the cast fails. Likewise the scroll
    // container below must be a MyNestedScrollView, and the last binding a
    // NestedScrollListenerView.
    target.img_profile_photo = Utils.findRequiredViewAsType(source, R.id.img_profile_photo, "field 'img_profile_photo'", CircleImageView.class);
    target.img_upload_profile_photo = Utils.findRequiredViewAsType(source, R.id.img_upload_profile_photo, "field 'img_upload_profile_photo'", ImageView.class);
    target.mnsv_content = Utils.findRequiredViewAsType(source, R.id.mnsv_content, "field 'mnsv_content'", MyNestedScrollView.class);
    // The tab row holds three tabs: release, collection and local. Each is bound as a
    // RelativeLayout container, then a TextView label, then an ImageView beneath it, always in
    // that order.
    target.llayout_tab = Utils.findRequiredViewAsType(source, R.id.llayout_tab, "field 'llayout_tab'", LinearLayout.class);
    target.rlayout_tab_release = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_release, "field 'rlayout_tab_release'", RelativeLayout.class);
    target.tv_tab_release = Utils.findRequiredViewAsType(source, R.id.tv_tab_release, "field 'tv_tab_release'", TextView.class);
    target.img_tab_release_under = Utils.findRequiredViewAsType(source, R.id.img_tab_release_under, "field 'img_tab_release_under'", ImageView.class);
    target.rlayout_tab_collection = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_collection, "field 'rlayout_tab_collection'", RelativeLayout.class);
    target.tv_tab_collection = Utils.findRequiredViewAsType(source, R.id.tv_tab_collection, "field 'tv_tab_collection'", TextView.class);
    target.img_tab_collection_under = Utils.findRequiredViewAsType(source, R.id.img_tab_collection_under, "field 'img_tab_collection_under'", ImageView.class);
    target.rlayout_tab_local = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_local, "field 'rlayout_tab_local'", RelativeLayout.class);
    target.tv_tab_local = Utils.findRequiredViewAsType(source, R.id.tv_tab_local, "field 'tv_tab_local'", TextView.class);
    target.img_tab_local_under = Utils.findRequiredViewAsType(source, R.id.img_tab_local_under, "field 'img_tab_local_under'", ImageView.class);
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.view_nested_scroll_listener_help = Utils.findRequiredViewAsType(source, R.id.view_nested_scroll_listener_help, "field 'view_nested_scroll_listener_help'", NestedScrollListenerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second call fails here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before touching the fields marks this binding as spent for any later
    // call.
    this.target = null;

    // Nulling each field means the activity no longer holds its old views through these
    // references. The 33 fields set in the constructor are all cleared here.
    target.clayout_root = null;
    target.img_bg = null;
    target.toolbar = null;
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_share = null;
    target.view_empty_cover = null;
    target.tv_location = null;
    target.tv_nick_name = null;
    target.tag_layout = null;
    target.img_edit = null;
    target.tv_self_introduction = null;
    target.tv_fans = null;
    target.tv_attention = null;
    target.tv_like = null;
    target.tv_play = null;
    target.tv_record_song = null;
    target.tv_lrc_book = null;
    target.img_profile_photo = null;
    target.img_upload_profile_photo = null;
    target.mnsv_content = null;
    target.llayout_tab = null;
    target.rlayout_tab_release = null;
    target.tv_tab_release = null;
    target.img_tab_release_under = null;
    target.rlayout_tab_collection = null;
    target.tv_tab_collection = null;
    target.img_tab_collection_under = null;
    target.rlayout_tab_local = null;
    target.tv_tab_local = null;
    target.img_tab_local_under = null;
    target.rv_folder = null;
    target.view_nested_scroll_listener_help = null;
  }
}
