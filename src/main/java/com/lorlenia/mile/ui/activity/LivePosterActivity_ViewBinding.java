/*
 * Binds each annotated view field of LivePosterActivity to the view with the matching id, and
 * nulls them all again on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument form searches any given root. findRequiredViewAsType requires
 * each id to be present with the stated type, and the quoted field name is used in its failure
 * message.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;

/**
 * Holds the activity only between construction and unbind; a null target means the bindings have
 * already been cleared.
 */
public class LivePosterActivity_ViewBinding implements Unbinder {
  private LivePosterActivity target;

  @UiThread
  public LivePosterActivity_ViewBinding(LivePosterActivity target) {
    // Uses the decor view as the root, so the activity's content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePosterActivity_ViewBinding(LivePosterActivity target, View source) {
    this.target = target;

    // Each lookup writes straight into the activity's package-visible field, which is why those
    // fields cannot be private.
    target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.img_live_poster = Utils.findRequiredViewAsType(source, R.id.img_live_poster, "field 'img_live_poster'", SelectableRoundedImageView.class);
    target.tv_live_title = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'tv_live_title'", TextView.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.tv_buy_number = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'tv_buy_number'", TextView.class);
    target.tv_count_down_day_tens = Utils.findRequiredViewAsType(source, R.id.tv_count_down_day_tens, "field 'tv_count_down_day_tens'", TextView.class);
    target.tv_count_down_day_digits = Utils.findRequiredViewAsType(source, R.id.tv_count_down_day_digits, "field 'tv_count_down_day_digits'", TextView.class);
    target.tv_day_unit = Utils.findRequiredViewAsType(source, R.id.tv_day_unit, "field 'tv_day_unit'", TextView.class);
    target.tv_count_down_hour_tens = Utils.findRequiredViewAsType(source, R.id.tv_count_down_hour_tens, "field 'tv_count_down_hour_tens'", TextView.class);
    target.tv_count_down_hour_digits = Utils.findRequiredViewAsType(source, R.id.tv_count_down_hour_digits, "field 'tv_count_down_hour_digits'", TextView.class);
    target.tv_hour_unit = Utils.findRequiredViewAsType(source, R.id.tv_hour_unit, "field 'tv_hour_unit'", TextView.class);
    target.tv_count_down_minute_tens = Utils.findRequiredViewAsType(source, R.id.tv_count_down_minute_tens, "field 'tv_count_down_minute_tens'", TextView.class);
    target.tv_count_down_minute_digits = Utils.findRequiredViewAsType(source, R.id.tv_count_down_minute_digits, "field 'tv_count_down_minute_digits'", TextView.class);
    target.tv_minute_unit = Utils.findRequiredViewAsType(source, R.id.tv_minute_unit, "field 'tv_minute_unit'", TextView.class);
    target.tv_entrance = Utils.findRequiredViewAsType(source, R.id.tv_entrance, "field 'tv_entrance'", TextView.class);
    target.llayout_content = Utils.findRequiredViewAsType(source, R.id.llayout_content, "field 'llayout_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePosterActivity target = this.target;
    // Calling unbind a second time throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null, which is why the countdown's onTick
    // checks tv_count_down_day_tens before updating any view.
    target.rlayout_title_bar = null;
    target.img_back = null;
    target.img_share = null;
    target.img_live_poster = null;
    target.tv_live_title = null;
    target.tv_live_time = null;
    target.tv_buy_number = null;
    target.tv_count_down_day_tens = null;
    target.tv_count_down_day_digits = null;
    target.tv_day_unit = null;
    target.tv_count_down_hour_tens = null;
    target.tv_count_down_hour_digits = null;
    target.tv_hour_unit = null;
    target.tv_count_down_minute_tens = null;
    target.tv_count_down_minute_digits = null;
    target.tv_minute_unit = null;
    target.tv_entrance = null;
    target.llayout_content = null;
  }
}
