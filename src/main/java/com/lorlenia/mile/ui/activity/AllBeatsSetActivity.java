/*
 * Shows a three-column grid of song lists with pull-to-refresh, fetched page by page from
 * HttpRequest.getSongListSquareData with a fixed first argument of 2. Refresh, load-more and the
 * error handler share one page counter: refresh resets it to 1, load-more increments it, and a
 * failed load-more steps it back. Each successful page either replaces dataList (page 1) or
 * extends it, after which the adapter and the empty view are updated. Tapping an item opens
 * NewSongListActivity for that list's listId. No presenter is used, and the request runs directly
 * in this activity.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部节拍套件列表界面
 */
public class AllBeatsSetActivity extends BaseAutoAdapterActivity {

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
    @BindView(R.id.rv_beats_set)
    RecyclerView rv_beats_set;
    private BeatsSetAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter never needs a new list.
     */
    private ArrayList<SongListInfoBean> dataList = new ArrayList<>();
    /**
     * 1-based index of the page the next request asks for.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each request and passed to the adapter's load-more handling.
     */
    private int pageSize = 20;

    /**
     * The title extra becomes the header text in initView.
     */
    public static void start(Activity context, String title) {
        Intent starter = new Intent(context, AllBeatsSetActivity.class);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_beats_set_all;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used, and initData ignores its argument.
        return null;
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
        if (getIntent() != null)
            tv_title.setText(getIntent().getStringExtra("title"));

        // initListener registers its click and load-more listeners on this adapter, so the adapter
        // has to be assigned here first.
        adapter = new BeatsSetAdapter(dataList);
        rv_beats_set.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // Spacing for the three-column grid; the values are given in pt and converted to pixels
        // with DensityUtils.
        MulitRecyclerViewSpacesItemDecoration itemDecoration = new MulitRecyclerViewSpacesItemDecoration(3)
                .setTopSpaces((int) DensityUtils.pt2Px(null, 32))
                .setLeftSpaces((int) DensityUtils.pt2Px(null, 15))
                .setRightSpaces((int) DensityUtils.pt2Px(null, 15))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(null, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(null, 32))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 32));
        rv_beats_set.addItemDecoration(itemDecoration);
        rv_beats_set.setAdapter(adapter);
    }

    @Override
    protected void initData(IPresenter presenter) {
        getBeatsSetList();
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the next successful response clear dataList instead of
                // appending to it.
                pageNum = 1;
                getBeatsSetList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataList directly, because it is the adapter's backing
                // list. The trailing 2 is passed through unchanged.
                NewSongListActivity.start(AllBeatsSetActivity.this,dataList.get(position).listId,2);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter advances before the request, and onError undoes this if the page
                // fails.
                pageNum++;
                getBeatsSetList();
            }
        }, rv_beats_set);
    }

    /**
     * 获取节拍套件列表
     */
    private void getBeatsSetList() {
        HttpRequest.getInstance().getSongListSquareData(2, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> listResponse) {
                        // A response without success or with null data is routed to onError, so
                        // both paths stop the refresh spinner.
                        if (listResponse.isSuccess() && listResponse.data != null) {
                            srl_refresh.setRefreshing(false);
                            // Page 1 replaces the list and later pages append to it. With pageSize
                            // 20, pages 1 and 2 give 40 items, and a refresh then brings the list
                            // back to at most 20.
                            if (pageNum == 1)
                                dataList.clear();
                            dataList.addAll(listResponse.data);
                            adapter.loadMoreChangeUIBySize(pageSize, listResponse.data, true);
                            adapter.notifyDataSetChanged();
                            updateUi();
                        } else {
                            onError(ApiHttpException.createError(listResponse));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException exception) {
                        srl_refresh.setRefreshing(false);
                        // Only load-more failures roll the counter back, so a failed page 3
                        // returns pageNum to 2 and the next load-more asks for page 3 again. A
                        // failed refresh keeps the items already shown.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        ToastUtil.toastS(exception.getMessage());
                    }
                });
    }

    /**
     * 刷新UI
     */
    private void updateUi() {
        // The empty view replaces the grid whenever no item is loaded, e.g. when page 1 returns an
        // empty array.
        if (dataList == null || dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_beats_set.setVisibility(View.GONE);
        } else {
            rv_beats_set.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Grid cell that shows a list's cover image and name.
     */
    private static class BeatsSetAdapter extends CustomBaseQuickAdapter<SongListInfoBean, BaseViewHolder> {

        public BeatsSetAdapter(@Nullable List<SongListInfoBean> data) {
            super(R.layout.item_beats_set_all, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongListInfoBean item) {
            ImageView cd_image = helper.getView(R.id.img_cd_bg);
            LoadImageUtil.loadNetImage(mContext, item.listCoverUrl, (ImageView) helper.getView(R.id.img_beat_cover));
            helper.setText(R.id.tv_beat_name, item.listName);
        }

        private GradientDrawable drawShape(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setCornerRadius(10);
            return drawable;
        }
    }
}
