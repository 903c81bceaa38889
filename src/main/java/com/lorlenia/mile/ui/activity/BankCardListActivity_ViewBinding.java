/*
 * Binds BankCardListActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each id under the source view, checks its type and assigns it, failing with
 * an exception if a required view is missing. The one-argument form uses the window's decor view
 * as the root, so the layout must already be set. unbind nulls every field and the held target.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;

public class BankCardListActivity_ViewBinding implements Unbinder {
    private BankCardListActivity target;

    @UiThread
    public BankCardListActivity_ViewBinding(BankCardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardListActivity_ViewBinding(BankCardListActivity target, View source) {
        this.target = target;

        target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_bank_card = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rv_bank_card'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BankCardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.rlayout_title_bar = null;
        target.img_back = null;
        target.tv_edit = null;
        target.srl_refresh = null;
        target.rv_bank_card = null;
    }
}
