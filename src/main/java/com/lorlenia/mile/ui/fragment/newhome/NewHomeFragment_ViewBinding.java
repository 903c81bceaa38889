/*
 * Connects NewHomeFragment's @BindView fields to views in the inflated layout: the constructor
 * finds each view by id and assigns it, and the lookup fails if the view is missing or of the
 * wrong type. unbind clears the fields again and can only be called once.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.WithHorizontalSwipeRefreshLayout;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings are already cleared.
   */
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.rlayout_content = Utils.findRequiredViewAsType(source, R.id.rlayout_content, "field 'rlayout_content'", RelativeLayout.class);
    target.srlayout_refresh = Utils.findRequiredViewAsType(source, R.id.srlayout_refresh, "field 'srlayout_refresh'", WithHorizontalSwipeRefreshLayout.class);
    target.rv_guess_like = Utils.findRequiredViewAsType(source, R.id.rv_guess_like, "field 'rv_guess_like'", RecyclerView.class);
    target.rlayout_search_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_search_bar, "field 'rlayout_search_bar'", RelativeLayout.class);
    target.rlayout_search = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'rlayout_search'", RelativeLayout.class);
    target.img_search_btn = Utils.findRequiredViewAsType(source, R.id.img_search_btn, "field 'img_search_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment drop its view references after its view is
    // gone.
    target.container = null;
    target.rlayout_content = null;
    target.srlayout_refresh = null;
    target.rv_guess_like = null;
    target.rlayout_search_bar = null;
    target.rlayout_search = null;
    target.img_search_btn = null;
  }
}
