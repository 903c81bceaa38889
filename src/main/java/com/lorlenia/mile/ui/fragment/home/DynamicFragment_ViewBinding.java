/*
 * Finds the six views of DynamicFragment by id in the inflated layout, assigns them to its bound
 * fields, and nulls those fields on unbind so the fragment stops holding the views.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.CustomGifImageView;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.DragFloatActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the view is absent or of another type, so the layout must
    // supply all six ids with matching classes.
    target.mDfSmartTab = Utils.findRequiredViewAsType(source, R.id.df_smart_tab, "field 'mDfSmartTab'", SmartTabLayout.class);
    target.mDfViewPager = Utils.findRequiredViewAsType(source, R.id.df_view_pager, "field 'mDfViewPager'", CustomViewPager.class);
    target.mFdPlayList = Utils.findRequiredViewAsType(source, R.id.fd_play_list, "field 'mFdPlayList'", CustomGifImageView.class);
    target.mFdBtSearch = Utils.findRequiredViewAsType(source, R.id.fd_bt_search, "field 'mFdBtSearch'", ImageView.class);
    target.mFrBt8Tv = Utils.findRequiredViewAsType(source, R.id.fr_bt_8_tv, "field 'mFrBt8Tv'", DragFloatActionButton.class);
    target.mDfTvNew = Utils.findRequiredViewAsType(source, R.id.df_tv_new, "field 'mDfTvNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // Target is read and cleared before the fields are nulled, so a second unbind throws instead
    // of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDfSmartTab = null;
    target.mDfViewPager = null;
    target.mFdPlayList = null;
    target.mFdBtSearch = null;
    target.mFrBt8Tv = null;
    target.mDfTvNew = null;
  }
}
