/*
 * Tells BaseQuickAdapter to use the view_bqa_load_more layout for its load-more footer, and which
 * child view in it to show for the loading, load-failed and load-ended states.
 */
package com.lorlenia.mile.ui.wedget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lorlenia.mile.R;

public class BaseQuickAdapterLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_bqa_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
