/*
 * Shows a pull-to-refresh, page-by-page list of goods that it requests from
 * HttpRequest.getCollectGoodsList, with an empty view when nothing is loaded. initView builds the
 * adapter over dataList, initData loads page 1, and initListener hooks up back, refresh, item tap
 * and load-more. getListData's subscriber uses the shared pageNum to choose between replacing and
 * appending, then updateUI switches between the list and the empty view. Tapping an item opens the
 * shop details page in WebActivity with the item's id.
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

import androidx.annotation.Nullable;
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
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FolderGoodsActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Holds the same dataList instance that getListData fills, so the adapter shows whatever has
     * been added to that list.
     */
    private GoodsListAdapter adapter;

    /**
     * One-based page index shared by the refresh, load-more and response code; the value 1 means
     * the next response replaces the list instead of adding to it.
     */
    private int pageNum = 1;
    /**
     * Used both as the request page size and as the size passed to the adapter's load-more
     * handling.
     */
    private int pageSize = 20;

    /**
     * The adapter's backing list; onNext changes it in place, clearing it on page 1 and appending
     * on later pages.
     */
    private ArrayList<ShoppingInfo.GoodsSpuListEntity> dataList = new ArrayList<>();

    /**
     * Starts the screen with no extras, so its content comes only from the network request.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FolderGoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_folder_goods;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter, because getListData subscribes to HttpRequest directly.
        return null;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // initListener registers its listeners on this adapter, so the adapter has to exist before
        // that runs.
        adapter = new GoodsListAdapter(this, dataList);
        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Adds 30pt, converted to pixels, above the items and below the last one.
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 30f))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30f));
        rv_list.addItemDecoration(itemDecoration);
        rv_list.setAdapter(adapter);

    }

    @Override
    protected void initData(IPresenter presenter) {
        // The first request goes out with pageNum still 1, so it fills an empty list.
        getListData();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onNext clear the old items before adding the fresh first
                // page.
                pageNum = 1;
                getListData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingInfo.GoodsSpuListEntity entity = (ShoppingInfo.GoodsSpuListEntity) adapter.getItem(position);
                // The entity id is passed as a string, with an empty second argument.
                WebActivity.startShopDetails(FolderGoodsActivity.this, String.valueOf(entity.id), "");
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if it fails, onError steps it back, so
                // page 2 failing leaves pageNum at 1 and the next load-more asks for page 2 again.
                pageNum++;
                getListData();
            }
        });
    }

    private void updateUI() {
        // The empty view appears when there are no items, for example when page 1 returns nothing
        // or fails before anything was loaded.
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);

        }
    }

    private void getListData() {
        Subscription subscription = HttpRequest.getInstance().getCollectGoodsList(pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        srl_refresh.setRefreshing(false);
                        // Only pages after the first are rolled back and reported to the adapter
                        // as failed; a failed page 1 keeps pageNum at 1 and leaves any existing
                        // items in place.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>> response) {
                        // A reply that is not successful, or has null data, goes through the same
                        // onError path as a network failure.
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            // Page 1 replaces the list and later pages are appended, so a refresh
                            // never leaves duplicated items.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(response.data);
                            // Passes this page and pageSize to the adapter's load-more handling
                            // after the items have been added to dataList.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // Created on first use; every request's subscription is added to this shared composite.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private static class GoodsListAdapter extends CustomBaseQuickAdapter<ShoppingInfo.GoodsSpuListEntity, BaseViewHolder> {

        public GoodsListAdapter(Context context, @Nullable ArrayList<ShoppingInfo.GoodsSpuListEntity> data) {
            super(R.layout.item_folder_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShoppingInfo.GoodsSpuListEntity entity) {
            // Fills one row from the entity: image from goodsUrl, then name and two prices.
            LoadImageUtil.loadNetImage(mContext, entity.goodsUrl, (ImageView) helper.getView(R.id.img_goods));
            helper.setText(R.id.tv_description, entity.goodsName);
            // Both prices go through PriceFormatUtils.fromMin2Int with 2; only this one gets the ¥
            // prefix.
            helper.setText(R.id.tv_price_rmb, String.format("¥%s", String.valueOf(PriceFormatUtils.fromMin2Int(entity.lowPrice, 2))));
            helper.setText(R.id.tv_price_coin, String.valueOf(PriceFormatUtils.fromMin2Int(entity.moneyPrice, 2)));

        }
    }

}
