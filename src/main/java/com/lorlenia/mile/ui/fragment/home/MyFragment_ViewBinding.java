/*
 * Wires MyFragment's header, counters, buttons, collapsing toolbar and tab pager by looking up
 * each id inside the given root view and assigning the view to the matching field. The constructor
 * must run after the fragment's view is inflated, and unbind() must run once when that view goes
 * away. unbind() nulls every field assigned here, so the fragment holds no views from the old
 * layout. The two member lists have to stay in step: a field bound in the constructor but not
 * cleared in unbind() keeps its view reachable.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.RatioLayout;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds MyFragment's views to its fields by id.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null; that is how a second call is
   * detected.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    // Each lookup below throws if its id is absent from source or the view is not of the expected
    // class, and names the field in the message. A layout change that removes or retypes one of
    // these views therefore fails here rather than later.
    this.target = target;

    target.mFmTvFocusNumber = Utils.findRequiredViewAsType(source, R.id.fm_tv_focus_number, "field 'mFmTvFocusNumber'", TextView.class);
    target.mFmTvFansDesc = Utils.findRequiredViewAsType(source, R.id.fm_tv_fans_desc, "field 'mFmTvFansDesc'", TextView.class);
    target.mFmTvCallNumber = Utils.findRequiredViewAsType(source, R.id.fm_tv_call_number, "field 'mFmTvCallNumber'", TextView.class);
    target.mFmTvLv = Utils.findRequiredViewAsType(source, R.id.fm_tv_lv, "field 'mFmTvLv'", TextView.class);
    target.mFmBtFocus = Utils.findRequiredViewAsType(source, R.id.fm_bt_focus, "field 'mFmBtFocus'", LinearLayout.class);
    // findRequiredView returns a plain View with no type check, so any kind of view is accepted
    // for the fans dot.
    target.mFmFansDot = Utils.findRequiredView(source, R.id.fm_fans_dot, "field 'mFmFansDot'");
    target.mFmBtFans = Utils.findRequiredViewAsType(source, R.id.fm_bt_fans, "field 'mFmBtFans'", LinearLayout.class);
    target.mFmBtCall = Utils.findRequiredViewAsType(source, R.id.fm_bt_call, "field 'mFmBtCall'", LinearLayout.class);
    target.mFmTvFansNumber = Utils.findRequiredViewAsType(source, R.id.fm_tv_fans_number, "field 'mFmTvFansNumber'", TextView.class);
    target.mFmBtVip = Utils.findRequiredViewAsType(source, R.id.fm_bt_vip, "field 'mFmBtVip'", TextView.class);
    target.mFmBtShoppingCard = Utils.findRequiredViewAsType(source, R.id.fm_bt_shopping_card, "field 'mFmBtShoppingCard'", TextView.class);
    target.mFmBt8oney = Utils.findRequiredViewAsType(source, R.id.fm_bt_8oney, "field 'mFmBt8oney'", TextView.class);
    target.mFmBtOrder = Utils.findRequiredViewAsType(source, R.id.fm_bt_order, "field 'mFmBtOrder'", TextView.class);
    target.mFmBtLocation = Utils.findRequiredViewAsType(source, R.id.fm_bt_location, "field 'mFmBtLocation'", TextView.class);
    target.mFmTvUserName = Utils.findRequiredViewAsType(source, R.id.fm_tv_user_name, "field 'mFmTvUserName'", TextView.class);
    target.mFmLayoutUserName = Utils.findRequiredViewAsType(source, R.id.fm_layout_user_name, "field 'mFmLayoutUserName'", LinearLayout.class);
    target.mFmTvSignature = Utils.findRequiredViewAsType(source, R.id.fm_tv_signature, "field 'mFmTvSignature'", TextView.class);
    target.mFmBtSetting = Utils.findRequiredViewAsType(source, R.id.fm_bt_setting, "field 'mFmBtSetting'", ImageView.class);
    target.mFmBtShare = Utils.findRequiredViewAsType(source, R.id.fm_bt_share, "field 'mFmBtShare'", ImageView.class);
    target.mFmBtPlayList = Utils.findRequiredViewAsType(source, R.id.fm_bt_play_list, "field 'mFmBtPlayList'", ImageView.class);
    // UserIconView and RatioLayout are the app's own widgets from ui.wedget; the layout must
    // declare those classes for these casts to pass.
    target.mFmIvUserIcon = Utils.findRequiredViewAsType(source, R.id.fm_iv_user_icon, "field 'mFmIvUserIcon'", UserIconView.class);
    target.mFmBtCollect = Utils.findRequiredViewAsType(source, R.id.fm_bt_collect, "field 'mFmBtCollect'", TextView.class);
    target.mFmBtHaveBeat = Utils.findRequiredViewAsType(source, R.id.fm_bt_have_beat, "field 'mFmBtHaveBeat'", TextView.class);
    target.mFmBtShopping = Utils.findRequiredViewAsType(source, R.id.fm_bt_shopping, "field 'mFmBtShopping'", TextView.class);
    target.mFmLayoutTop = Utils.findRequiredViewAsType(source, R.id.fm_layout_top, "field 'mFmLayoutTop'", LinearLayout.class);
    // The collapsing toolbar and the app bar use ids without the fm_ prefix, and the tab strip
    // uses my_smart_tab, so renaming those layout ids means changing these lines too.
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mFmViewPager = Utils.findRequiredViewAsType(source, R.id.fm_view_pager, "field 'mFmViewPager'", ViewPager.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.my_smart_tab, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mBtUploadHelp = Utils.findRequiredViewAsType(source, R.id.fm_bt_upload_help, "field 'mBtUploadHelp'", RatioLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind() finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first; the fields are then cleared through the local
    // copy.
    this.target = null;

    target.mFmTvFocusNumber = null;
    target.mFmTvFansDesc = null;
    target.mFmTvCallNumber = null;
    target.mFmTvLv = null;
    target.mFmBtFocus = null;
    target.mFmFansDot = null;
    target.mFmBtFans = null;
    target.mFmBtCall = null;
    target.mFmTvFansNumber = null;
    target.mFmBtVip = null;
    target.mFmBtShoppingCard = null;
    target.mFmBt8oney = null;
    target.mFmBtOrder = null;
    target.mFmBtLocation = null;
    target.mFmTvUserName = null;
    target.mFmLayoutUserName = null;
    target.mFmTvSignature = null;
    target.mFmBtSetting = null;
    target.mFmBtShare = null;
    target.mFmBtPlayList = null;
    target.mFmIvUserIcon = null;
    target.mFmBtCollect = null;
    target.mFmBtHaveBeat = null;
    target.mFmBtShopping = null;
    target.mFmLayoutTop = null;
    target.mToolbarLayout = null;
    target.mFmViewPager = null;
    target.mSmartTabLayout = null;
    target.mBtUploadHelp = null;
    target.mAppBar = null;
  }
}
