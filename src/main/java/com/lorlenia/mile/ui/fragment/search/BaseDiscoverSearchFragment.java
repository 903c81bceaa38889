/*
 * Shows paged discover search results in a list, with the search run through the presenter made in
 * setPresenter. A parent calls searchAction with a keyword, which marks a search as pending.
 * searchNow starts that search only once an adapter is attached to mFbsRlv, so an early request is
 * retried from initData or onSupportVisible. The presenter answers through searchSuccess, which
 * replaces the list, and through loadMoreSuccess or loadMoreError, which extend the list or mark
 * the page as failed. Subclasses supply the adapter and the search type.
 */
package com.lorlenia.mile.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.base.BaseSearchFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.BaseDiscoverSearchContract;
import com.lorlenia.mile.ui.presenter.BaseDiscoverSearchPresenter;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.List;

public abstract class BaseDiscoverSearchFragment extends
        BaseSearchFragment<BaseDiscoverSearchContract.IBaseDiscoverSearchPresenter>
        implements BaseDiscoverSearchContract.IBaseDiscoverSearchView {

    private boolean needSearch;
    private String keyWord;
    private int styleId = -1;

    @Override
    public void searchAction(String name, boolean needSearch) {
        // The field is set true whatever the argument says; the argument only decides whether to
        // try now, so with false the search waits for the next initData or onSupportVisible.
        this.keyWord = name;
        this.needSearch = true;
        if (needSearch) {
            searchNow();
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        if (null != getArguments()) {
            // Stays -1 when there is no style_id argument; any other value makes initData search
            // even if no keyword was given.
            styleId = getArguments().getInt("style_id", -1);
        }
    }

    @Override
    protected BaseDiscoverSearchContract.IBaseDiscoverSearchPresenter setPresenter() {
        return new BaseDiscoverSearchPresenter(this);
    }

    @Override
    public void initData(BaseDiscoverSearchContract.IBaseDiscoverSearchPresenter presenter) {
        mFbsRlv.setAdapter(getAdapter());
        getAdapter().bindToRecyclerView(mFbsRlv);
        if (styleId != -1) {
            needSearch = true;
        }
        searchNow();
    }

    private void searchNow() {
        // Clearing the flag before calling the presenter keeps later visibility changes from
        // repeating the same search.
        if (needSearch && mFbsRlv.getAdapter() != null) {
            needSearch = false;
            getPresenter().search(keyWord);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        searchNow();
    }

    @Override
    protected void initListener() {
        getAdapter().setOnLoadMoreListener(() -> getPresenter().loadMore(), mFbsRlv);
    }

    @Override
    public void searchSuccess(List<SearchDiscoverInfo> searchInfos, int totalCount) {
        CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> adapter = getAdapter();
        adapter.setNewData(searchInfos);
        adapter.setEnableLoadMore(true);
        adapter.loadMoreChangeUI(totalCount);
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        ToastUtil.toastS(exception.getMessage());
        getAdapter().loadMoreFail();
    }

    @Override
    public void loadMoreSuccess(List<SearchDiscoverInfo> searchInfos, int totalCount) {
        CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> adapter = getAdapter();
        // An empty page ends paging instead of appending nothing.
        if (ListUtil.isEmpty(searchInfos)) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.getData().addAll(searchInfos);
        adapter.notifyDataSetChanged();
        adapter.loadMoreChangeUI(totalCount);
    }

    @Override
    public int getStyleId() {
        return styleId;
    }

    /**
     * Subclasses create the adapter once and return that same instance, since it is fetched
     * repeatedly here.
     */
    public abstract CustomBaseQuickAdapter<SearchDiscoverInfo, BaseViewHolder> getAdapter();

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
