/*
 * Lists song list search results through the shared discover search flow, with an adapter created
 * on first request and reused after that.
 */
package com.lorlenia.mile.ui.fragment.search;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.ui.adapter.SearchSongListAdapter;

/**
 * 搜索歌单
 */

public class SearchSongListFragment extends BaseDiscoverSearchFragment {
    private SearchSongListAdapter mSearchSongListAdapter;

    @Override
    public CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> getAdapter() {
        if (mSearchSongListAdapter == null) {
            mSearchSongListAdapter = new SearchSongListAdapter(R.layout.item_search_song_list, null);
        }
        return mSearchSongListAdapter;
    }

    @Override
    public int getSearchType() {
        // Fixed at 3; unlike the other subclasses, this one reads no type argument.
        return 3;
    }

}
