/*
 * Looks up the activity's title bar, record list and content layout by id and assigns them to its
 * fields, then clears those fields again in unbind. Each lookup throws if its view is missing or
 * has the wrong type.
 */
package com.lorlenia.mile.ui.activity.coin;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    target.mAwrTitle = Utils.findRequiredViewAsType(source, R.id.awr_title, "field 'mAwrTitle'", TitleBar.class);
    target.mAwrRlv = Utils.findRequiredViewAsType(source, R.id.awr_rlv, "field 'mAwrRlv'", RecyclerView.class);
    target.mWraSuccessView = Utils.findRequiredViewAsType(source, R.id.wra_success_view, "field 'mWraSuccessView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // unbind may run only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAwrTitle = null;
    target.mAwrRlv = null;
    target.mWraSuccessView = null;
  }
}
