/*
 * Runs a product search screen that switches between a search panel and a two-column result grid.
 * The search panel holds hot tags in a flow layout and a history list. Typing a keyword, tapping a
 * history row or tapping a hot tag all end in search(), which records the keyword, shows the
 * result layout and asks the presenter for results. The presenter answers through the view
 * callbacks below. Clearing the box switches back to the search panel and reloads history, and
 * tapping a product opens its detail page in WebActivity.
 */
package com.lorlenia.mile.ui.activity.shopping;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.simp.SimpTextWatcher;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.SearchHistoryAdapter;
import com.lorlenia.mile.ui.adapter.SearchTagAdapter;
import com.lorlenia.mile.ui.adapter.ShoppingListAdapter;
import com.lorlenia.mile.ui.contract.SearchShopContract;
import com.lorlenia.mile.ui.presenter.SearchShopPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 商品搜索：热门词与搜索历史，搜索结果分页列表，点击进入商品详情。
 */
public class SearchShopActivity extends BaseActivity<SearchShopContract.ISearchShopPresenter>
        implements SearchShopContract.ISearchShopView {

    private EditText mEtKey;
    private View mSearchLayout;
    private View mResultLayout;
    private TagFlowLayout mTagFlowLayout;
    private RecyclerView mRlv;
    private SearchHistoryAdapter mHistoryAdapter;
    private ShoppingListAdapter mAdapter;
    private SearchTagAdapter mHotTagAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_search_shop;
    }

    @Override
    protected SearchShopContract.ISearchShopPresenter setPresenter() {
        return new SearchShopPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mEtKey = findViewById(R.id.ass_et_key);
        mSearchLayout = findViewById(R.id.ass_search_layout);
        // The result panel is the view with id container; search() and the text watcher switch it
        // against mSearchLayout so that only one of the two is visible.
        mResultLayout = findViewById(R.id.container);
        mTagFlowLayout = findViewById(R.id.ass_tag_flow_layout);
        RecyclerView historyRlv = findViewById(R.id.ass_history_rlv);
        historyRlv.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with null data; rows arrive later through loadHistorySuccess and
        // searchSuccess.
        mHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, null);
        historyRlv.setAdapter(mHistoryAdapter);
        mRlv = findViewById(R.id.ass_rlv);
        mRlv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new ShoppingListAdapter(R.layout.item_shopping_list, null);
        // bindToRecyclerView gives the adapter the RecyclerView that load-more and
        // disableLoadMoreIfNotFullPage work on.
        mAdapter.bindToRecyclerView(mRlv);
    }

    @Override
    protected View setSuccessView() {
        return mRlv;
    }

    @Override
    protected void initData(SearchShopContract.ISearchShopPresenter presenter) {
        // Hot tags and history are requested independently at start; they arrive in
        // loadHotKeySuccess and loadHistorySuccess.
        presenter.loadData();
        presenter.loadHistoryList();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ass_bt_cancel).setOnClickListener(v -> finish());
        mEtKey.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled. An empty or whitespace-only keyword
            // returns true, so the action is consumed without searching; after a search, false is
            // returned and default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtils.isEmpty(getKeyWord())) {
                    return true;
                }
                search();
            }
            return false;
        });
        mEtKey.addTextChangedListener(new SimpTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getKeyWord trims, so deleting the text down to spaces also counts as empty.
                // Reloading history here picks up keywords that search() stored since the panel
                // was last shown.
                if (StringUtils.isEmpty(getKeyWord())) {
                    mResultLayout.setVisibility(View.GONE);
                    mSearchLayout.setVisibility(View.VISIBLE);
                    getPresenter().loadHistoryList();
                }
            }
        });
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // setKeyWord also fires the text watcher, but with a non-empty keyword the watcher
            // does nothing, so the search() that follows is what switches the panels.
            setKeyWord(mHistoryAdapter.getItem(position).keyWord);
            search();
        });
        mHistoryAdapter.setOnItemChildClickListener((adapter, view, position) ->
                getPresenter().deleteHistory(mHistoryAdapter.getItem(position)));
        mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // mHotTagAdapter is assigned only in loadHotKeySuccess, and tags appear in the flow
            // layout only after that, so it is set whenever this runs.
            setKeyWord(mHotTagAdapter.getItem(position).tag);
            search();
            return false;
        });
        // Later pages are requested with the box's current text and 2, while search() asks for the
        // first results with 0.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().search(getKeyWord(), 2), mRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail page only when ClickUtil.hasExecute() returns true; the numeric id
            // is passed as a string together with the goods name.
            if (ClickUtil.hasExecute()) {
                ShoppingInfo.GoodsSpuListEntity item = mAdapter.getItem(position);
                WebActivity.startShopDetails(this, String.valueOf(item.id), item.goodsName);
            }
        });
    }

    private String getKeyWord() {
        return mEtKey.getText().toString().trim();
    }

    private void setKeyWord(String keyWord) {
        mEtKey.setText(keyWord);
        // Moves the cursor to the end of the text, e.g. after "shoes" it sits at index 5.
        mEtKey.setSelection(keyWord.length());
    }

    private void search() {
        // The keyword is stored in history before the panels switch and results are requested, so
        // the next history reload already includes it.
        hideSoftInput();
        String keyWord = getKeyWord();
        getPresenter().insertKeyWord(keyWord);
        mSearchLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        getPresenter().search(keyWord, 0);
    }

    @Override
    public void loadHotKeySuccess(List<HotTag> hotList) {
        mHotTagAdapter = new SearchTagAdapter(hotList);
        mTagFlowLayout.setAdapter(mHotTagAdapter);
    }

    @Override
    public void loadHotKeyError(ApiHttpException e) {
    }

    @Override
    public void searchSuccess(List<ShoppingInfo.GoodsSpuListEntity> goodsSpuList) {
        // A new search replaces the grid. If the first page does not fill the screen, load-more is
        // turned off so the footer cannot trigger an extra request.
        mAdapter.setNewData(goodsSpuList);
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void loadMoreSuccess(List<ShoppingInfo.GoodsSpuListEntity> goodsSpuList) {
        // An empty page ends paging with loadMoreEnd; otherwise the rows are appended and the
        // footer is reset for the next page.
        if (ListUtil.isEmpty(goodsSpuList)) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(goodsSpuList);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // loadMoreFail keeps the current rows and leaves the footer in its failed state, so paging
        // can be retried.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadHistorySuccess(List<SearchHistory> searchHistoryList) {
        mHistoryAdapter.setNewData(searchHistoryList);
    }

    @Override
    public void deleteSuccess() {
        // The deleted row is not removed locally; the whole history list is fetched again.
        getPresenter().loadHistoryList();
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
