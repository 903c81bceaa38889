/*
 * Shows one of several video lists in a two-column grid with pull-to-refresh and load-more, chosen
 * by a "type" argument and an optional user id. init reads the arguments, initView builds the grid
 * and adapter, initData requests the first load, and initListener wires refresh, load-more and
 * item clicks. The presenter can read the choice through getType and getUserId, and results come
 * back through loadSuccess, loadMoreSuccess, freshError and loadMoreError.
 */
package com.lorlenia.mile.ui.fragment.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.ui.adapter.CollectVideoListAdapter;
import com.lorlenia.mile.ui.contract.CollectVideoListContract;
import com.lorlenia.mile.ui.presenter.CollectVideoListPresenter;
import com.lorlenia.mile.ui.wedget.GridSpacingItemDecoration;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 收藏,最近播放列表
 */

public class CollectVideoListFragment extends BaseFragment<CollectVideoListContract.ICollectVideoListPresenter> implements CollectVideoListContract.ICollectVideoListView {
    /**
     * These are the values for the "type" argument, handed out through getType. A missing argument
     * gives 0, the same as COLLECT.
     */
    public static final int COLLECT = 0;
    public static final int RECENT = 1;
    public static final int USER_VIDEO = 2;

    @BindView(R.id.fcvl_rlv)
    RecyclerView mFcvlRlv;

    @BindView(R.id.fcvl_fresh_layout)
    SwipeRefreshLayout mFcvlFreshLayout;

    private CollectVideoListAdapter mAdapter;
    private int type = 0;
    private String mUserId;

    @Override
    protected View setSuccessView() {
        return mFcvlFreshLayout;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collect_video_list;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        super.init();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, type stays 0 and mUserId stays null, and getUserId passes that
            // null on.
            type = arguments.getInt("type", 0);
            mUserId = arguments.getString("user_id");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The decoration below is given the same span count of 2, so keep the two in step when
        // changing the column count.
        mFcvlRlv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mFcvlRlv.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(8), true));
        // initListener dereferences mAdapter, so initView must run before it.
        mAdapter = new CollectVideoListAdapter(R.layout.item_collect_video, null);
        mFcvlRlv.setAdapter(mAdapter);
    }

    @Override
    protected CollectVideoListContract.ICollectVideoListPresenter setPresenter() {
        return new CollectVideoListPresenter(this);
    }

    @Override
    public void initData(CollectVideoListContract.ICollectVideoListPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Load-more passes 2 and pull-to-refresh passes 1, while initData passes 0 for the first
        // load.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFcvlRlv);
        mFcvlFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A false from ClickUtil.hasExecute() drops the click.
            if (!ClickUtil.hasExecute()) {
                return;
            }

            VideoListEntity entity = mAdapter.getItem(position);

            VideoPlayActivity.start(mActivity, entity);
        });
    }

    @Override
    public void loadSuccess(List<VideoListEntity> videoList, int type) {
        // Stops the spinner and replaces the whole list. The same threshold 16 is passed in
        // loadMoreSuccess, so the two calls must change together.
        mFcvlFreshLayout.setRefreshing(false);
        mAdapter.setNewData(videoList);
        mAdapter.loadMoreChangeUIBySize(16, videoList);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mFcvlFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<VideoListEntity> videoList, int type) {
        // Null or empty pages are not appended, but the load-more state is still updated from that
        // page below.
        if (!ListUtil.isEmpty(videoList)) {
            mAdapter.addData(videoList);
        }

        mAdapter.loadMoreChangeUIBySize(16, videoList);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Puts the adapter's load-more into its failed state, and the toast shows the error text.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }
}
