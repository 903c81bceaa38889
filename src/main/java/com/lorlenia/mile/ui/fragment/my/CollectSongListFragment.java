/*
 * Shows the user's collected song lists in a pull-to-refresh list with load-more. The presenter is
 * asked with code 0 on first load, 1 on refresh or when FreshCollectSongListObserver notifies, and
 * 2 when load-more fires. It replies through loadSuccess, freshSuccess, loadMoreSuccess or the
 * error callbacks. Unlike the single-song screen, the footer state is set from the total the
 * presenter reports, not from each page's size.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.CollectSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.FreshCollectSongListObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.adapter.CollectSongListAdapter;
import com.lorlenia.mile.ui.contract.CollectSongListContract;
import com.lorlenia.mile.ui.presenter.CollectSongListPresenter;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class CollectSongListFragment extends BaseFragment<CollectSongListContract.ICollectSongListPresenter> implements CollectSongListContract.ICollectSongListView, ISubject {
    @BindView(R.id.fcsl_rlv)
    RecyclerView mFcslRlv;
    @BindView(R.id.fcsl_fresh_layout)
    SwipeRefreshLayout mFcslFreshLayout;
    private CollectSongListAdapter mAdapter;

    @Override
    protected void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collect_song_list;
    }

    @Override
    protected View setSuccessView() {
        return mFcslFreshLayout;
    }

    @Override
    protected CollectSongListContract.ICollectSongListPresenter setPresenter() {
        return new CollectSongListPresenter(this);
    }

    @Override
    public void initData(CollectSongListContract.ICollectSongListPresenter presenter) {
        mFcslRlv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built in initData, and initListener registers load-more on it, so this
        // must run first.
        mAdapter = new CollectSongListAdapter(R.layout.item_my_song_or_beat, null);
        mAdapter.bindToRecyclerView(mFcslRlv);
        mFcslRlv.setAdapter(mAdapter);
        getPresenter().loadData(0);
    }

    @Override
    protected void initListener() {
        mFcslFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFcslRlv);
        FreshCollectSongListObserver.getInstance().register(this);
    }

    @Override
    public void freshError(ApiHttpException exception) {
        mFcslFreshLayout.setRefreshing(false);
        toast(exception.getMessage());
    }

    @Override
    public void freshSuccess(List<CollectSongList> mCollectSongLists, int total) {
        mFcslFreshLayout.setRefreshing(false);
        loadSuccess(mCollectSongLists, total);
    }

    @Override
    public void loadSuccess(List<CollectSongList> mCollectSongLists, int total) {
        // Replaces every row, then runs disableLoadMoreIfNotFullPage before loadMoreChangeUI sets
        // the footer from the reported total.
        mAdapter.setNewData(mCollectSongLists);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(total);
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        mAdapter.loadMoreFail();
        toast(exception.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<CollectSongList> mCollectSongLists, int total) {
        // An empty page adds no rows, yet loadMoreChangeUI still runs with the total, so the
        // footer is updated either way.
        if (!ListUtil.isEmpty(mCollectSongLists)) {
            mAdapter.getData().addAll(mCollectSongLists);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(total);
    }

    @Override
    public void notifyFromObserver(Object data) {
        // A FreshCollectSongListObserver notice triggers the same reload as pull-to-refresh;
        // destroy unregisters this fragment so the observer stops calling it.
        getPresenter().loadData(1);
    }

    @Override
    protected void destroy() {
        super.destroy();
        FreshCollectSongListObserver.getInstance().unRegister(this);
    }
}
