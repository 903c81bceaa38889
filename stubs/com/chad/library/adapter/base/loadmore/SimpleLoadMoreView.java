// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleLoadMoreView: the default footer, built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING = View.generateViewId(), FAIL = View.generateViewId(), END = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context c = parent.getContext();
        FrameLayout f = new FrameLayout(c);
        int h = (int) (40 * c.getResources().getDisplayMetrics().density);
        f.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        ProgressBar p = new ProgressBar(c);
        p.setId(LOADING);
        f.addView(p, new FrameLayout.LayoutParams(h * 3 / 4, h * 3 / 4, Gravity.CENTER));
        f.addView(text(c, FAIL, "Load failed, tap to retry"), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        f.addView(text(c, END, "No more data"), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        return f;
    }

    /**
     * Page views carry ids from View.generateViewId, not resource ids from a bundled layout as in
     * the library.
     */
    private static TextView text(Context c, int id, String s) {
        TextView t = new TextView(c);
        t.setId(id);
        t.setText(s);
        t.setTextColor(0xFF999999); // a grey that reads on the app's dark pages (#1E1E1E) and dialogs (#2C2C2C)
        return t;
    }

    /**
     * getLayoutId gives 0 in this stub, unlike the library's SimpleLoadMoreView, which returns its
     * bundled layout resource; the footer exists only through the createView override.
     */
    @Override
    public int getLayoutId() { return 0; }

    @Override
    protected int getLoadingViewId() { return LOADING; }

    @Override
    protected int getLoadFailViewId() { return FAIL; }

    @Override
    protected int getLoadEndViewId() { return END; }
}
