/*
 * Assigns BeatMallActivity's title bar, back arrow, search text, cart icon, count label and list
 * fields by looking up each id under a source view and checking its type. A missing required view
 * makes construction throw. unbind sets every one of those fields back to null and drops the
 * target, so the activity holds no stale view references.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class BeatMallActivity_ViewBinding implements Unbinder {
    private BeatMallActivity target;

    @UiThread
    public BeatMallActivity_ViewBinding(BeatMallActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeatMallActivity_ViewBinding(BeatMallActivity target, View source) {
        this.target = target;

        target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.img_shopping_cart = Utils.findRequiredViewAsType(source, R.id.img_shopping_cart, "field 'img_shopping_cart'", ImageView.class);
        target.tv_merchandise_number = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_number, "field 'tv_merchandise_number'", TextView.class);
        target.rv_beats = Utils.findRequiredViewAsType(source, R.id.rv_beats, "field 'rv_beats'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BeatMallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared here, a repeat call fails at the check above rather than nulling the
        // fields twice.
        this.target = null;

        target.rlayout_title_bar = null;
        target.img_back = null;
        target.tv_search = null;
        target.img_shopping_cart = null;
        target.tv_merchandise_number = null;
        target.rv_beats = null;
    }
}
