/*
 * Binds the three @BindView fields of FolderSongListFragment to views found by id under the given
 * root, failing at once if one is missing or of another type. unbind nulls the fields again and
 * throws if called a second time.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class FolderSongListFragment_ViewBinding implements Unbinder {
  private FolderSongListFragment target;

  @UiThread
  public FolderSongListFragment_ViewBinding(FolderSongListFragment target, View source) {
    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderSongListFragment target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.view_empty = null;
    target.rv_list = null;
  }
}
