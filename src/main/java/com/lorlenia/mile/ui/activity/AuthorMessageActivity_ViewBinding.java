/*
 * Binds the title bar, the list and the refresh layout of AuthorMessageActivity to its fields, and
 * clears them again. The one-argument constructor searches the window's decor view. Each lookup is
 * required, so a missing id or a view of another type fails when the binding is built. unbind may
 * be called once; a second call throws.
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
import com.lorlenia.mile.ui.wedget.TitleBar;

public class AuthorMessageActivity_ViewBinding implements Unbinder {
  private AuthorMessageActivity target;

  @UiThread
  public AuthorMessageActivity_ViewBinding(AuthorMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorMessageActivity_ViewBinding(AuthorMessageActivity target, View source) {
    this.target = target;

    target.mAamTitle = Utils.findRequiredViewAsType(source, R.id.aam_title, "field 'mAamTitle'", TitleBar.class);
    target.mAamRlv = Utils.findRequiredViewAsType(source, R.id.aam_rlv, "field 'mAamRlv'", RecyclerView.class);
    target.mAamFreshLayout = Utils.findRequiredViewAsType(source, R.id.aam_fresh_layout, "field 'mAamFreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorMessageActivity target = this.target;
    // Nulling target before the fields are cleared is what makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.mAamTitle = null;
    target.mAamRlv = null;
    target.mAamFreshLayout = null;
  }
}
