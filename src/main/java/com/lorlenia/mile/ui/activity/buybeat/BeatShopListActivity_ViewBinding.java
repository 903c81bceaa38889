/*
 * ButterKnife view binding for BeatShopListActivity, which looks up every required view by id in
 * the source view and assigns it to the activity's fields. unbind clears the same fields and
 * throws if it is called a second time.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.TitleBar;

public class BeatShopListActivity_ViewBinding implements Unbinder {
  private BeatShopListActivity target;

  @UiThread
  public BeatShopListActivity_ViewBinding(BeatShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeatShopListActivity_ViewBinding(BeatShopListActivity target, View source) {
    this.target = target;

    target.mAbblTitle = Utils.findRequiredViewAsType(source, R.id.abbl_title, "field 'mAbblTitle'", TitleBar.class);
    target.mAbblAuthorRlv = Utils.findRequiredViewAsType(source, R.id.abbl_author_rlv, "field 'mAbblAuthorRlv'", RecyclerView.class);
    target.mAbblBeatRlv = Utils.findRequiredViewAsType(source, R.id.abbl_beat_rlv, "field 'mAbblBeatRlv'", RecyclerView.class);
    target.mAbblBtCopyright = Utils.findRequiredViewAsType(source, R.id.abbl_bt_copyright, "field 'mAbblBtCopyright'", TextView.class);
    target.mAbblBtStyle = Utils.findRequiredViewAsType(source, R.id.abbl_bt_style, "field 'mAbblBtStyle'", TextView.class);
    target.mAbblBtMoneyType = Utils.findRequiredViewAsType(source, R.id.abbl_bt_money_type, "field 'mAbblBtMoneyType'", TextView.class);
    target.mAbblBtPrice = Utils.findRequiredViewAsType(source, R.id.abbl_bt_price, "field 'mAbblBtPrice'", TextView.class);
    target.mAbblLayoutFilter = Utils.findRequiredViewAsType(source, R.id.abbl_layout_filter, "field 'mAbblLayoutFilter'", LinearLayout.class);
    target.mAbblTvCarCount = Utils.findRequiredViewAsType(source, R.id.abbl_tv_car_count, "field 'mAbblTvCarCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeatShopListActivity target = this.target;
    // The target is cleared below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbblTitle = null;
    target.mAbblAuthorRlv = null;
    target.mAbblBeatRlv = null;
    target.mAbblBtCopyright = null;
    target.mAbblBtStyle = null;
    target.mAbblBtMoneyType = null;
    target.mAbblBtPrice = null;
    target.mAbblLayoutFilter = null;
    target.mAbblTvCarCount = null;
  }
}
