/*
 * Binds the fragment's view_empty and rv_content fields to the views with those ids in the given
 * root view. Binding fails if either view is missing or has the wrong type. unbind later clears
 * both fields.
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

public class ProductionSearchResultFragment_ViewBinding implements Unbinder {
  private ProductionSearchResultFragment target;

  @UiThread
  public ProductionSearchResultFragment_ViewBinding(ProductionSearchResultFragment target,
      View source) {
    this.target = target;

    target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionSearchResultFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_empty = null;
    target.rv_content = null;
  }
}
