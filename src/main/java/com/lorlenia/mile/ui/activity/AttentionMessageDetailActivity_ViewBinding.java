/*
 * Binds the title bar, author name text, back button and message list of an
 * AttentionMessageDetailActivity into its fields, and clears them on unbind. The activity uses the
 * name text in initView and the list in initData, so binding must come before those calls.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class AttentionMessageDetailActivity_ViewBinding implements Unbinder {
  private AttentionMessageDetailActivity target;

  @UiThread
  public AttentionMessageDetailActivity_ViewBinding(AttentionMessageDetailActivity target) {
    // With only the activity given, views are found under its window's decor view, which needs the
    // content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionMessageDetailActivity_ViewBinding(AttentionMessageDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, naming the quoted
    // field in the error.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.tv_attention_name = Utils.findRequiredViewAsType(source, R.id.tv_attention_name, "field 'tv_attention_name'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionMessageDetailActivity target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayout_title_bar = null;
    target.tv_attention_name = null;
    target.img_back = null;
    target.rv_detail = null;
  }
}
