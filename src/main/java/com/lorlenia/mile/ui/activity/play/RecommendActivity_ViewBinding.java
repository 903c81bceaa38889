/*
 * Binds 31 view fields of RecommendActivity. The constructor looks each one up by resource id, and
 * unbind sets each back to null, covering the same fields in the same order. The target reference
 * is held only between construction and unbind, and its null state is how a repeated unbind is
 * detected.
 */
package com.lorlenia.mile.ui.activity.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Convenience overload that searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    // Every lookup below is required: a missing id or a view of another type throws with the
    // quoted field name, so the layout must contain all 31 ids.
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_down_arrow = Utils.findRequiredViewAsType(source, R.id.img_down_arrow, "field 'img_down_arrow'", ImageView.class);
    // Custom and library types such as MyNestedScrollView, CircleImageView and TagFlowLayout are
    // type-checked here, so the layout must declare these classes or subclasses for these ids.
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", MyNestedScrollView.class);
    target.llayout_singer_detail = Utils.findRequiredViewAsType(source, R.id.llayout_singer_detail, "field 'llayout_singer_detail'", LinearLayout.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_show_all = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
    target.img_singer_photo = Utils.findRequiredViewAsType(source, R.id.img_singer_photo, "field 'img_singer_photo'", CircleImageView.class);
    target.tv_singer_name = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tv_singer_name'", TextView.class);
    target.tflayout_tag = Utils.findRequiredViewAsType(source, R.id.tflayout_tag, "field 'tflayout_tag'", TagFlowLayout.class);
    target.llayout_about_song = Utils.findRequiredViewAsType(source, R.id.llayout_about_song, "field 'llayout_about_song'", LinearLayout.class);
    target.llayout_song_detail = Utils.findRequiredViewAsType(source, R.id.llayout_song_detail, "field 'llayout_song_detail'", LinearLayout.class);
    target.img_beat_cover = Utils.findRequiredViewAsType(source, R.id.img_beat_cover, "field 'img_beat_cover'", RoundImageView.class);
    target.tv_beat_name = Utils.findRequiredViewAsType(source, R.id.tv_beat_name, "field 'tv_beat_name'", TextView.class);
    target.tv_beat_author = Utils.findRequiredViewAsType(source, R.id.tv_beat_author, "field 'tv_beat_author'", TextView.class);
    target.img_recording = Utils.findRequiredViewAsType(source, R.id.img_recording, "field 'img_recording'", ImageView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    // Plain findRequiredView takes no class argument and returns a View, so no type check is made.
    // It is used for this field and the separator views below.
    target.view_bottom_of_beat_detail = Utils.findRequiredView(source, R.id.view_bottom_of_beat_detail, "field 'view_bottom_of_beat_detail'");
    target.llayout_album_detail = Utils.findRequiredViewAsType(source, R.id.llayout_album_detail, "field 'llayout_album_detail'", LinearLayout.class);
    target.img_album_cover = Utils.findRequiredViewAsType(source, R.id.img_album_cover, "field 'img_album_cover'", RoundImageView.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", TextView.class);
    target.tv_song_number = Utils.findRequiredViewAsType(source, R.id.tv_song_number, "field 'tv_song_number'", TextView.class);
    target.tv_album_release_time = Utils.findRequiredViewAsType(source, R.id.tv_album_release_time, "field 'tv_album_release_time'", TextView.class);
    target.view_line_between_song_1_2 = Utils.findRequiredView(source, R.id.view_line_between_song_1_2, "field 'view_line_between_song_1_2'");
    target.view_line_between_song_2_3 = Utils.findRequiredView(source, R.id.view_line_between_song_2_3, "field 'view_line_between_song_2_3'");
    // ConstraintLayout and RecyclerView are the AndroidX classes from the imports; a layout using
    // other classes for these ids fails the type check.
    target.clayout_about_beat = Utils.findRequiredViewAsType(source, R.id.clayout_about_beat, "field 'clayout_about_beat'", ConstraintLayout.class);
    target.tv_refresh_beta_user_list = Utils.findRequiredViewAsType(source, R.id.tv_refresh_beta_user_list, "field 'tv_refresh_beta_user_list'", TextView.class);
    target.view_line_between_user_1_2 = Utils.findRequiredView(source, R.id.view_line_between_user_1_2, "field 'view_line_between_user_1_2'");
    target.view_line_between_user_2_3 = Utils.findRequiredView(source, R.id.view_line_between_user_2_3, "field 'view_line_between_user_2_3'");
    target.view_line_bottom_user_3 = Utils.findRequiredView(source, R.id.view_line_bottom_user_3, "field 'view_line_bottom_user_3'");
    target.tv_goto_recording = Utils.findRequiredViewAsType(source, R.id.tv_goto_recording, "field 'tv_goto_recording'", TextView.class);
    // Only the reference is assigned; no adapter or layout manager is set in this class.
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second call throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.tv_title = null;
    target.img_down_arrow = null;
    target.nsv = null;
    target.llayout_singer_detail = null;
    target.tv_sign = null;
    target.tv_show_all = null;
    target.img_singer_photo = null;
    target.tv_singer_name = null;
    target.tflayout_tag = null;
    target.llayout_about_song = null;
    target.llayout_song_detail = null;
    target.img_beat_cover = null;
    target.tv_beat_name = null;
    target.tv_beat_author = null;
    target.img_recording = null;
    target.img_play = null;
    target.view_bottom_of_beat_detail = null;
    target.llayout_album_detail = null;
    target.img_album_cover = null;
    target.tv_album_name = null;
    target.tv_song_number = null;
    target.tv_album_release_time = null;
    target.view_line_between_song_1_2 = null;
    target.view_line_between_song_2_3 = null;
    target.clayout_about_beat = null;
    target.tv_refresh_beta_user_list = null;
    target.view_line_between_user_1_2 = null;
    target.view_line_between_user_2_3 = null;
    target.view_line_bottom_user_3 = null;
    target.tv_goto_recording = null;
    // Last field cleared; this list mirrors the constructor's lookups one for one.
    target.rv_recommend = null;
  }
}
