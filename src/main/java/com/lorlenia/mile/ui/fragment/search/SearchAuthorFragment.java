/*
 * Lists author search results through the shared discover search flow; the search type comes from
 * the type argument, 4 when absent, and is both returned by getSearchType and passed to the
 * adapter.
 */
package com.lorlenia.mile.ui.fragment.search;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.ui.adapter.SearchAuthorAdapter;

/**
 * 音频作者,搜索作者
 */

public class SearchAuthorFragment extends BaseDiscoverSearchFragment {
    private SearchAuthorAdapter mSearchAuthorAdapter;
    private int type = 4;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        if (null != getArguments()) {
            type = getArguments().getInt("type", 4);
        }
    }

    @Override
    public CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> getAdapter() {
        if (mSearchAuthorAdapter == null) {
            // The adapter keeps the type it was built with, so later changes to type do not reach
            // it.
            mSearchAuthorAdapter = new SearchAuthorAdapter(R.layout.item_search_author, null, type);
        }
        return mSearchAuthorAdapter;
    }

    @Override
    public int getSearchType() {
        return type;
    }
}
