/*
 * Looks up the 35 views of a PlayActivity's layout by id and stores each in the activity's
 * matching field, then clears them all on unbind. The one-argument constructor searches the window
 * decor view, and the other searches any given root. Because every lookup is required, a single
 * missing id or mistyped view fails the whole bind. Several fields take custom view classes from
 * the app's widget package, so the layout must declare exactly those classes, or subclasses, at
 * those ids. unbind drops the target first and throws on a repeat call.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.BuyClassifyDetailsView;
import com.lorlenia.mile.ui.wedget.ChangePlayListTypeView;
import com.lorlenia.mile.ui.wedget.PlayButton;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Searching the decor view means the content layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.mApSmartTab = Utils.findRequiredViewAsType(source, R.id.ap_smart_tab, "field 'mApSmartTab'", SmartTabLayout.class);
    target.mApViewPager = Utils.findRequiredViewAsType(source, R.id.ap_view_pager, "field 'mApViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    // PlayButton is an app widget; a plain button at this id would fail the type check.
    target.mApBtPlay = Utils.findRequiredViewAsType(source, R.id.ap_bt_play, "field 'mApBtPlay'", PlayButton.class);
    // The current and total time labels and the seek bar are bound as plain framework widgets.
    target.mApTvCurrentSec = Utils.findRequiredViewAsType(source, R.id.ap_tv_current_sec, "field 'mApTvCurrentSec'", TextView.class);
    target.mApTvTotalSec = Utils.findRequiredViewAsType(source, R.id.ap_tv_total_sec, "field 'mApTvTotalSec'", TextView.class);
    target.mApSeekBar = Utils.findRequiredViewAsType(source, R.id.ap_seek_bar, "field 'mApSeekBar'", SeekBar.class);
    // Bound under the id back, which lacks the ap_ prefix the other player ids carry.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mApIvSongImg = Utils.findRequiredViewAsType(source, R.id.ap_iv_song_img, "field 'mApIvSongImg'", ImageView.class);
    // The author image is typed as UserIconView, not ImageView, so the layout must use that class
    // at this id.
    target.mApIvAuthorImg = Utils.findRequiredViewAsType(source, R.id.ap_iv_author_img, "field 'mApIvAuthorImg'", UserIconView.class);
    target.mApTvAuthorName = Utils.findRequiredViewAsType(source, R.id.ap_tv_author_name, "field 'mApTvAuthorName'", TextView.class);
    // Despite the bt in its name this is typed as TextView, so any TextView or subclass, such as a
    // Button, passes the check.
    target.mApBtFocus = Utils.findRequiredViewAsType(source, R.id.ap_bt_focus, "field 'mApBtFocus'", TextView.class);
    target.mApTvSignature = Utils.findRequiredViewAsType(source, R.id.ap_tv_signature, "field 'mApTvSignature'", TextView.class);
    target.mApTvFromDevice = Utils.findRequiredViewAsType(source, R.id.ap_tv_from_device, "field 'mApTvFromDevice'", TextView.class);
    target.mApTvPlayNumber = Utils.findRequiredViewAsType(source, R.id.ap_tv_play_number, "field 'mApTvPlayNumber'", TextView.class);
    target.mApTvShareNumber = Utils.findRequiredViewAsType(source, R.id.ap_tv_share_number, "field 'mApTvShareNumber'", TextView.class);
    target.mApTvCollectNumber = Utils.findRequiredViewAsType(source, R.id.ap_tv_collect_number, "field 'mApTvCollectNumber'", TextView.class);
    target.mApTvDate = Utils.findRequiredViewAsType(source, R.id.ap_tv_date, "field 'mApTvDate'", TextView.class);
    target.mApTitleSongName = Utils.findRequiredViewAsType(source, R.id.ap_title_song_name, "field 'mApTitleSongName'", TextView.class);
    // The reward, call, comment and share controls are LinearLayout containers; mApIvCall is the
    // separate ImageView at ap_iv_call.
    target.mApBtReward = Utils.findRequiredViewAsType(source, R.id.ap_bt_reward, "field 'mApBtReward'", LinearLayout.class);
    target.mApIvCall = Utils.findRequiredViewAsType(source, R.id.ap_iv_call, "field 'mApIvCall'", ImageView.class);
    target.mApBtCall = Utils.findRequiredViewAsType(source, R.id.ap_bt_call, "field 'mApBtCall'", LinearLayout.class);
    target.mApBtComment = Utils.findRequiredViewAsType(source, R.id.ap_bt_comment, "field 'mApBtComment'", LinearLayout.class);
    target.mApBtShare = Utils.findRequiredViewAsType(source, R.id.ap_bt_share, "field 'mApBtShare'", LinearLayout.class);
    target.mApBtMenu = Utils.findRequiredViewAsType(source, R.id.ap_bt_menu, "field 'mApBtMenu'", ImageView.class);
    target.mApBtPlayList = Utils.findRequiredViewAsType(source, R.id.ap_bt_play_list, "field 'mApBtPlayList'", ImageView.class);
    target.mApBettleLayout = Utils.findRequiredViewAsType(source, R.id.ap_bettle_layout, "field 'mApBettleLayout'", LinearLayout.class);
    target.mApBettleIcon = Utils.findRequiredViewAsType(source, R.id.ap_bettle_icon, "field 'mApBettleIcon'", ImageView.class);
    target.mApBtPre = Utils.findRequiredViewAsType(source, R.id.ap_bt_pre, "field 'mApBtPre'", ImageView.class);
    target.mApBtNext = Utils.findRequiredViewAsType(source, R.id.ap_bt_next, "field 'mApBtNext'", ImageView.class);
    // ChangePlayListTypeView here and BuyClassifyDetailsView below are app widgets, and the layout
    // must match those classes.
    target.mApCpltv = Utils.findRequiredViewAsType(source, R.id.ap_cpltv, "field 'mApCpltv'", ChangePlayListTypeView.class);
    target.mApLyric = Utils.findRequiredViewAsType(source, R.id.ap_lyric, "field 'mApLyric'", ImageView.class);
    // Last binding; unbind nulls the same 35 fields in the same order.
    target.mApBuyClassifyDetails = Utils.findRequiredViewAsType(source, R.id.ap_buy_classify_details, "field 'mApBuyClassifyDetails'", BuyClassifyDetailsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind finds target already null and throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity here, before clearing the activity's
    // fields.
    this.target = null;

    target.mApSmartTab = null;
    target.mApViewPager = null;
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mApBtPlay = null;
    target.mApTvCurrentSec = null;
    target.mApTvTotalSec = null;
    target.mApSeekBar = null;
    target.mBack = null;
    target.mApIvSongImg = null;
    target.mApIvAuthorImg = null;
    target.mApTvAuthorName = null;
    target.mApBtFocus = null;
    target.mApTvSignature = null;
    target.mApTvFromDevice = null;
    target.mApTvPlayNumber = null;
    target.mApTvShareNumber = null;
    target.mApTvCollectNumber = null;
    target.mApTvDate = null;
    target.mApTitleSongName = null;
    target.mApBtReward = null;
    target.mApIvCall = null;
    target.mApBtCall = null;
    target.mApBtComment = null;
    target.mApBtShare = null;
    target.mApBtMenu = null;
    target.mApBtPlayList = null;
    target.mApBettleLayout = null;
    target.mApBettleIcon = null;
    target.mApBtPre = null;
    target.mApBtNext = null;
    target.mApCpltv = null;
    target.mApLyric = null;
    // After this, every one of these fields in the activity reads as null until a new binding is
    // made.
    target.mApBuyClassifyDetails = null;
  }
}
