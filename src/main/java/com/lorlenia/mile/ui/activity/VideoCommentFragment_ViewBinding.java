/*
 * Binds four view fields of a VideoCommentFragment from a root view the caller passes in, and
 * clears them in unbind. With no one-argument constructor, source must be the fragment's inflated
 * view. A missing id or wrong type throws while binding, and a second unbind throws
 * IllegalStateException.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class VideoCommentFragment_ViewBinding implements Unbinder {
  private VideoCommentFragment target;

  @UiThread
  public VideoCommentFragment_ViewBinding(VideoCommentFragment target, View source) {
    this.target = target;

    // The id and field name are used as they stand; the quoted description is only for error
    // messages.
    target.rlayout_commnet = Utils.findRequiredViewAsType(source, R.id.rlayout_commnet, "field 'rlayout_commnet'", RelativeLayout.class);
    target.tv_submit_comment = Utils.findRequiredViewAsType(source, R.id.tv_submit_comment, "field 'tv_submit_comment'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.elv_comment = Utils.findRequiredViewAsType(source, R.id.elv_comment, "field 'elv_comment'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.rlayout_commnet = null;
    target.tv_submit_comment = null;
    target.et_comment = null;
    target.elv_comment = null;
  }
}
