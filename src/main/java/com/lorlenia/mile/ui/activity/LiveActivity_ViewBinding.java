/*
 * Connects the views of LiveActivity's layout to its fields: the constructor finds twenty-nine
 * views by resource ID under a root view, casts each to the type of its field and assigns it.
 * unbind() nulls those same twenty-nine fields. The lookups cover the title bar, the video player,
 * the danmu area and list, two tab headers with underline images, three CircleImageView fields
 * img_top_1 to img_top_3, two RewardLayout views and the goods card. The binding holds the
 * activity until unbind() and refuses a second unbind().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jgd.myplay.SuperPlayerView;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.zhangyf.gift.RewardLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings were already released.
   */
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Delegates with the window's decor view as root, so the whole window is searched and the
    // content view has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    // Lookups run in order, and each throws IllegalStateException naming the field when its ID is
    // missing under source or the view has another type. A failure stops binding of the remaining
    // fields.
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.tv_live_title = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
    target.spv_video_play = Utils.findRequiredViewAsType(source, R.id.spv_video_play, "field 'spv_video_play'", SuperPlayerView.class);
    target.rlayout_danmu = Utils.findRequiredViewAsType(source, R.id.rlayout_danmu, "field 'rlayout_danmu'", RelativeLayout.class);
    target.tv_live_end_tips = Utils.findRequiredViewAsType(source, R.id.tv_live_end_tips, "field 'tv_live_end_tips'", TextView.class);
    target.llayout_tab_interactive = Utils.findRequiredViewAsType(source, R.id.llayout_tab_interactive, "field 'llayout_tab_interactive'", LinearLayout.class);
    target.tv_interactive = Utils.findRequiredViewAsType(source, R.id.tv_interactive, "field 'tv_interactive'", TextView.class);
    target.img_tab_interactive_under = Utils.findRequiredViewAsType(source, R.id.img_tab_interactive_under, "field 'img_tab_interactive_under'", ImageView.class);
    target.llayout_tab_detail = Utils.findRequiredViewAsType(source, R.id.llayout_tab_detail, "field 'llayout_tab_detail'", LinearLayout.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.img_tab_detail_under = Utils.findRequiredViewAsType(source, R.id.img_tab_detail_under, "field 'img_tab_detail_under'", ImageView.class);
    target.flayout_content = Utils.findRequiredViewAsType(source, R.id.flayout_content, "field 'flayout_content'", FrameLayout.class);
    // These two fields take their IDs from rl_gift_content and rl_gift_content2, so field names
    // and IDs differ here; a layout change must keep those IDs.
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.rl_gift_content, "field 'rewardLayout'", RewardLayout.class);
    target.rewardLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_gift_content2, "field 'rewardLayout2'", RewardLayout.class);
    target.clayout_top = Utils.findRequiredViewAsType(source, R.id.clayout_top, "field 'clayout_top'", ConstraintLayout.class);
    // Assigned in the order 3, 2, 1; the order has no effect because each lookup is independent of
    // the others.
    target.img_top_3 = Utils.findRequiredViewAsType(source, R.id.img_top_3, "field 'img_top_3'", CircleImageView.class);
    target.img_top_2 = Utils.findRequiredViewAsType(source, R.id.img_top_2, "field 'img_top_2'", CircleImageView.class);
    target.img_top_1 = Utils.findRequiredViewAsType(source, R.id.img_top_1, "field 'img_top_1'", CircleImageView.class);
    target.rv_danmu = Utils.findRequiredViewAsType(source, R.id.rv_danmu, "field 'rv_danmu'", RecyclerView.class);
    // The field and the ID share the spelling rlayotu_live_detail, and renaming the ID in the
    // layout without this line makes the lookup fail.
    target.rlayotu_live_detail = Utils.findRequiredViewAsType(source, R.id.rlayotu_live_detail, "field 'rlayotu_live_detail'", RelativeLayout.class);
    target.llayout_detail_content = Utils.findRequiredViewAsType(source, R.id.llayout_detail_content, "field 'llayout_detail_content'", LinearLayout.class);
    target.img_bag = Utils.findRequiredViewAsType(source, R.id.img_bag, "field 'img_bag'", ImageView.class);
    target.rlayout_show_goods = Utils.findRequiredViewAsType(source, R.id.rlayout_show_goods, "field 'rlayout_show_goods'", RelativeLayout.class);
    // Requires a SelectableRoundedImageView; a plain ImageView with this ID fails the type check.
    target.img_goods_cover = Utils.findRequiredViewAsType(source, R.id.img_goods_cover, "field 'img_goods_cover'", SelectableRoundedImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_brand = Utils.findRequiredViewAsType(source, R.id.tv_goods_brand, "field 'tv_goods_brand'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local and nulls it before clearing views, so a second unbind() sees
    // null and throws instead of clearing again.
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer references views from its layout once
    // unbind() returns; this list must stay in step with the constructor's assignments.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_share = null;
    target.tv_live_title = null;
    target.spv_video_play = null;
    target.rlayout_danmu = null;
    target.tv_live_end_tips = null;
    target.llayout_tab_interactive = null;
    target.tv_interactive = null;
    target.img_tab_interactive_under = null;
    target.llayout_tab_detail = null;
    target.tv_detail = null;
    target.img_tab_detail_under = null;
    target.flayout_content = null;
    target.rewardLayout = null;
    target.rewardLayout2 = null;
    target.clayout_top = null;
    target.img_top_3 = null;
    target.img_top_2 = null;
    target.img_top_1 = null;
    target.rv_danmu = null;
    target.rlayotu_live_detail = null;
    target.llayout_detail_content = null;
    target.img_bag = null;
    target.rlayout_show_goods = null;
    target.img_goods_cover = null;
    target.tv_goods_name = null;
    target.tv_goods_brand = null;
    target.tv_goods_price = null;
  }
}
