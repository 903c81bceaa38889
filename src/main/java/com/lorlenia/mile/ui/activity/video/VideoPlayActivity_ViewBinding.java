/*
 * Butter Knife view binding for VideoPlayActivity. The constructor finds ten views by id under a
 * root view and assigns each one to its activity field: the title bar, comment list, option bar,
 * comment and action buttons, placeholder, view stub and content layout. unbind clears all ten
 * fields.
 */
package com.lorlenia.mile.ui.activity.video;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.mAvpTitleView = Utils.findRequiredViewAsType(source, R.id.avp_title_view, "field 'mAvpTitleView'", TitleBar.class);
    target.mAvpRlv = Utils.findRequiredViewAsType(source, R.id.avp_rlv, "field 'mAvpRlv'", RecyclerView.class);
    target.mAvpLayoutOption = Utils.findRequiredViewAsType(source, R.id.avp_layout_option, "field 'mAvpLayoutOption'", LinearLayout.class);
    target.mAvpBtSendComment = Utils.findRequiredViewAsType(source, R.id.avp_bt_send_comment, "field 'mAvpBtSendComment'", TextView.class);
    target.mAvpPlaceHolderView = Utils.findRequiredViewAsType(source, R.id.avp_place_holder_view, "field 'mAvpPlaceHolderView'", RelativeLayout.class);
    // This binds the ViewStub itself. Once the stub is inflated it is removed from the hierarchy,
    // so this field never points to the inflated layout.
    target.mAvpViewStub = Utils.findRequiredViewAsType(source, R.id.avp_view_stub, "field 'mAvpViewStub'", ViewStub.class);
    target.mAvpSuccessView = Utils.findRequiredViewAsType(source, R.id.avp_success_view, "field 'mAvpSuccessView'", LinearLayout.class);
    target.mAvpBtCallOrUnCall = Utils.findRequiredViewAsType(source, R.id.avp_bt_call_or_un_call, "field 'mAvpBtCallOrUnCall'", TextView.class);
    target.mAvpBtComment = Utils.findRequiredViewAsType(source, R.id.avp_bt_comment, "field 'mAvpBtComment'", TextView.class);
    target.mAvpBtShare = Utils.findRequiredViewAsType(source, R.id.avp_bt_share, "field 'mAvpBtShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Unbinding twice throws instead of silently clearing twice. Dropping target first releases
    // the activity from this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound.
    target.mAvpTitleView = null;
    target.mAvpRlv = null;
    target.mAvpLayoutOption = null;
    target.mAvpBtSendComment = null;
    target.mAvpPlaceHolderView = null;
    target.mAvpViewStub = null;
    target.mAvpSuccessView = null;
    target.mAvpBtCallOrUnCall = null;
    target.mAvpBtComment = null;
    target.mAvpBtShare = null;
  }
}
