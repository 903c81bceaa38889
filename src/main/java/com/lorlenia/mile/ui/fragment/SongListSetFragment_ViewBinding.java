/*
 * Binds SongListSetFragment's three views from the inflated layout by id, checking that each has
 * the expected type, and sets them back to null on unbind.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class SongListSetFragment_ViewBinding implements Unbinder {
  private SongListSetFragment target;

  @UiThread
  public SongListSetFragment_ViewBinding(SongListSetFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has another
    // type.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_song_list = Utils.findRequiredViewAsType(source, R.id.rv_song_list, "field 'rv_song_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListSetFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_song_list = null;
  }
}
