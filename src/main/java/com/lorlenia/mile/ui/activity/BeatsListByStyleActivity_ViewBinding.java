/*
 * Binds BeatsListByStyleActivity's title bar, tab strip and pager fields to the views in its
 * layout. Each one is found by id under the source view and type-checked, and construction throws
 * if any is missing. unbind nulls the three fields and the target; a second call throws.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.CustomViewPager;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BeatsListByStyleActivity_ViewBinding implements Unbinder {
    private BeatsListByStyleActivity target;

    @UiThread
    public BeatsListByStyleActivity_ViewBinding(BeatsListByStyleActivity target) {
        // The window's decor view is the lookup root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeatsListByStyleActivity_ViewBinding(BeatsListByStyleActivity target, View source) {
        this.target = target;

        target.mAblbsTitle = Utils.findRequiredViewAsType(source, R.id.ablbs_title, "field 'mAblbsTitle'", TitleBar.class);
        target.mAblbsSmartTab = Utils.findRequiredViewAsType(source, R.id.ablbs_smart_tab, "field 'mAblbsSmartTab'", SmartTabLayout.class);
        target.mAblbsViewPager = Utils.findRequiredViewAsType(source, R.id.ablbs_view_pager, "field 'mAblbsViewPager'", CustomViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BeatsListByStyleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAblbsTitle = null;
        target.mAblbsSmartTab = null;
        target.mAblbsViewPager = null;
    }
}
