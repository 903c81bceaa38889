/*
 * Fills SongListByStyleActivity's title bar, tab strip and view pager fields. It looks up the
 * views with ids aslbs_title, aslbs_smart_tab and aslbs_view_pager as required views of the
 * matching types. The one-argument constructor searches the activity's decor view. unbind nulls
 * the three fields and the target, and calling unbind again throws IllegalStateException.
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

public class SongListByStyleActivity_ViewBinding implements Unbinder {
    private SongListByStyleActivity target;

    @UiThread
    public SongListByStyleActivity_ViewBinding(SongListByStyleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SongListByStyleActivity_ViewBinding(SongListByStyleActivity target, View source) {
        this.target = target;

        target.mAslbsSmartTab = Utils.findRequiredViewAsType(source, R.id.aslbs_smart_tab,
                "field 'mAslbsSmartTab'", SmartTabLayout.class);
        target.mAslbsViewPager = Utils.findRequiredViewAsType(source, R.id.aslbs_view_pager,
                "field 'mAslbsViewPager'", CustomViewPager.class);
        target.mAslbsTitle = Utils.findRequiredViewAsType(source, R.id.aslbs_title, "field 'mAslbsTitle'",
                TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongListByStyleActivity target = this.target;
        // target also marks whether the views are bound: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAslbsSmartTab = null;
        target.mAslbsViewPager = null;
        target.mAslbsTitle = null;
    }
}
