/*
 * Binds HaveBeatsActivity's tab layout, pager and bought-beats button by id, using the window's
 * decor view when no source is given. unbind nulls those three fields and throws if called again
 * after the target has been cleared.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HaveBeatsActivity_ViewBinding implements Unbinder {
    private HaveBeatsActivity target;

    @UiThread
    public HaveBeatsActivity_ViewBinding(HaveBeatsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HaveBeatsActivity_ViewBinding(HaveBeatsActivity target,
                                         View source) {
        this.target = target;

        // Each lookup throws if the source lacks the id or the view is of another type; the quoted
        // field name goes into that message.
        target.mAhbSmartTab = Utils.findRequiredViewAsType(source, R.id.ahb_smart_tab, "field 'mAhbSmartTab'", SmartTabLayout.class);
        target.mAhvViewPager = Utils.findRequiredViewAsType(source, R.id.ahv_view_pager, "field 'mAhvViewPager'", ViewPager.class);
        target.mAhbBtBoughtBeats = Utils.findRequiredViewAsType(source, R.id.ahb_bt_bought_beats, "field 'mAhbBtBoughtBeats'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is cleared before the fields, so a repeated call fails the check
        // above.
        HaveBeatsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAhbSmartTab = null;
        target.mAhvViewPager = null;
        target.mAhbBtBoughtBeats = null;
    }
}
