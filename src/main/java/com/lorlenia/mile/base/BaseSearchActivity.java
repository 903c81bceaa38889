/*
 * Base search screen that shows history and hot tags while the box is empty and a subclass's
 * result view after a search. BaseSearchPresenter loads, stores and deletes history and fetches
 * hot keys, reporting back through loadHistorySuccess, deleteSuccess and loadHotKeySuccess. A
 * search starts from the keyboard's search action, a history item or a hot tag. Each path goes
 * through search(), which saves the keyword, shows getSearchResultContentView in the container and
 * then calls searchAction. Emptying the box, by typing or by pressing back, brings back the
 * history layout and reloads it.
 */
package com.lorlenia.mile.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.simp.SimpTextWatcher;
import com.lorlenia.mile.ui.adapter.SearchHistoryAdapter;
import com.lorlenia.mile.ui.adapter.SearchTagAdapter;
import com.lorlenia.mile.ui.contract.BaseSearchContract;
import com.lorlenia.mile.ui.presenter.BaseSearchPresenter;
import com.lorlenia.mile.ui.wedget.ClearableEditText;
import com.lorlenia.mile.utils.ListUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 搜索页面基类
 */

public abstract class BaseSearchActivity extends BaseActivity<BaseSearchContract.IBaseSearchPresenter> implements BaseSearchContract.IBaseSearchView {

    @BindView(R.id.bs_tag_flow_layout) TagFlowLayout mBsTagFlowLayout;
    @BindView(R.id.bs_container) FrameLayout mBsContainer;
    @BindView(R.id.bs_et_key) protected ClearableEditText mBsEtKey;
    @BindView(R.id.bs_bt_cancel) TextView mBsBtCancel;
    @BindView(R.id.bs_history_rlv) RecyclerView mBsHistoryRlv;
    @BindView(R.id.bs_search_layout) LinearLayout mBsSearchLayout;
    @BindView(R.id.bs_history_search_layout) LinearLayout mBsHistorySearchLayout;
    @BindView(R.id.bs_hot_search_layout) LinearLayout mBsHotSearchLayout;
    /**
     * Null until loadHotKeySuccess runs. The tag click listener reads it.
     */
    private SearchTagAdapter mHotTagAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * A "clear all" footer for the history list. It is attached only while the list has items.
     */
    private TextView mFooterClearView;

    @Override
    protected BaseSearchContract.IBaseSearchPresenter setPresenter() {
        return new BaseSearchPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mBsHistoryRlv.setLayoutManager(new LinearLayoutManager(this));
        mFooterClearView = (TextView) View.inflate(this, R.layout.footer_hot_search_clear, null);
        // The window starts with the keyboard hidden, and the posted call then opens it for the
        // search box once the window is showing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getDecorView().post(() -> showSoftInput(mBsEtKey));
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity closes.
        hideSoftInput(mBsEtKey);
        super.finish();
    }

    @Override
    protected void initData(BaseSearchContract.IBaseSearchPresenter presenter) {
        // Starts with no data. loadHistorySuccess fills the list.
        mHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, null);
        mBsHistoryRlv.setAdapter(mHistoryAdapter);

        getPresenter().loadHistoryList();
        getPresenter().getHotKeyList();
    }

    @Override
    protected void initListener() {
        // A child click, such as an item's delete control, deletes that entry. deleteSuccess then
        // reloads the list.
        mHistoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SearchHistory item = mHistoryAdapter.getItem(position);
            getPresenter().deleteHistory(item);
        });
        mBsEtKey.setOnEditorActionListener((v, actionId, event) -> {
            // An empty keyword consumes the search action so nothing happens. After a real search,
            // false is returned and the IME's default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtils.isEmpty(getKeyWord())) {
                    return true;
                }
                search();
            }
            return false;
        });
        mBsBtCancel.setOnClickListener(v -> finish());
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchHistory item = mHistoryAdapter.getItem(position);
            if(item == null) {
                return;
            }
            setKeyWord(item.keyWord);
            search();
        });
        mFooterClearView.setOnClickListener(v -> {
            // Reloading after the clear makes loadHistorySuccess hide the history section and
            // remove the footer once the list is empty.
            getPresenter().clearAllHistory();
            getPresenter().loadHistoryList();
        });
        mBsTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            HotTag hotTag = mHotTagAdapter.getItem(position);
            setKeyWord(hotTag.tag);
            search();
            return false;
        });
        mBsEtKey.addTextChangedListener(new SimpTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the box changes the view. Typing a keyword does not show results
                // until search() runs.
                if (StringUtils.isEmpty(getKeyWord())) {
                    updateContentView();
                }
            }
        });
    }

    private void setKeyWord(String keyword) {
        mBsEtKey.setText(keyword);
        // Puts the cursor at the end. The keyword must not be null, since length() is called on
        // it.
        mBsEtKey.setSelection(keyword.length());
    }

    private void search() {
        // The keyword is saved and the result view is placed before searchAction runs, so the
        // subclass searches with its view already in place.
        hideSoftInput();
        String keyword = getKeyWord();
        getPresenter().insertKeyWord(keyword);
        updateContentView();

        LogUtils.i("search >> " + keyword);
        searchAction(keyword);
    }

    private void updateContentView() {
        if (StringUtils.isEmpty(getKeyWord())) {
            mBsContainer.removeAllViews();
            mBsContainer.addView(mBsSearchLayout);
            getPresenter().loadHistoryList();
        } else {
            View searchContentView = getSearchResultContentView();
            // The container is emptied before adding, so a result view returned again on a later
            // search is detached and can be added back without error.
            mBsContainer.removeAllViews();
            mBsContainer.addView(searchContentView);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back with text only clears the box, which returns to the history layout through the text
        // watcher. A second back leaves the screen.
        if (StringUtils.isEmpty(getKeyWord())) {
            super.onBackPressedSupport();
        } else {
            mBsEtKey.setText("");
        }
    }

    private String getKeyWord() {
        // The text is trimmed, so whitespace such as "  " counts as empty and never starts a
        // search.
        return mBsEtKey.getText().toString().trim();
    }

    public abstract void searchAction(String keyword);

    public abstract View getSearchResultContentView();

    @Override
    public void loadHistorySuccess(List<SearchHistory> historyList) {
        // The history section is hidden when the list is null or empty.
        mBsHistorySearchLayout.setVisibility(ListUtil.isEmpty(historyList) ? View.GONE : View.VISIBLE);
        mHistoryAdapter.setNewData(historyList);
        if (ListUtil.isEmpty(mHistoryAdapter.getData())) {
            // The footer count check keeps the clear footer from being added twice or removed when
            // it is absent.
            if(mHistoryAdapter.getFooterLayoutCount() > 0) {
                mHistoryAdapter.removeFooterView(mFooterClearView);
            }
        } else {
            if(mHistoryAdapter.getFooterLayoutCount() <= 0) {
                mHistoryAdapter.addFooterView(mFooterClearView);
            }
        }
    }

    @Override
    public void deleteSuccess() {
        getPresenter().loadHistoryList();
    }

    @Override
    public void loadHotKeySuccess(ArrayList<HotTag> tagList) {
        // Each result builds a new adapter that replaces the old tag list.
        mHotTagAdapter = new SearchTagAdapter(tagList);
        mBsTagFlowLayout.setAdapter(mHotTagAdapter);
    }
}
