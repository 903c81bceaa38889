/*
 * List of system messages with pull-to-refresh and paging: initData creates the adapter and asks
 * the presenter for the first load, and the presenter answers through loadSuccess, freshSuccess,
 * loadMoreSuccess or the error callbacks. A tap opens playback, a linked page, an order page or a
 * video, depending on which child view of a message was tapped.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SystemMessage;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.SkipHelper;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.ui.adapter.SystemMessageAdapter;
import com.lorlenia.mile.ui.contract.SystemMessageContract;
import com.lorlenia.mile.ui.presenter.SystemMessagePresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class SystemMessageActivity extends BaseActivity<SystemMessageContract.ISystemMessagePresenter>
        implements SystemMessageContract.ISystemMessageView {
    @BindView(R.id.asm_fresh_layout)
    SwipeRefreshLayout mAsmFreshLayout;
    @BindView(R.id.asm_rlv)
    RecyclerView mAsmRlv;

    private SystemMessageAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected SystemMessageContract.ISystemMessagePresenter setPresenter() {
        return new SystemMessagePresenter(this);
    }


    @Override
    protected View setSuccessView() {
        return mAsmFreshLayout;
    }

    @Override
    protected void initView() {
        super.initView();
        mAsmRlv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(SystemMessageContract.ISystemMessagePresenter presenter) {
        // The adapter starts with no data, and loadSuccess fills it later.
        mAdapter = new SystemMessageAdapter(null);
        mAdapter.bindToRecyclerView(mAsmRlv);
        mAsmRlv.setAdapter(mAdapter);
        // Load codes wired in this screen: 0 for the first load, 1 for pull-to-refresh and 2 for
        // the next page.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Uses mAdapter, so it depends on initData having created it first.
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mAsmRlv);
        mAsmFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            SystemMessage item = mAdapter.getItem(position);
            // A production row opens playback only when messageUrl is non-empty; the other
            // children open their targets without that check.
            if (view.getId() == R.id.ism_layout_production) {
                if (!StringUtils.isEmpty(item.messageUrl))
                    PlayActivity.start(this, new PlayInfo(item.productionId, item.productionName, item.authorName, "", item.messageUrl,item.coverUrl, "", ""));
            } else if (view.getId() == R.id.ism_iv_activity_img) {
                SkipHelper.skipFromUrl(item.messageUrl, this);
            } else if (view.getId() == R.id.ism_layout_order) {
                WebActivity.startToOrder(this, item.orderId);
            } else if (view.getId() == R.id.ismtv_layout_cover) {
                VideoPlayActivity.start(this, new VideoListEntity(item.productionId));
            }
        });
    }

    @Override
    public void loadSuccess(List<SystemMessage> data, int page) {
        // Replaces the list rather than appending, and load-more is disabled when this page does
        // not fill the screen.
        mAdapter.setNewData(data);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(page);
    }

    @Override
    public void freshSuccess(List<SystemMessage> data, int page) {
        // Stops the refresh spinner before showing the new first page.
        mAsmFreshLayout.setRefreshing(false);
        loadSuccess(data, page);
    }

    @Override
    public void freshError(ApiHttpException e) {
        toast(e.getMessage());
        mAsmFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreSuccess(List<SystemMessage> data, int page) {
        // An empty or null page adds nothing, but loadMoreChangeUI still runs with the page so the
        // footer can update.
        if (!ListUtil.isEmpty(data)) {
            mAdapter.getData().addAll(data);
            // The whole list is notified, not just the appended range.
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(page);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        toast(e.getMessage());
        // Marks the load-more footer as failed after the toast; the refresh spinner is not touched
        // here.
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
