/*
 * Finds the activity's five views by id under the window's decor view and assigns them to its
 * fields. It also routes clicks on img_back and tv_read_mark to the activity's click(View). The
 * clicked view is passed along so that click can switch on its id. A debouncing listener ignores a
 * click that arrives right after another one. unbind clears the fields, then detaches both
 * listeners.
 */
package com.lorlenia.mile.ui.activity.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class ConversationListActivity_ViewBinding implements Unbinder {
  private ConversationListActivity target;

  /**
   * The raw views are kept so that unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View imgBackView;

  private View tvReadMarkView;

  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationListActivity_ViewBinding(ConversationListActivity target, View source) {
    this.target = target;

    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    View view;
    // findRequiredView returns the plain view for the listener, and castView checks that it is an
    // ImageView before storing it in the field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'click'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_mark, "field 'tv_read_mark' and method 'click'");
    target.tv_read_mark = Utils.castView(view, R.id.tv_read_mark, "field 'tv_read_mark'", TextView.class);
    tvReadMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.container_for_fragment = Utils.findRequiredViewAsType(source, R.id.container_for_fragment, "field 'container_for_fragment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.img_back = null;
    target.tv_title = null;
    target.tv_read_mark = null;
    target.container_for_fragment = null;

    // Removing the listeners drops the views' hold on the activity, which the anonymous listeners
    // keep through target.click.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvReadMarkView.setOnClickListener(null);
    tvReadMarkView = null;
  }
}
