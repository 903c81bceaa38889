/*
 * Shows a two-column grid of goods that match a keyword, loaded page by page from the server. The
 * keyword arrives in the launching intent and is searched at once. A new search from the keyboard
 * saves the word to local search history, resets to page 1 and searches again. searchGoods reads
 * the shared keyword and pageNum fields; its callback clears dataList on page 1, appends later
 * pages and switches between the grid and the empty view. Leaving through cancel or back reports
 * RESULT_OK to the caller.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.GoodsSearchHistory;
import com.lorlenia.mile.dao.GoodsSearchHistoryDao;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.GoodsListAdapter;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchResultActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.clayout_search_bar)
    ConstraintLayout clayout_search_bar;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.img_clean)
    ImageView img_clean;

    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    /**
     * Page that the next searchGoods call requests. It starts at 1, goes up on load-more, is reset
     * by research and steps back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Keyword sent with every page request and shown in the empty-view tip. It is set from the
     * intent and replaced by research.
     */
    private String keyword;

    private GoodsListAdapter adapter;
    /**
     * Backing list handed to the adapter. searchGoods changes it in place and then calls
     * notifyDataSetChanged, so the adapter keeps working on this same instance.
     */
    private ArrayList<ShoppingInfo.GoodsSpuListEntity> dataList = new ArrayList<>();

    /**
     * Starts for a result with request code 101. goBack sets RESULT_OK, so the caller gets that
     * code whether the user taps cancel or presses back.
     */
    public static void start(Activity activity, String keyword){
        Intent intent = new Intent(activity,GoodsSearchResultActivity.class);

        intent.putExtra("keyword",keyword);

        activity.startActivityForResult(intent,101);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_search_result;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

        initStateBar();

        // The adapter wraps dataList directly, so changes to the list appear after a notify call.
        adapter = new GoodsListAdapter(dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());

        // Two vertical columns; the decoration from createDecoration gives the grid its spacing.
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        rv_goods.addItemDecoration(createDecoration());
        rv_goods.setAdapter(adapter);
    }


    /**
     * Hands the search bar to the base class as its title view.
     */
    @Override
    protected ViewGroup getTitleView() {
        return clayout_search_bar;
    }


    @Override
    protected void initData(IPresenter presenter) {

        // Searches right away with the intent's keyword. Unlike research, this first search is not
        // written to history.
        if (getIntent()!= null) {
            keyword = getIntent().getStringExtra("keyword");

            et_search.setText(keyword);

            searchGoods();
        }
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        //搜索操作监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. An empty box returns true, so
                // the action is consumed and no request is sent. Otherwise research runs and false
                // is returned, which lets the editor's default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = et_search.getText().toString();
                    if (StringUtils.isEmpty(keyword)) {
                        return true;
                    }
                    research(keyword);
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the item's info URL, titled with its name, in NewWebActivity. A null item
                // at that position is ignored.
                ShoppingInfo.GoodsSpuListEntity item= (ShoppingInfo.GoodsSpuListEntity)adapter.getItem(position);

                if (item != null){
                    NewWebActivity.startToUrl(GoodsSearchResultActivity.this,item.goodsInfoUrl,item.goodsName);
                }


            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises the page before the request so searchGoods fetches the next one. onError
                // lowers it again if that page fails.
                pageNum++;
                searchGoods();
            }
        });
    }


    /**
     * 重新搜索
     *
     */
    private void research(String keyWord) {
        // Records the word first, then resets to page 1 so the response handler clears the old
        // results instead of adding to them.
        insertKeyWord(keyWord);

        //搜索
        this.keyword = keyWord;
        pageNum = 1;
        searchGoods();
    }

    /**
     * 保存搜索记录
     */
    public void insertKeyWord(String keyWord) {
        // Looks up rows whose keyword equals the word exactly. If there are none, a new row is
        // inserted with a null id and the current time. Otherwise only the first match gets its
        // createDate set to now, so repeating a search refreshes the existing entry instead of
        // adding another.
        GoodsSearchHistoryDao dao = JApplication.getInstance().getDaoSession().getGoodsSearchHistoryDao();

        List<GoodsSearchHistory> searchHistories = dao.queryBuilder()
                .where(GoodsSearchHistoryDao.Properties.KeyWord.eq(keyWord)).build().list();
        if (ListUtil.isEmpty(searchHistories)) {
            //插入
            GoodsSearchHistory searchHistory = new GoodsSearchHistory(null, keyWord, System.currentTimeMillis());
            dao.insert(searchHistory);
        } else {
            //更新时间
            GoodsSearchHistory searchHistory = searchHistories.get(0);
            searchHistory.createDate = System.currentTimeMillis();
            dao.update(searchHistory);
        }
    }

    private void goBack() {
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }


    private RecyclerView.ItemDecoration createDecoration() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            // Spacing is given in pt and converted to pixels once, when the decoration is built.
            private int leftSpace =  (int) DensityUtils.pt2Px(8);
            private int topSpace = 0;
            private int rightSpace = (int) DensityUtils.pt2Px(8);
            private int bottomSpace = (int) DensityUtils.pt2Px(16);

            private int firstOneLeftSpace = (int) DensityUtils.pt2Px(32);   //第一个左边距
            private int lastOneRightSpace = (int) DensityUtils.pt2Px(32);   //最后个右边距

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                final int firstPosition = 0;
                final int lastPosition = count - 1;
                // newPos is the column: 0 for even adapter positions, 1 for odd ones. Positions 0,
                // 2 and 4 take the first branch, with 32pt on the left and 8pt on the right. Odd
                // positions go to one of the later branches, chosen by comparing the column with
                // count - 1. Every branch sets no top spacing and 16pt at the bottom.
                int newPos = itemPosition%2;
                if (newPos == firstPosition){
                    //第一个
                    outRect.left = firstOneLeftSpace;
                    outRect.right = rightSpace;
                    outRect.top = topSpace;
                    outRect.bottom = bottomSpace;
                }else if (newPos == lastPosition){
                    //最后个
                    outRect.left = leftSpace;
                    outRect.right = lastOneRightSpace;
                    outRect.top = topSpace;
                    outRect.bottom = bottomSpace;
                }else{
                    //中间
                    outRect.top = topSpace;
                    outRect.left= leftSpace;
                    outRect.right = rightSpace;
                    outRect.bottom = bottomSpace;
                }
            }
        };
        return itemDecoration;
    }


    @Override
    public void onBackPressedSupport() {
        goBack();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Requests page pageNum for keyword and registers the subscription with the base class's
     * composite. Results reach dataList through onNext. Failures go through onError, and so do
     * responses that are unsuccessful or have null data.
     */
    private void searchGoods(){
        addToCompositeSubscription(HttpRequest.getInstance().searchGoodsList(keyword,pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>>(){

                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                        // A failed first page leaves pageNum at 1. A failed later page steps back
                        // so the next load-more asks for that page again: if page 3 fails, pageNum
                        // returns to 2 and the retry raises it to 3.
                        if (pageNum > 1){
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>> response) {
                        if (response.isSuccess() && response.data != null){

                            // Page 1 means a fresh search, so earlier results are dropped before
                            // new ones are added.
                            if (pageNum == 1){
                                dataList.clear();
                            }

                            // An empty page ends load-more. A non-empty page is appended and
                            // load-more is re-armed for the next page.
                            if (response.data.size() == 0){
                                adapter.loadMoreEnd(false);
                            }else{
                                dataList.addAll(response.data);
                                adapter.loadMoreComplete();
                            }

                            adapter.notifyDataSetChanged();

                            // Checked on the whole list, so an empty later page keeps the grid.
                            // Only a search with no results at all shows the tip containing the
                            // keyword.
                            if (dataList.size() == 0){
                                view_empty.setTips(String.format("暂无“%s”相关商品",keyword));


                                view_empty.setVisibility(View.VISIBLE);
                                rv_goods.setVisibility(View.GONE);
                            }else{

                                rv_goods.setVisibility(View.VISIBLE);
                                view_empty.setVisibility(View.GONE);
                            }


                        }else{

                            // Sends an unsuccessful or null-data response down the same path as a
                            // network error.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
