/*
 * Binds the fragment's empty view and result list by their IDs, failing if either is missing or of
 * the wrong type; unbind clears both fields again.
 */
package com.lorlenia.mile.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class SearchMusicResultFragment_ViewBinding implements Unbinder {
  private SearchMusicResultFragment target;

  @UiThread
  public SearchMusicResultFragment_ViewBinding(SearchMusicResultFragment target, View source) {
    this.target = target;

    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicResultFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_empty = null;
    target.rv_content = null;
  }
}
