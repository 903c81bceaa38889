/*
 * Search entry screen for goods, with a horizontal strip of past keywords. initData asks the
 * presenter to load the history, and loadHistorySuccess, insertKeyWordSuccess and
 * deleteHistorySuccess each edit historyList, which HistoryAdapter shares as its data, so each
 * change is followed by notifyDataSetChanged. The keyboard search action stores the keyword
 * through the presenter and opens the result screen, while tapping a history tag opens the result
 * screen without storing it again. A RESULT_OK for request code 101 reloads the history.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.dao.GoodsSearchHistory;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.contract.GoodsSearchContract;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.presenter.GoodsSearchPresenter;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseAutoAdapterActivity<GoodsSearchPresenter> implements GoodsSearchContract.IBaseSearchView {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.img_clean)
    ImageView img_clean;
    @BindView(R.id.rlayout_search)
    RelativeLayout rlayout_search;
    @BindView(R.id.rlayout_module_history)
    RelativeLayout rlayout_module_history;
    @BindView(R.id.img_delete)
    ImageView img_delete;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.clayout_search_bar)
    ConstraintLayout clayout_search_bar;

    private HistoryAdapter historyAdapter;
    /**
     * The adapter is built on this same list in initView, so it must be changed in place with
     * clear and addAll; replacing it would leave the adapter showing the old list.
     */
    private ArrayList<GoodsSearchHistory> historyList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();

        historyAdapter = new HistoryAdapter(historyList);
        // Spacing is given in pt and converted to px: 8 on each side of every tag, widened to 32
        // before the first tag and after the last one.
        RecyclerViewSpacesItemDecoration spacesItemDecoration = new RecyclerViewSpacesItemDecoration()
                .setLeftSpaces((int) DensityUtils.pt2Px(null, 8.0F))
                .setRightSpaces((int) DensityUtils.pt2Px(null, 8.0F))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(null, 32.0F))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(null, 32.0F));
        rv_history.addItemDecoration(spacesItemDecoration);
        rv_history.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false));
        rv_history.setAdapter(historyAdapter);
    }

    @Override
    protected ViewGroup getTitleView() {
        return clayout_search_bar;
    }

    @Override
    protected GoodsSearchPresenter setPresenter() {
        return new GoodsSearchPresenter(this);
    }

    @Override
    protected void initData(GoodsSearchPresenter presenter) {
        getPresenter().loadHistoryList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 删除全部历史记录
         */
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog dialog = new TipsDialog(GoodsSearchActivity.this,
                        "提示\n是否清空历史记录", new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(TipsDialog dlg, View v) {
                        dlg.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(TipsDialog dlg, View v) {
                        // Only the presenter call runs here; the list and the view are cleared
                        // when deleteHistorySuccess comes back.
                        getPresenter().clearAllHistory();
                        dlg.dismiss();
                    }
                });
                dialog.show();
            }
        });

        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout, so the
                // search box does not shift as text appears.
                img_clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        /**
         * 搜索键盘触发
         */
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty keyword consumes the search action by returning true and does nothing;
                // other actions, and the search action after a launch, return false so default
                // handling goes on.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = et_search.getText().toString();
                    if (StringUtils.isEmpty(key)) {
                        return true;
                    }

                    //存入搜索历史
                    getPresenter().insertKeyWord(key);
                    GoodsSearchResultActivity.start(GoodsSearchActivity.this, key);
                }
                return false;
            }
        });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes historyList directly, which works because the adapter draws
                // from that same list.
                GoodsSearchHistory history = historyList.get(position);
                GoodsSearchResultActivity.start(GoodsSearchActivity.this, history.keyWord);
            }
        });
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    /**
     * Load failures are ignored, so the history strip keeps whatever it showed before.
     */
    @Override
    public void loadHistoryFail(ApiHttpException error) {

    }

    @Override
    public void loadHistorySuccess(List<GoodsSearchHistory> result) {
        // A null result leaves the list and its visibility unchanged, while an empty list hides
        // the history block.
        if (result == null) return;
        historyList.clear();
        historyList.addAll(result);
        if (historyList.size() > 0) {
            rlayout_module_history.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
        } else {
            rlayout_module_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteHistorySuccess() {
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        rlayout_module_history.setVisibility(View.GONE);
    }

    @Override
    public void insertKeyWordSuccess(GoodsSearchHistory history) {
        // indexOf compares entries with GoodsSearchHistory.equals; a match is removed so the
        // keyword moves to the front instead of showing twice, e.g. [a, b, c] with b inserted
        // becomes [b, a, c].
        int index = historyList.indexOf(history);
        if (index != -1) {
            historyList.remove(index);
        }
        historyList.add(0, history);
        historyAdapter.notifyDataSetChanged();
        if (rlayout_module_history.getVisibility() == View.GONE) {
            rlayout_module_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 101 with RESULT_OK makes the presenter reload the history list.
            if (requestCode == 101) {
                getPresenter().loadHistoryList();
            }
        }
    }

    /**
     * Shows each history entry's keyWord in the tv_key_word view of the tag layout; as a static
     * nested class it holds no reference to the activity.
     */
    private static class HistoryAdapter extends BaseQuickAdapter<GoodsSearchHistory, BaseViewHolder> {

        public HistoryAdapter(@Nullable List<GoodsSearchHistory> data) {
            super(R.layout.item_search_tag, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsSearchHistory item) {
            helper.setText(R.id.tv_key_word, item.keyWord);
        }
    }
}
