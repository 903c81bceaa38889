/*
 * Binds CollectActivity's tab strip and pager fields to the views with those ids under a root
 * view, and clears them again in unbind; the one-argument constructor searches the window's decor
 * view.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;
        // Both lookups throw if the id is missing or the view is of another type.
        target.mSmartTab = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'mSmartTab'", SmartTabLayout.class);
        target.mAcViewPager = Utils.findRequiredViewAsType(source, R.id.ac_view_pager, "field 'mAcViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CollectActivity target = this.target;
        // target is nulled before the fields are cleared, so unbinding twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartTab = null;
        target.mAcViewPager = null;
    }
}
