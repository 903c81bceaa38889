/*
 * Search entry screen showing stored history chips, a two-row hot-key grid, a ranked
 * recommendation list, and a live match list under the field while typing. Each list field is
 * shared with its adapter, so the view callbacks mutate the field in place and then call
 * notifyDataSetChanged. initData asks the presenter for history and hot keys, and the debounced
 * text stream asks it for matches. Results come back through loadHistorySuccess,
 * loadHotKeySuccess, getSearchMatchSuccess, insertKeyWordSuccess and deleteHistorySuccess. Every
 * way of starting a search builds a SearchParameterBean and opens SearchResultActivity.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.HotSearchListBean;
import com.lorlenia.mile.entity.SearchMatchBean;
import com.lorlenia.mile.entity.SearchParameterBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.SearchContract;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.presenter.SearchPresenter;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.SoftKeyBoardListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseAutoAdapterActivity<SearchPresenter> implements SearchContract.IBaseSearchView {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.img_clean)
    ImageView img_clean;
    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.rlayout_module_history)
    RelativeLayout rlayout_module_history;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.clayout_search_bar)
    ConstraintLayout clayout_search_bar;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    /**
     * The same instance is handed to historyAdapter, so it must be cleared and refilled in place,
     * never reassigned.
     */
    private ArrayList<SearchHistory> historyList = new ArrayList<>();
    private ArrayList<HotSearchListBean.HotSearchBean> hotSearchList = new ArrayList<>();
    private ArrayList<HotSearchListBean.HotSearchBean> recommendList = new ArrayList<>();
    /**
     * After a successful match its first element is always topBean, followed by the server
     * matches.
     */
    private ArrayList<SearchMatchBean> matchList = new ArrayList<>();
    private RecommendSearchAdapter recommendAdapter;
    private HotSearchAdapter hotSearchAdapter;
    private HistoryAdapter historyAdapter;
    @BindView(R.id.rv_hot_search)
    RecyclerView rv_hot_search;
    @BindView(R.id.rlayout_module_hot_search)
    RelativeLayout rlayout_module_hot_search;
    @BindView(R.id.rlayout_module_recommend_search)
    RelativeLayout rlayout_module_recommend_search;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @BindView(R.id.rv_search_list)
    RecyclerView rv_search_list;
    @BindView(R.id.rlayout_search_list)
    RelativeLayout rlayout_search_list;
    @BindView(R.id.rlayout_search)
    RelativeLayout rlayout_search;
    private SearchMatchAdapter matchAdapter;
    /**
     * One reused row with isTop set, shown first as "搜索“keyword”". getSearchMatchSuccess
     * overwrites its content on each result.
     */
    private SearchMatchBean topBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected ViewGroup getTitleView() {
        return clayout_search_bar;
    }

    @Override
    protected SearchPresenter setPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        super.initView();
        initStateBar();
        // Each adapter receives the list field itself, so later changes to the field show after a
        // notify. initListener attaches listeners to these adapters, so this method must run
        // before it.
        historyAdapter = new HistoryAdapter(historyList);
        //设置间隔器
        RecyclerViewSpacesItemDecoration mItemDecoration = new RecyclerViewSpacesItemDecoration()
                .setLeftSpaces((int) DensityUtils.pt2Px(null, 8))
                .setRightSpaces((int) DensityUtils.pt2Px(null, 8))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(null, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(null, 32));
        // History chips get 8pt on each side, and the first and last chips get 32pt on their outer
        // edge.
        rv_history.addItemDecoration(mItemDecoration);
        rv_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_history.setAdapter(historyAdapter);

        hotSearchAdapter = new HotSearchAdapter(hotSearchList);
        //设置间隔器
        MulitRecyclerViewSpacesItemDecoration mItemDecoration1 = new MulitRecyclerViewSpacesItemDecoration(2)
                .setLeftSpaces((int) DensityUtils.pt2Px(null, 8))
                .setRightSpaces((int) DensityUtils.pt2Px(null, 8))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(null, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(null, 32))
                .setTopSpaces((int) DensityUtils.pt2Px(null, 16));
        // Same side spacing as history, plus 16pt above each item.
        rv_hot_search.addItemDecoration(mItemDecoration1);
        // A horizontal grid with span 2 lays the hot keys out as two rows that scroll sideways.
        rv_hot_search.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        rv_hot_search.setAdapter(hotSearchAdapter);

        recommendAdapter = new RecommendSearchAdapter(recommendList);
        //设置间隔器
        RecyclerViewSpacesItemDecoration mItemDecoration2 = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 18));
        // Adds 18pt above each recommendation row.
        rv_recommend.addItemDecoration(mItemDecoration2);
        rv_recommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_recommend.setAdapter(recommendAdapter);
        rv_recommend.setHasFixedSize(true);
        // Nested scrolling is off, so the list itself does not drive scroll events through any
        // enclosing scrolling parent.
        rv_recommend.setNestedScrollingEnabled(false);

        matchAdapter = new SearchMatchAdapter(matchList);
        //设置间隔器
        RecyclerViewSpacesItemDecoration mItemDecoration3 = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 16))
                .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null, 48));
        // The first match row (the top "搜索" row) gets 48pt above it, and later rows get 16pt.
        rv_search_list.addItemDecoration(mItemDecoration3);
        rv_search_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_search_list.setAdapter(matchAdapter);

    }

    @Override
    protected void initData(SearchPresenter presenter) {
        // topBean must exist before any match result arrives, because getSearchMatchSuccess writes
        // into it without a null check.
        topBean = new SearchMatchBean();
        topBean.isTop = true;
        getPresenter().loadHistoryList();
        getPresenter().getHotKeyList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides the clean icon through afterTextChanged and, after
                // the debounce, hides the match list through the empty branch of onNext.
                et_search.setText("");
                hideSoftInput();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the right button asks the presenter to clear history; the left button just
                // closes the dialog.
                new TipsDialog(SearchActivity.this, "提示\n是否清空历史记录",
                        new TipsDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftButtonClick(TipsDialog dialog, View leftButton) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightButtonClick(TipsDialog dialog, View rightButton) {
                                getPresenter().clearAllHistory();
                                dialog.dismiss();
                            }

                        }).show();
            }
        });

        // The outer match container follows the keyboard: visible while the keyboard is shown and
        // gone when it hides. Match results separately toggle the inner rv_search_list.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rlayout_search_list.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                rlayout_search_list.setVisibility(View.GONE);
            }
        });
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the match list at once instead of waiting 500 ms for the debounced empty
                // value.
                et_search.setText("");
                matchList.clear();
                matchAdapter.notifyDataSetChanged();
                rv_search_list.setVisibility(View.INVISIBLE);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clean icon shows only while the field holds at least one character.
                img_clean.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is not trimmed, so only a truly empty field is rejected, and
                    // that case consumes the action by returning true.
                    final String keyword = et_search.getText().toString();
                    if (StringUtils.isEmpty(keyword)) {
                        return true;
                    }
                    // The keyword is saved before the result screen opens; insertKeyWordSuccess
                    // then moves it to the front of the history.
                    getPresenter().insertKeyWord(keyword);
                    SearchParameterBean searchParameterBean = new SearchParameterBean();
                    searchParameterBean.keyword = keyword;
                    SearchResultActivity.start(SearchActivity.this, searchParameterBean);
                    hideSoftInput();
                }
                // For a search action and for any other action this returns false, leaving the
                // action unconsumed.
                return false;
            }
        });

        // debounce emits a value only after 500 ms with no further change, so typing "abc" quickly
        // sends one request for "abc". skip(1) drops the first debounced value, which is the
        // field's text at subscription when it stays unchanged for 500 ms. debounce delivers on a
        // background scheduler, so observeOn brings values back to the main thread before views
        // are touched.
        RxTextView.textChanges(et_search)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CharSequence str) {
                        final String keyword = str.toString();
                        // Non-empty text asks the presenter for matches. Empty text clears the
                        // list and hides it locally, without a request.
                        if (str.length() > 0) {
                            getPresenter().getSearchMatchList(keyword);
                        } else {
                            matchList.clear();
                            matchAdapter.notifyDataSetChanged();
                            rv_search_list.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes historyList directly, because the adapter displays that
                // same list.
                SearchHistory searchHistory = historyList.get(position);
                SearchParameterBean searchParameterBean = new SearchParameterBean();
                searchParameterBean.keyword = searchHistory.keyWord;
                SearchResultActivity.start(SearchActivity.this, searchParameterBean);
            }
        });

        hotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotSearchListBean.HotSearchBean hotSearchBean = hotSearchList.get(position);
                SearchParameterBean searchParameterBean = new SearchParameterBean();
                searchParameterBean.keyword = hotSearchBean.content;
                // Hot keys carry searchIdType 1 and their id; a typed keyword leaves both fields
                // unset.
                searchParameterBean.searchIdType = 1;
                searchParameterBean.searchId = hotSearchBean.id;
                SearchResultActivity.start(SearchActivity.this, searchParameterBean);
            }
        });

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotSearchListBean.HotSearchBean hotSearchBean = recommendList.get(position);
                SearchParameterBean searchParameterBean = new SearchParameterBean();
                searchParameterBean.keyword = hotSearchBean.content;
                // Recommendations carry searchIdType 2 and their id.
                searchParameterBean.searchIdType = 2;
                searchParameterBean.searchId = hotSearchBean.id;
                SearchResultActivity.start(SearchActivity.this, searchParameterBean);
            }
        });

        matchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is topBean, whose content is the typed keyword, so tapping it
                // searches the typed text. Tapping a match row also saves it to history, unlike
                // history, hot and recommend taps.
                SearchMatchBean searchMatchBean = matchList.get(position);
                getPresenter().insertKeyWord(searchMatchBean.content);
                SearchParameterBean searchParameterBean = new SearchParameterBean();
                searchParameterBean.keyword = searchMatchBean.content;
                SearchResultActivity.start(SearchActivity.this, searchParameterBean);
            }
        });
    }

    @Override
    public void getSearchMatchFail(ApiHttpException e) {

    }

    @Override
    public void getSearchMatchSuccess(final String keyWord, final ArrayList<SearchMatchBean> matchList) {
        topBean.content = keyWord;
        // The list is rebuilt from scratch: topBean first, then the new matches.
        this.matchList.clear();
        this.matchList.add(topBean);
        // A null result still shows the single "搜索" row.
        if (matchList != null) {
            this.matchList.addAll(matchList);
        }
        matchAdapter.notifyDataSetChanged();
        rv_search_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadHistoryFail(ApiHttpException e) {

    }

    @Override
    public void loadHistorySuccess(List<SearchHistory> data) {
        // Null data leaves the current history untouched, while an empty list hides the history
        // module.
        if (data == null) {
            return;
        }
        this.historyList.clear();
        this.historyList.addAll(data);
        if (historyList.size() > 0) {
            rlayout_module_history.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        } else {
            rlayout_module_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteHistorySuccess() {
        this.historyList.clear();
        this.historyAdapter.notifyDataSetChanged();
        rlayout_module_history.setVisibility(View.GONE);
    }

    @Override
    public void insertKeyWordSuccess(SearchHistory searchHistory) {
        // An existing equal entry, as judged by SearchHistory.equals, is removed first so the
        // keyword appears once, at the front. For example, inserting a into [b, a] gives [a, b].
        int index = this.historyList.indexOf(searchHistory);
        if (index != -1) {
            this.historyList.remove(index);
        }
        this.historyList.add(0, searchHistory);
        this.historyAdapter.notifyDataSetChanged();
        // Shows the module again if it was hidden because the history was empty or cleared.
        if (rlayout_module_history.getVisibility() == View.GONE) {
            rlayout_module_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadHotKeyFail(ApiHttpException e) {

    }

    @Override
    public void loadHotKeySuccess(ArrayList<HotSearchListBean> hotSearchListBeanList) {
        // Entries with type 1 fill the hot grid and type 2 fill the recommendations; any other
        // type is ignored. An entry with null data leaves its list as it was.
        for (HotSearchListBean hotSearchListBean : hotSearchListBeanList) {
            if (hotSearchListBean.type == 1) {
                if (hotSearchListBean.data != null) {
                    this.hotSearchList.clear();
                    this.hotSearchList.addAll(hotSearchListBean.data);
                    if (hotSearchList.size() > 0) {
                        rlayout_module_hot_search.setVisibility(View.VISIBLE);
                        hotSearchAdapter.notifyDataSetChanged();
                    } else {
                        rlayout_module_hot_search.setVisibility(View.GONE);
                    }
                }
            } else if (hotSearchListBean.type == 2) {
                if (hotSearchListBean.data != null) {
                    this.recommendList.clear();
                    this.recommendList.addAll(hotSearchListBean.data);
                    if (recommendList.size() > 0) {
                        rlayout_module_recommend_search.setVisibility(View.VISIBLE);
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        rlayout_module_recommend_search.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // History is reloaded only when a screen started with request code 101 returns RESULT_OK.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 101:
                        getPresenter().loadHistoryList();
                        break;
                }
                break;
        }
    }

    /**
     * History chips share the item_search_tag layout with the hot keys.
     */
    private static class HistoryAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {


        public HistoryAdapter(@Nullable List<SearchHistory> data) {
            super(R.layout.item_search_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchHistory item) {
            helper.setText(R.id.tv_key_word, item.keyWord);
        }
    }

    private static class HotSearchAdapter extends BaseQuickAdapter<HotSearchListBean.HotSearchBean, BaseViewHolder> {


        public HotSearchAdapter(@Nullable List<HotSearchListBean.HotSearchBean> data) {
            super(R.layout.item_search_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotSearchListBean.HotSearchBean item) {
            helper.setText(R.id.tv_key_word, item.content);
        }
    }

    private static class RecommendSearchAdapter extends BaseQuickAdapter<HotSearchListBean.HotSearchBean, BaseViewHolder> {


        public RecommendSearchAdapter(@Nullable List<HotSearchListBean.HotSearchBean> data) {
            super(R.layout.item_search_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotSearchListBean.HotSearchBean item) {
            TextView tv_index = helper.getView(R.id.tv_index);
            // The rank comes from indexOf on the data, so for equal items the first one's position
            // is used. Position 0 is shown as "1".
            int position = getData().indexOf(item);
            helper.setText(R.id.tv_index, String.valueOf(position + 1));
            helper.setText(R.id.tv_key_word, item.content);
            helper.setText(R.id.tv_search_num, item.searchNum);
            // Ranks 1 to 3 get their own colors; later positions fall to the default branch and
            // get no color set here.
            switch (position) {
                case 0:
                    tv_index.setTextColor(Color.parseColor("#FF7272"));
                    break;
                case 1:
                    tv_index.setTextColor(Color.parseColor("#FF9A58"));
                    break;
                case 2:
                    tv_index.setTextColor(Color.parseColor("#FFD85C"));
                    break;
                default:
                    break;
            }
        }
    }

    private static class SearchMatchAdapter extends BaseQuickAdapter<SearchMatchBean, BaseViewHolder> {


        public SearchMatchAdapter(@Nullable List<SearchMatchBean> data) {
            super(R.layout.item_search_match_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchMatchBean item) {
            ImageView img_search_icon = helper.getView(R.id.img_search_icon);
            TextView tv_content = helper.getView(R.id.tv_content);
            // The top row hides the search icon, is marked selected, and wraps the keyword, so
            // "ab" reads 搜索“ab”. Other rows show the icon and the plain content.
            if (item.isTop) {
                img_search_icon.setVisibility(View.GONE);
                tv_content.setSelected(true);
                tv_content.setText(String.format("搜索“%s”", item.content));
            } else {
                img_search_icon.setVisibility(View.VISIBLE);
                tv_content.setSelected(false);
                tv_content.setText(item.content);
            }
        }
    }
}
