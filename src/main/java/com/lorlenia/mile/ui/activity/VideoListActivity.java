/*
 * Shows a paged, two-column staggered grid of videos, either for one user (listType 1 to 4, with
 * userId) or for a recommended feed (listType 88, with a title from the caller), and opens the
 * player when a video is tapped. The static start methods put the extras into the Intent, init
 * reads them back, initView builds the grid and the title, and initData loads page one.
 * Pull-to-refresh resets pageNum to 1 and load-more increments it. Both pick one of two fetch
 * methods by the same listType 88 test, and the fetch callbacks replace or extend the shared
 * dataList and then toggle the empty view.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_video_list)
    RecyclerView rv_video_list;

    /**
     * Not put into the Intent by startToRecommend; for the user lists an empty value makes
     * getListData show the empty state without any request.
     */
    private String userId;
    /**
     * Chooses the title and the data source: 1 and 3 fetch videoType 1, 2 and 4 fetch videoType 2,
     * and 88 fetches the recommended feed; it is 0 when the extra is missing.
     */
    private int listType;
    /**
     * One-based page index. A failed load-more steps it back, so the next attempt asks for the
     * same page again.
     */
    private int pageNum = 1;
    /**
     * Sent with each request and also handed to the adapter along with each returned page.
     */
    private int pageSize = 20;
    private VideoAdapter adapter;
    /**
     * Handed to the adapter and indexed by the item click listener, so it must stay in step with
     * the rows shown; it is cleared only when page 1 arrives successfully.
     */
    private ArrayList<VideoBean> dataList = new ArrayList<>();

    public static void start(Activity activity, String userId, int listType) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    /**
     * Marks the screen with listType 88, the value tested in initView, initData and both reload
     * listeners; it puts no userId, so only the recommended feed is ever fetched.
     */
    public static void startToRecommend(Activity activity, String title) {
        Intent intent = new Intent(activity, VideoListActivity.class);

        intent.putExtra("listType", 88);
        intent.putExtra("title", title);

        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            // A missing extra gives 0, which falls to the default branch in initView and shows an
            // empty title.
            listType = getIntent().getIntExtra("listType", 0);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        super.initView();

        initStateBar();

        // The adapter is created here because initListener attaches its click and load-more
        // listeners to it.
        adapter = new VideoAdapter(dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        // Two vertical columns; StaggeredDividerItemDecoration treats adapter positions 0 and 1 as
        // the top row.
        rv_video_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_video_list.addItemDecoration(new StaggeredDividerItemDecoration());
        rv_video_list.setAdapter(adapter);

        switch (listType) {
            case 1:
                tv_title.setText("我的视频");
                break;
            case 2:
                tv_title.setText("收藏的视频");
                break;
            case 3:
                tv_title.setText("TA的视频");
                break;
            case 4:
                tv_title.setText("TA收藏的视频");
                break;
            case 88:
                // Reads the title put by startToRecommend; it is null if the caller gave none.
                tv_title.setText(getIntent().getStringExtra("title"));
                break;
            default:
                tv_title.setText("");
                break;
        }
    }

    @Override
    protected void initData(IPresenter presenter) {
        if (listType == 88) {
            getRecommendListData();
        } else {
            getListData();
        }
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListActivity.this.finish();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The adapter position indexes dataList directly, relying on dataList being the
                // list the adapter shows.
                VideoBean data = dataList.get(i);
                NewVideoPlayActivity.start(VideoListActivity.this, data.videoId);
            }
        });

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next successful response clear dataList instead
                // of appending to it.
                pageNum = 1;
                if (listType == 88) {
                    getRecommendListData();
                } else {
                    getListData();
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request; the fetch callbacks decrement it
                // again if the load fails.
                pageNum++;
                if (listType == 88) {
                    getRecommendListData();
                } else {
                    getListData();
                }
            }
        });
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    /**
     * Shows the empty view in place of the grid when dataList has no items; it runs after every
     * success and every failure, and when userId is empty.
     */
    private void updateUI() {
        // 更新UI
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_video_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_video_list.setVisibility(View.VISIBLE);
        }
    }

    private void getListData() {
        if (StringUtil.isEmpty(userId)) {
            updateUI();
            return;
        }

        // Worked values: listType 1 or 3 gives 1 % 2 = 1, so videoType 1; listType 2 or 4 gives 0,
        // so videoType 2; a missing listType of 0 also gives 2.
        int videoType = listType % 2 != 0 ? 1 : 2;  // "我的视频","TA的视频" -> 1，"收藏的视频","TA收藏的视频" -> 2
        addToCompositeSubscription(HttpRequest.getInstance().getVideoListNew(userId, videoType, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<VideoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        srl_refresh.setRefreshing(false);
                        // Only a load-more failure (pageNum above 1) rolls the page back and marks
                        // the adapter's load-more as failed; a failed refresh leaves pageNum at 1
                        // and the old items in place.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<VideoBean>> response) {
                        // A response that is not a success, or has null data, goes to onError
                        // through createError, so it gets the same rollback and toast.
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            // 如果当前加载的是第一页数据，则清除数据
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            // 将请求的数据添加到list
                            dataList.addAll(response.data);
                            // Passes the requested page size and the returned page to the adapter
                            // after they have been added to dataList.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));

    }

    /**
     * Same page and error handling as getListData, but it needs no userId and requests the
     * recommended list with only pageNum and pageSize.
     */
    private void getRecommendListData() {
        addToCompositeSubscription(HttpRequest.getInstance().getVideoListMore(pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<VideoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        srl_refresh.setRefreshing(false);
                        // As in getListData, only a failed load-more moves pageNum back, so a
                        // retry asks for the same page.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<VideoBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            // 如果当前加载的是第一页数据，则清除数据
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            // 将请求的数据添加到list
                            dataList.addAll(response.data);
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Binds one VideoBean per grid cell: the title and length texts, and a cover image loaded from
     * its URL.
     */
    private static class VideoAdapter extends CustomBaseQuickAdapter<VideoBean, BaseViewHolder> {

        public VideoAdapter(List<VideoBean> data) {
            super(R.layout.item_video_list_new, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, VideoBean item) {
            baseViewHolder.setText(R.id.tv_content, item.videoTitle);
            baseViewHolder.setText(R.id.tv_time, item.videoLength);
            SelectableRoundedImageView img_cover = baseViewHolder.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.videoCoverUrl, img_cover);
            // A tap on the cover opens the player directly with the item's videoId, the same
            // target as the activity's item click listener.
            img_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewVideoPlayActivity.start(mContext, item.videoId);
                }
            });
        }
    }


    /**
     * Gives every cell 8pt on each side, 16pt below and no top margin, except the first two
     * adapter positions, which get 32pt on top. Adjacent side margins add up, so the columns sit
     * 16pt apart and 8pt from the edges.
     */
    public static class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
        private int marginTop;
        private int marginBottom;
        private int marginStart;
        private int marginEnd;
        private int firstRowItemMarginTop;


        /**
         * Each margin is converted from pt to px once, here, and reused for every item.
         */
        public StaggeredDividerItemDecoration() {
            marginStart = (int) DensityUtils.pt2Px(8);
            marginEnd = marginStart;
            marginTop = 0;
            marginBottom = (int) DensityUtils.pt2Px(16);
            firstRowItemMarginTop = (int) DensityUtils.pt2Px(32);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // If the view has no adapter position this returns a negative value, so the view gets
            // the plain margins without the larger top.
            int itemPosition = parent.getChildAdapterPosition(view);

            outRect.top = this.marginTop;
            outRect.bottom = this.marginBottom;
            outRect.left = this.marginStart;
            outRect.right = this.marginEnd;

            // the first row (two columns) gets a larger top margin
            if (itemPosition == 0 || itemPosition == 1) {
                outRect.top = this.firstRowItemMarginTop;
            }
        }
    }
}
