/*
 * Shows one brand's goods in a two-column grid, paged from the server, under a header that holds
 * the brand banner and icon. start packs the brand fields into the intent, initView reads them
 * back and wires up the adapter, header and spacing, and initData fetches page 1. Pull-to-refresh
 * resets pageNum to 1 and load-more increments it. Both then call getGoodsList, whose result
 * replaces or extends dataList, and updateUI switches between the list and the empty view. pageNum
 * and dataList are shared by all these callbacks.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BrandGoodsBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.GoodsListAdapter;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

/**
 * 品牌详情页
 */
public class BrandActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;//标题布局
    @BindView(R.id.img_back)
    ImageView img_back;//返回按钮
    @BindView(R.id.tv_title)
    TextView tv_title;//标题文字
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;//空布局
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    /**
     * Brand data read from the launch intent in initView; brandId selects the goods fetched on
     * every page request.
     */
    private String brandName;
    private String brandId;
    private String brandBannerUrl;
    private String brandIconUrl;

    /**
     * 1-based page of the current request: refresh resets it to 1, load-more increments it, and a
     * failed load-more decrements it back.
     */
    private int pageNum = 1;
    /**
     * Backing list handed to the adapter; page 1 results replace its contents, later pages append.
     */
    private ArrayList<ShoppingInfo.GoodsSpuListEntity> dataList = new ArrayList<>();
    private GoodsListAdapter adapter;

    private ImageView img_brand_banner;
    private ImageView img_brand_icon;
    /**
     * Header row inflated in initView; it takes adapter position 0, which shifts every goods item
     * down by one.
     */
    View head;

    /**
     * Extra keys here must match the ones read in initView, or those fields come back null.
     */
    public static void start(Context context, String brandName, String brandId, String brandBannerUrl, String brandIconUrl) {
        Intent intent = new Intent(context, BrandActivity.class);
        intent.putExtra("brandName", brandName);
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandBannerUrl", brandBannerUrl);
        intent.putExtra("brandIconUrl", brandIconUrl);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter; goods are fetched directly through HttpRequest in getGoodsList.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

        initStateBar();//沉浸式状态栏

        Intent intent = getIntent();
        brandName = intent.getStringExtra("brandName");
        brandId = intent.getStringExtra("brandId");
        brandBannerUrl = intent.getStringExtra("brandBannerUrl");
        brandIconUrl = intent.getStringExtra("brandIconUrl");

        adapter = new GoodsListAdapter(dataList);
        head = View.inflate(this, R.layout.view_brand_list_head, null);
        img_brand_banner = (ImageView) head.findViewById(R.id.img_brand_banner);
        img_brand_icon = (ImageView) head.findViewById(R.id.img_brand_icon);
        adapter.setHeaderView(head);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        // Two spans, orientation 1 (vertical), not reversed; the item decoration assumes exactly
        // two columns.
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        rv_goods.addItemDecoration(createDecoration());//布局方式
        rv_goods.setAdapter(adapter);

        tv_title.setText(brandName);
        //加载品牌图片
        LoadImageUtil.loadNetImage(this, StringUtil.getUrl(brandBannerUrl), img_brand_banner);
        LoadImageUtil.loadNetImage(this, StringUtil.getUrl(brandIconUrl), img_brand_icon);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter mPresenter) {
        // The first load runs with pageNum 1, so its result fills an empty list.
        getGoodsList();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance before requesting; onError undoes this if the page fails, so the same
                // page is retried.
                pageNum++;
                getGoodsList();
            }
        });
        //下拉刷新
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onNext clear the list before adding the fresh first page.
                pageNum = 1;
                getGoodsList();
            }
        });
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingInfo.GoodsSpuListEntity goodsSpuListEntity = (ShoppingInfo.GoodsSpuListEntity) adapter.getItem(position);
                // Guard against a null item so that such a click opens nothing.
                if (goodsSpuListEntity != null) {
                    NewWebActivity.startToUrl(BrandActivity.this, goodsSpuListEntity.goodsInfoUrl, goodsSpuListEntity.goodsName);

                }
            }
        });

    }

    /**
     * 布局方式
     */
    private RecyclerView.ItemDecoration createDecoration() {
        return new RecyclerView.ItemDecoration() {
            // Spacing in pt, converted to px once when the decoration is created: 8 between
            // columns, 16 below each row, 32 at the outer edges.
            private int leftSpace = (int) DensityUtils.pt2Px(8);
            private int topSpace = 0;
            private int rightSpace = (int) DensityUtils.pt2Px(8);
            private int bottomSpace = (int) DensityUtils.pt2Px(16);
            private int firstOneLeftSpace = (int) DensityUtils.pt2Px(32);
            private int lastOneRightSpace = (int) DensityUtils.pt2Px(32);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //获取的位置 -1为头 (由于现在添加了head，所以位置应该-1)
                int childAdapterPosition = parent.getChildAdapterPosition(view) - 1;
                // The header gets no offset. Example: adapter position 3 becomes goods index 2.
                if (childAdapterPosition == -1) {
                    return;
                }
                //由于2列显示，所以要计算第一列和最后一列
                int i = childAdapterPosition % 2;    //余数 0-》第一列  1-》第二列
                // Index 2 gives 2 % 2 = 0, so it is the left column with 32pt on the outer left
                // and 8pt on the right.
                if (i == 0) {   //第一列
                    outRect.left = firstOneLeftSpace;
                    outRect.right = rightSpace;
                    outRect.top = topSpace;
                    outRect.bottom = bottomSpace;
                } else if (i == 1) {  // 最后一列
                    outRect.left = leftSpace;
                    outRect.right = lastOneRightSpace;
                    outRect.top = topSpace;
                    outRect.bottom = bottomSpace;
                } else {
                    outRect.top = topSpace;
                    outRect.left = leftSpace;
                    outRect.right = rightSpace;
                    outRect.bottom = bottomSpace;
                }
            }
        };
    }

    /**
     * 获取品牌商品数据
     */
    private void getGoodsList() {
        // Requests one page for brandId and pageNum on the schedulers from RxUtil, and registers
        // the subscription with the activity's composite subscription.
        addToCompositeSubscription(HttpRequest.getInstance()
                .getBrandShoppingInfoNew(brandId, pageNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<BrandGoodsBean>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        toast(ex.getMessage());
                        // A page 1 failure stops the refresh spinner and shows the empty view if
                        // nothing is loaded.
                        if (pageNum == 1) {
                            srl_refresh.setRefreshing(false);
                            updateUI();
                        } else {
                            // Undo the increment from onLoadMoreRequested, so the next load-more
                            // asks for the same page again.
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(Response<BrandGoodsBean> response) {
                        // Unsuccessful or incomplete responses take the same error path as network
                        // failures, including the page rollback.
                        if (!response.isSuccess() || response.data == null || response.data.goodsSpuList == null) {
                            onError(ApiHttpException.createError(response));
                            return;
                        }
                        if (pageNum == 1) {
                            srl_refresh.setRefreshing(false);
                            // Clear only on page 1, so a refresh replaces old items instead of
                            // duplicating them.
                            dataList.clear();
                        }
                        dataList.addAll(response.data.goodsSpuList);
                        adapter.notifyDataSetChanged();
                        // An empty page means no more data, so the adapter stops asking for more;
                        // otherwise it is ready for the next load.
                        if (response.data.goodsSpuList.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                        updateUI();
                    }
                }));
    }

    /**
     * Shows the empty view instead of the list whenever dataList has no items, for example after a
     * failed first load.
     */
    private void updateUI() {
        if (dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_goods.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_goods.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
