/*
 * Lists a user's articles, with the kind of list (their own, favourites, or another user's) and
 * the title picked by the listType extra. It has no presenter: getListData is the single request
 * path, calling HttpRequest through RxJava in pages of pageSize, and its callbacks update
 * dataList, which is the same list the adapter renders. Pull-to-refresh resets pageNum to 1 and
 * load-more increments it before calling getListData. On error the increment is undone. Each
 * request's subscription is collected in mCompositeSubscription.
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
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ArticleListActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_article_list)
    RecyclerView rv_article_list;

    private ArticleAdapter adapter;

    private String userId;

    private int listType;

    /**
     * Puts the extras "userId" and "listType" that init reads back; listType 1 to 4 chooses the
     * title, and any other value leaves it blank.
     */
    public static void start(Activity context, String userId, int listType) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("listType", listType);
        context.startActivity(intent);
    }

    /**
     * One-based number of the page being requested; a failed load-more puts it back to the last
     * page that loaded.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * The adapter is constructed on this same list, so clearing or appending here changes what it
     * shows, and the click handler indexes into it directly.
     */
    private ArrayList<ArticleBean> dataList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void init() {
        super.init();
        // Without the extras, userId stays null and listType defaults to 0, so getListData only
        // shows the empty view and the title is blank.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            listType = getIntent().getIntExtra("listType", 0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        adapter = new ArticleAdapter(this, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_article_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds 30pt of top space to items and an extra 30pt below the last one, converted to
        // pixels.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 30))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30));
        rv_article_list.addItemDecoration(decoration);
        rv_article_list.setAdapter(adapter);

        switch (listType) {
            case 1:
                tv_title.setText("我的文章");
                break;

            case 2:
                tv_title.setText("收藏的文章");
                break;

            case 3:
                tv_title.setText("TA的文章");
                break;

            case 4:
                tv_title.setText("TA收藏的文章");
                break;

            default:
                tv_title.setText("");
                break;
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(IPresenter presenter) {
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

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onNext clear dataList before adding the fresh
                // results.
                pageNum = 1;
                getListData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position can index dataList because the adapter was built on this very list.
                ArticleBean articleBean = dataList.get(position);
                NewWebActivity.startToArticle(ArticleListActivity.this, articleBean);
            }
        });

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the request asks for the next page; onError
                // reverses it if that page fails.
                pageNum++;
                getListData();
            }
        });
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; initData ignores its argument and loads directly.
        return null;
    }

    private void updateUI() {
        // Shows the empty view in place of the list whenever dataList has no items, after every
        // load or failure.
        if (dataList.size() > 0) {
            view_empty.setVisibility(View.GONE);
            rv_article_list.setVisibility(View.VISIBLE);
        } else {
            view_empty.setVisibility(View.VISIBLE);
            rv_article_list.setVisibility(View.GONE);
        }
    }

    /**
     * 获取文章列表数据
     */
    private void getListData() {
        // With no user id there is nothing to request, so only the empty or list visibility is
        // updated.
        if (StringUtil.isEmpty(userId)) {
            updateUI();
            return;
        }
        Subscription subscription = HttpRequest.getInstance()
                .getUserArticleList(userId, listType, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<ArticleBean>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        // On failure the spinner stops, and for load-more the page number is
                        // rolled back, e.g. a failed page 3 returns pageNum to 2 so the next
                        // load-more asks for 3 again.
                        srl_refresh.setRefreshing(false);
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<ArticleBean>> response) {
                        // A response that is not successful or carries no data is routed to
                        // onError through ApiHttpException.createError, so both failure kinds are
                        // handled the same way.
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            // Page 1 replaces the list, and later pages append to it.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(response.data);
                            // Passes the page size and the page just received so the adapter can
                            // update its load-more footer.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // Created on first use; the field is inherited and keeps every request's subscription
        // together.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Static, so it holds no implicit reference to the activity; the context is kept only through
     * a WeakReference.
     */
    private static class ArticleAdapter extends CustomBaseQuickAdapter<ArticleBean, BaseViewHolder> {
        private WeakReference<Context> weakContext;

        public ArticleAdapter(Context context, List<ArticleBean> data) {
            super(R.layout.item_exclusive_music, data);
            weakContext = new WeakReference<>(context);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleBean item) {
            // Fills the row layout with the cover image, the type name tag, the read count and the
            // title of the article.
            LoadImageUtil.loadNetImage(weakContext.get(), item.coverUrl, (ImageView) helper.getView(R.id.img_article_cover));
            helper.setText(R.id.tv_tag, item.typeName);
            helper.setText(R.id.tv_read_num, item.readNum);
            helper.setText(R.id.tv_article_title, item.title);
        }
    }
}
