/*
 * Shows one user's videos as a two-column staggered grid loaded page by page, and opens the video
 * player when a cover is tapped. newInstance stores userId, initView builds the adapter over
 * dataList and wires load-more, and initData fetches page 1 only when userId is non-empty.
 * getListData replaces dataList on page 1, appends to it on later pages, and lowers pageNum when a
 * later page fails. StaggeredDividerItemDecoration sets the spacing around each cell, and
 * VideoAdapter binds each VideoBean to its cell.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.VideoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class UserProfileVideoListFragment extends BaseAutoAdapterFragment {

    @BindView(R.id.rv_music)
    RecyclerView             rv_music;

    private String                      userId;
    private VideoAdapter                adapter;
    /**
     * Shared with the adapter, which displays exactly this list instance.
     */
    private ArrayList<VideoBean>        dataList   = new ArrayList<>();
    private int                         pageSize   = 20;
    /**
     * One-based page cursor, raised on each load-more and rolled back when that request fails.
     */
    private int                         pageNum    = 1;

    public static UserProfileVideoListFragment newInstance(String userId)  {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        UserProfileVideoListFragment fragment = new UserProfileVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user_profile_tab_video;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Without arguments userId stays null, so initData makes no request.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }

        adapter = new VideoAdapter(dataList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                getListData();
            }
        }, rv_music);

        rv_music.addItemDecoration(new StaggeredDividerItemDecoration());
        // Two vertical columns; in this grid the first two adapter positions form the first row,
        // which the decoration depends on.
        rv_music.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        rv_music.setAdapter(adapter);
        rv_music.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData(IPresenter presenter) {
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        getListData();
    }

    private void getListData() {
        // Sends userId, the constant 1, pageNum and pageSize; unlike the music list, no list type
        // is passed.
        Subscription subscription = HttpRequest.getInstance().getVideoListNew(userId,1, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<VideoBean>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                        // Only later pages roll back: if page 2 fails, pageNum drops back to 1 and
                        // the next load-more asks for page 2 again.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<VideoBean>> result) {
                        if (result.isSuccess() && (result.data != null)) {
                            // Page 1 replaces the whole list; later pages are appended.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(result.data);
                            adapter.loadMoreChangeUIBySize(pageSize, result.data, true);
                        } else {
                            // Unsuccessful or empty-data responses share the network-error path,
                            // including its page rollback.
                            onError(ApiHttpException.createError(result));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {

    }

    @Override
    protected void onSaveState(Bundle bundle) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gives every cell 8pt of space on the left and right, none on top and 16pt at the bottom, all
     * converted to pixels once in the constructor. Positions 0 and 1 instead get a 32pt top;
     * position 2 falls back to a top of 0.
     */
    public static class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;
        private int firstRowItemMarginTop;

        public StaggeredDividerItemDecoration() {
            int margin = (int) DensityUtils.pt2Px(8);
            int bottomMargin = (int) DensityUtils.pt2Px(16);
            int firstRowItemMarginTop = (int) DensityUtils.pt2Px(32);
            marginLeft = margin;
            marginRight = margin;
            marginTop = 0;
            marginBottom = bottomMargin;
            this.firstRowItemMarginTop = firstRowItemMarginTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // When the view has no adapter position, RecyclerView returns NO_POSITION (-1), so the
            // view just gets the default margins.
            int itemPosition = parent.getChildAdapterPosition(view);
            outRect.top = marginTop;
            outRect.bottom = marginBottom;
            outRect.left = marginLeft;
            outRect.right = marginRight;

            // the two items of the first row get a larger top margin
            if (itemPosition == 0 || itemPosition == 1) {
                outRect.top = firstRowItemMarginTop;
            }
        }
    }

    /**
     * Binds each VideoBean's title, length text and cover image; a tap on the cover opens the
     * player for that video's id.
     */
    private static class VideoAdapter extends CustomBaseQuickAdapter<VideoBean, BaseViewHolder> {

        public VideoAdapter(List<VideoBean> data) {
            super(R.layout.item_user_profile_video_tab, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoBean item) {
            helper.setText(R.id.tv_content, item.videoTitle);
            helper.setText(R.id.tv_time, item.videoLength);
            SelectableRoundedImageView coverImgView = (SelectableRoundedImageView) helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.videoCoverUrl, coverImgView);
            // Setting the listener on every bind replaces the previous one on a recycled view, so
            // the cover always opens the video it currently shows.
            coverImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewVideoPlayActivity.start(mContext, item.videoId);
                }
            });
        }
    }

}
