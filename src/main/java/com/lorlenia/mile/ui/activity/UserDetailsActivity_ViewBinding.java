/*
 * Looks up each view of UserDetailsActivity in a root view by resource id and stores it in the
 * matching activity field; unbind clears those fields again. The one-argument constructor searches
 * the window's decor view, so it must run after the activity's content view is set. unbind can be
 * called only once per instance.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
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
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds UserDetailsActivity's views to its fields by id.
 */
public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private UserDetailsActivity target;

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Uses the decor view as the search root, so every id below must exist somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailsActivity_ViewBinding(UserDetailsActivity target, View source) {
    // findRequiredViewAsType fails when an id is missing or the view has another class, and the
    // quoted field name goes into that error. A failure stops binding at that field and leaves the
    // earlier fields already assigned.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAudBtMessage = Utils.findRequiredViewAsType(source, R.id.aud_bt_message, "field 'mAudBtMessage'", TextView.class);
    target.mAudBtFocus = Utils.findRequiredViewAsType(source, R.id.aud_bt_focus, "field 'mAudBtFocus'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mAudFansNumber = Utils.findRequiredViewAsType(source, R.id.aud_fans_number, "field 'mAudFansNumber'", TextView.class);
    target.mAudFans = Utils.findRequiredViewAsType(source, R.id.aud_fans, "field 'mAudFans'", LinearLayout.class);
    target.mAudCallNumber = Utils.findRequiredViewAsType(source, R.id.aud_call_number, "field 'mAudCallNumber'", TextView.class);
    target.mAudCall = Utils.findRequiredViewAsType(source, R.id.aud_call, "field 'mAudCall'", LinearLayout.class);
    target.mAudFocusNumber = Utils.findRequiredViewAsType(source, R.id.aud_focus_number, "field 'mAudFocusNumber'", TextView.class);
    target.mAudFocus = Utils.findRequiredViewAsType(source, R.id.aud_focus, "field 'mAudFocus'", LinearLayout.class);
    target.mAudPlayNumber = Utils.findRequiredViewAsType(source, R.id.aud_play_number, "field 'mAudPlayNumber'", TextView.class);
    target.mAudPlay = Utils.findRequiredViewAsType(source, R.id.aud_play, "field 'mAudPlay'", LinearLayout.class);
    target.mAudIdentity = Utils.findRequiredViewAsType(source, R.id.aud_identity, "field 'mAudIdentity'", TextView.class);
    target.mAud9Account = Utils.findRequiredViewAsType(source, R.id.aud_9_account, "field 'mAud9Account'", TextView.class);
    target.mAudLabel = Utils.findRequiredViewAsType(source, R.id.aud_label, "field 'mAudLabel'", TextView.class);
    target.mAudDetailsInfo = Utils.findRequiredViewAsType(source, R.id.aud_details_info, "field 'mAudDetailsInfo'", TextView.class);
    target.mAudSmartTab = Utils.findRequiredViewAsType(source, R.id.aud_smart_tab, "field 'mAudSmartTab'", SmartTabLayout.class);
    target.mAudViewPager = Utils.findRequiredViewAsType(source, R.id.aud_view_pager, "field 'mAudViewPager'", ViewPager.class);
    target.mAudScrollview = Utils.findRequiredViewAsType(source, R.id.aud_scrollview, "field 'mAudScrollview'", MyNestedScrollView.class);
    target.mAudIvImg = Utils.findRequiredViewAsType(source, R.id.aud_iv_img, "field 'mAudIvImg'", UserIconView.class);
    target.mAudAuthorName = Utils.findRequiredViewAsType(source, R.id.aud_author_name, "field 'mAudAuthorName'", TextView.class);
    target.mAudTvSign = Utils.findRequiredViewAsType(source, R.id.aud_tv_sign, "field 'mAudTvSign'", TextView.class);
    target.mAudTitle = Utils.findRequiredViewAsType(source, R.id.aud_title, "field 'mAudTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still has a reference to
    // work through.
    UserDetailsActivity target = this.target;
    // A second call fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so after unbind the activity no longer references any of these
    // views.
    target.mToolbar = null;
    target.mAudBtMessage = null;
    target.mAudBtFocus = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mAudFansNumber = null;
    target.mAudFans = null;
    target.mAudCallNumber = null;
    target.mAudCall = null;
    target.mAudFocusNumber = null;
    target.mAudFocus = null;
    target.mAudPlayNumber = null;
    target.mAudPlay = null;
    target.mAudIdentity = null;
    target.mAud9Account = null;
    target.mAudLabel = null;
    target.mAudDetailsInfo = null;
    target.mAudSmartTab = null;
    target.mAudViewPager = null;
    target.mAudScrollview = null;
    target.mAudIvImg = null;
    target.mAudAuthorName = null;
    target.mAudTvSign = null;
    target.mAudTitle = null;
  }
}
