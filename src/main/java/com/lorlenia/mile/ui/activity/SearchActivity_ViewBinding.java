/*
 * Connects each view field of SearchActivity to the view with the same id under a source view, and
 * later sets those fields back to null. The constructor looks up fifteen views in turn, and unbind
 * clears the same fields, so a field's view can be used only between the two calls. Each lookup
 * throws if the id is missing or the view has a different type, so the activity's layout has to
 * contain every one of these ids.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The window's decor view is the root that is searched, so this constructor must run after the
    // activity's content view is set, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // The target is stored first so that unbind can tell whether this binding is still active.
    this.target = target;

    target.clayout_search_bar = Utils.findRequiredViewAsType(source, R.id.clayout_search_bar, "field 'clayout_search_bar'", ConstraintLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The field is typed as TextView, so any TextView subclass with this id in the layout passes
    // the type check.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", TextView.class);
    target.img_clean = Utils.findRequiredViewAsType(source, R.id.img_clean, "field 'img_clean'", ImageView.class);
    target.rlayout_search = Utils.findRequiredViewAsType(source, R.id.rlayout_search, "field 'rlayout_search'", RelativeLayout.class);
    target.rlayout_module_history = Utils.findRequiredViewAsType(source, R.id.rlayout_module_history, "field 'rlayout_module_history'", RelativeLayout.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.rlayout_module_hot_search = Utils.findRequiredViewAsType(source, R.id.rlayout_module_hot_search, "field 'rlayout_module_hot_search'", RelativeLayout.class);
    target.rv_hot_search = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rv_hot_search'", RecyclerView.class);
    target.rlayout_module_recommend_search = Utils.findRequiredViewAsType(source, R.id.rlayout_module_recommend_search, "field 'rlayout_module_recommend_search'", RelativeLayout.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.rlayout_search_list = Utils.findRequiredViewAsType(source, R.id.rlayout_search_list, "field 'rlayout_search_list'", RelativeLayout.class);
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The stored target is cleared before the fields are, so calling unbind a second time throws
    // here and does nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so that the activity no longer holds its views once the bindings are
    // cleared.
    target.clayout_search_bar = null;
    target.img_back = null;
    target.tv_cancel = null;
    target.et_search = null;
    target.img_clean = null;
    target.rlayout_search = null;
    target.rlayout_module_history = null;
    target.img_delete = null;
    target.rv_history = null;
    target.rlayout_module_hot_search = null;
    target.rv_hot_search = null;
    target.rlayout_module_recommend_search = null;
    target.rv_recommend = null;
    target.rlayout_search_list = null;
    target.rv_search_list = null;
  }
}
