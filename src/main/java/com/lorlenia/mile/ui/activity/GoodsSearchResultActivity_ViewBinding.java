/*
 * Binds the search result screen's views. The constructor finds each required view by id in the
 * source view, casts it to the field's type and stores it in the activity; unbind clears those
 * fields again. Binding from the activity alone uses its window's decor view as the source. unbind
 * works once: a second call throws because the target reference was already cleared.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;

public class GoodsSearchResultActivity_ViewBinding implements Unbinder {
    private GoodsSearchResultActivity target;

    @UiThread
    public GoodsSearchResultActivity_ViewBinding(GoodsSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsSearchResultActivity_ViewBinding(GoodsSearchResultActivity target,
        View source) {
        this.target = target;

        // Each lookup throws if the source lacks the id or the view has another type; the quoted
        // text names the field in that message.
        target.clayout_search_bar = Utils.findRequiredViewAsType(source, R.id.clayout_search_bar, "field 'clayout_search_bar'", ConstraintLayout.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.img_clean = Utils.findRequiredViewAsType(source, R.id.img_clean, "field 'img_clean'", ImageView.class);
        target.view_empty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'view_empty'", MessageListEmptyView.class);
        target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSearchResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clayout_search_bar = null;
        target.tv_cancel = null;
        target.et_search = null;
        target.img_clean = null;
        target.view_empty = null;
        target.rv_goods = null;
    }
}
