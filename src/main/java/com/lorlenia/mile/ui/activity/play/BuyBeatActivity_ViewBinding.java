/*
 * Connects BuyBeatActivity's four @BindView fields to their views and clears them again on unbind,
 * as the ButterKnife Unbinder contract expects.
 */
package com.lorlenia.mile.ui.activity.play;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.BeatBuyInfoItem;

public class BuyBeatActivity_ViewBinding implements Unbinder {
  private BuyBeatActivity target;

  @UiThread
  public BuyBeatActivity_ViewBinding(BuyBeatActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBeatActivity_ViewBinding(BuyBeatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.img_down_arrow = Utils.findRequiredViewAsType(source, R.id.img_down_arrow, "field 'img_down_arrow'", ImageView.class);
    target.bi_item1 = Utils.findRequiredViewAsType(source, R.id.bi_item1, "field 'bi_item1'", BeatBuyInfoItem.class);
    target.bi_item2 = Utils.findRequiredViewAsType(source, R.id.bi_item2, "field 'bi_item2'", BeatBuyInfoItem.class);
    target.bi_item3 = Utils.findRequiredViewAsType(source, R.id.bi_item3, "field 'bi_item3'", BeatBuyInfoItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBeatActivity target = this.target;
    // Nulling target before the fields makes a second unbind fail instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_down_arrow = null;
    target.bi_item1 = null;
    target.bi_item2 = null;
    target.bi_item3 = null;
  }
}
