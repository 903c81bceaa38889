/*
 * Butter Knife binding for ViewPagerPlayActivity. The constructor looks up lvp_play by id, checks
 * that it is a LoopViewPager and stores it in the activity's field, and unbind clears that field
 * again. unbind may run only once, because a second call throws IllegalStateException.
 */
package com.lorlenia.mile.ui.activity.play;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.viewPager.LoopViewPager;

public class ViewPagerPlayActivity_ViewBinding implements Unbinder {
  private ViewPagerPlayActivity target;

  @UiThread
  public ViewPagerPlayActivity_ViewBinding(ViewPagerPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPagerPlayActivity_ViewBinding(ViewPagerPlayActivity target, View source) {
    this.target = target;

    target.lvp_play = Utils.findRequiredViewAsType(source, R.id.lvp_play, "field 'lvp_play'", LoopViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvp_play = null;
  }
}
