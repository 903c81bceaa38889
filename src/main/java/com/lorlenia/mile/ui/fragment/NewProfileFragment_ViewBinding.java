/*
 * Looks up 35 views of the profile layout by id and assigns each to the matching
 * NewProfileFragment field. Most lookups also cast the view to the field's type. unbind clears
 * every one of those fields and then refuses any further call. The fragment's fields are usable
 * only between construction and unbind, and each assignment made in the constructor has a matching
 * null assignment in unbind.
 */
package com.lorlenia.mile.ui.fragment;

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

public class NewProfileFragment_ViewBinding implements Unbinder {
  private NewProfileFragment target;

  /**
   * Expected to run on the main thread, after the layout containing every id below has been
   * inflated into source.
   */
  @UiThread
  public NewProfileFragment_ViewBinding(NewProfileFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an IllegalStateException if source has no view with
    // that id or the view cannot be cast to the given class. One missing id therefore stops the
    // whole binding.
    target.clayout_root = Utils.findRequiredViewAsType(source, R.id.clayout_root, "field 'clayout_root'", CoordinatorLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_card = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'img_card'", ImageView.class);
    target.img_menu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'img_menu'", ImageView.class);
    target.tv_menu_unread_number = Utils.findRequiredViewAsType(source, R.id.tv_menu_unread_number, "field 'tv_menu_unread_number'", TextView.class);
    // This field is a plain View, so the lookup uses findRequiredView without a cast.
    target.view_empty_cover = Utils.findRequiredView(source, R.id.view_empty_cover, "field 'view_empty_cover'");
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    // A missing id or a view of the wrong class fails here the same way as for the built-in
    // widgets.
    target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", TagFlowLayout.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.tv_self_introduction = Utils.findRequiredViewAsType(source, R.id.tv_self_introduction, "field 'tv_self_introduction'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.img_new_fans_tips = Utils.findRequiredViewAsType(source, R.id.img_new_fans_tips, "field 'img_new_fans_tips'", ImageView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.tv_record_song = Utils.findRequiredViewAsType(source, R.id.tv_record_song, "field 'tv_record_song'", TextView.class);
    target.tv_lrc_book = Utils.findRequiredViewAsType(source, R.id.tv_lrc_book, "field 'tv_lrc_book'", TextView.class);
    target.img_profile_photo = Utils.findRequiredViewAsType(source, R.id.img_profile_photo, "field 'img_profile_photo'", CircleImageView.class);
    target.img_upload_profile_photo = Utils.findRequiredViewAsType(source, R.id.img_upload_profile_photo, "field 'img_upload_profile_photo'", ImageView.class);
    // The scroll container is bound with its custom type, so the field can use that class's own
    // methods.
    target.mnsv_content = Utils.findRequiredViewAsType(source, R.id.mnsv_content, "field 'mnsv_content'", MyNestedScrollView.class);
    target.llayout_tab = Utils.findRequiredViewAsType(source, R.id.llayout_tab, "field 'llayout_tab'", LinearLayout.class);
    // Three tab groups follow. Each is bound as a RelativeLayout container, a TextView and an
    // ImageView, in the same order for every tab.
    target.rlayout_tab_release = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_release, "field 'rlayout_tab_release'", RelativeLayout.class);
    target.tv_tab_release = Utils.findRequiredViewAsType(source, R.id.tv_tab_release, "field 'tv_tab_release'", TextView.class);
    target.img_tab_release_under = Utils.findRequiredViewAsType(source, R.id.img_tab_release_under, "field 'img_tab_release_under'", ImageView.class);
    target.rlayout_tab_collection = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_collection, "field 'rlayout_tab_collection'", RelativeLayout.class);
    target.tv_tab_collection = Utils.findRequiredViewAsType(source, R.id.tv_tab_collection, "field 'tv_tab_collection'", TextView.class);
    target.img_tab_collection_under = Utils.findRequiredViewAsType(source, R.id.img_tab_collection_under, "field 'img_tab_collection_under'", ImageView.class);
    target.rlayout_tab_local = Utils.findRequiredViewAsType(source, R.id.rlayout_tab_local, "field 'rlayout_tab_local'", RelativeLayout.class);
    target.tv_tab_local = Utils.findRequiredViewAsType(source, R.id.tv_tab_local, "field 'tv_tab_local'", TextView.class);
    target.img_tab_local_under = Utils.findRequiredViewAsType(source, R.id.img_tab_local_under, "field 'img_tab_local_under'", ImageView.class);
    // This is the only RecyclerView bound in this layout.
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    // The final lookup binds a NestedScrollListenerView. Because it comes last, it is reached only
    // if every earlier id was found.
    target.view_nested_scroll_listener_help = Utils.findRequiredViewAsType(source, R.id.view_nested_scroll_listener_help, "field 'view_nested_scroll_listener_help'", NestedScrollListenerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind throws instead of running again on
    // a released fragment.
    this.target = null;

    // The fields are cleared in the same order they were assigned. A field added to the
    // constructor also needs a line here, or the fragment keeps a reference to that view after
    // unbind.
    target.clayout_root = null;
    target.img_bg = null;
    target.toolbar = null;
    target.rlayout_title_bar = null;
    target.img_card = null;
    target.img_menu = null;
    target.tv_menu_unread_number = null;
    target.view_empty_cover = null;
    target.tv_location = null;
    target.tv_nick_name = null;
    target.tag_layout = null;
    target.img_edit = null;
    target.tv_self_introduction = null;
    target.tv_fans = null;
    target.img_new_fans_tips = null;
    target.tv_attention = null;
    target.tv_like = null;
    target.tv_play = null;
    target.tv_record_song = null;
    target.tv_lrc_book = null;
    target.img_profile_photo = null;
    target.img_upload_profile_photo = null;
    // Clearing the scroll container drops the fragment's hold on it. Any listener the fragment
    // attached to it is not removed here.
    target.mnsv_content = null;
    target.llayout_tab = null;
    // The three tab groups are cleared in the same container, text and image order used when they
    // were bound.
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
    // After this last assignment, no field set by the constructor still refers to a view.
    target.view_nested_scroll_listener_help = null;
  }
}
