/*
 * Shows a paged, pull-to-refresh list of article modules fetched by
 * HttpRequest.getExclusiveMusicianModuleList, and opens the article page for a tapped row. pageNum
 * and dataList are shared state: a refresh resets pageNum to 1, load more increments it, and
 * getListData fetches that page, clearing dataList on page 1 and appending otherwise. A failed
 * load more rolls pageNum back, so the next attempt asks for the same page. No presenter is used,
 * and requests are held in mCompositeSubscription.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.home.HomeArticleModuleBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ExclusiveMusicActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_article_list)
    RecyclerView rv_article_list;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;

    private ArticleAdapter adapter;
    private int pageNum = 1;//当前请求的页码
    private int pageSize = 20;//每页请求的数据条数
    /**
     * Handed to the adapter and indexed directly by item clicks, so its order must match the rows
     * shown.
     */
    private ArrayList<HomeArticleModuleBean> dataList = new ArrayList<>();

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, ExclusiveMusicActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exclusive_music;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter; initData receives this null and ignores it, fetching directly.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        tv_title.setText(getIntent().getStringExtra("title"));
        adapter = new ArticleAdapter(this, dataList);
        rv_article_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds 30 pt of top spacing and 30 pt below the last item, converted by pt2Px with a null
        // context.
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 30.0F))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30.0F));
        rv_article_list.addItemDecoration(itemDecoration);
        rv_article_list.setAdapter(adapter);
    }

    @Override
    protected void initData(IPresenter iPresenter) {
        getListData();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the response replaces dataList instead of appending.
                pageNum = 1;
                getListData();
            }
        });

        //item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads dataList rather than the adapter, relying on both holding the same items
                // in the same order.
                HomeArticleModuleBean homeArticleModuleBean = dataList.get(position);
                NewWebActivity.startToArticle(ExclusiveMusicActivity.this, homeArticleModuleBean.articleData);
            }
        });

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before requesting; onError undoes the step if that page fails.
                pageNum++;
                getListData();
            }
        });
    }

    private void updateUI() {
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_article_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_article_list.setVisibility(View.VISIBLE);
        }
    }

    private void getListData() {
        Subscription subscription = HttpRequest.getInstance().getExclusiveMusicianModuleList(pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<HomeArticleModuleBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Only load-more failures roll back: pageNum 3 fails, drops to 2, and the
                        // next load more asks for 3 again; a page 1 failure leaves pageNum at 1.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        srl_refresh.setRefreshing(false);
                        // The empty view is recomputed from dataList, so a failed refresh keeps
                        // showing rows already loaded.
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<HomeArticleModuleBean>> response) {
                        // A response flagged unsuccessful or carrying no data goes to onError with
                        // an exception built from it.
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            if (pageNum == 1) dataList.clear();
                            dataList.addAll(response.data);
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            this.onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // Created on the first request if needed; every request is added to it.
        if (mCompositeSubscription == null) mCompositeSubscription = new CompositeSubscription();
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private static class ArticleAdapter extends CustomBaseQuickAdapter<HomeArticleModuleBean, BaseViewHolder> {

        /**
         * The WeakReference keeps the adapter from holding the activity reachable; get() can
         * return null, which is passed to loadNetImage as is.
         */
        private WeakReference<Context> weakContext;

        public ArticleAdapter(Context context, List<HomeArticleModuleBean> data) {
            super(R.layout.item_exclusive_music, data);
            weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeArticleModuleBean item) {
            LoadImageUtil.loadNetImage(weakContext.get(), item.imgUrl, (ImageView) helper.getView(R.id.img_article_cover));
            helper.setText(R.id.tv_tag, item.labelName);
            helper.setText(R.id.tv_read_num, item.articleData.readNum);
            helper.setText(R.id.tv_article_title, item.content);
        }

    }


}
