/*
 * Lists beats search results through the shared discover search flow. The search type comes from
 * the type argument, 1 when absent, and is only returned by getSearchType. The adapter is built
 * from the host activity instead of from the type, and it is created on first request.
 */
package com.lorlenia.mile.ui.fragment.search;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.ui.adapter.SearchBeatsOrSongAdapter;
import com.lorlenia.mile.ui.contract.BaseDiscoverSearchContract;

/**
 * 搜索音频Beats
 */

public class SearchBeatsFragment extends BaseDiscoverSearchFragment {
    private SearchBeatsOrSongAdapter mSearchBeatsOrSong;
    private int type = 1;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        if (null != getArguments()) {
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    public void initData(BaseDiscoverSearchContract.IBaseDiscoverSearchPresenter presenter) {
        // Adds nothing to the base setup, which attaches the adapter and runs any pending search.
        super.initData(presenter);
    }

    @Override
    public CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> getAdapter() {
        if (mSearchBeatsOrSong == null) {
            mSearchBeatsOrSong = new SearchBeatsOrSongAdapter(R.layout.item_search_beats_or_song, null, mActivity);
        }
        return mSearchBeatsOrSong;
    }

    @Override
    public int getSearchType() {
        return type;
    }
}
