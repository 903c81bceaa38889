/*
 * Shows the user's lyrics books in a paged pull-to-refresh list backed by the presenter; it sends
 * 0 on start, 1 on pull-to-refresh and 2 on load-more. The fragment registers with
 * AddLyricsBookFreshObserver in initListener and unregisters in destroy, and each notification
 * repeats the refresh request. Tapping a row opens its details, and the row's menu can remove the
 * row from the list without a reload.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.AddLyricsBookFreshObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.lyricsbook.LyricsBookDetailsActivity;
import com.lorlenia.mile.ui.adapter.LyricsBookAdapter;
import com.lorlenia.mile.ui.contract.LyricsBookContract;
import com.lorlenia.mile.ui.dialog.LyricsMenuDialog;
import com.lorlenia.mile.ui.presenter.LyricsBookPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;

/**
 * 我的歌词本列表
 */
public class LyricsBookListFragment extends BaseFragment<LyricsBookContract.ILyricsBookPresenter>
        implements LyricsBookContract.ILyricsBookView, ISubject {

    private SwipeRefreshLayout mFreshLayout;
    private RecyclerView mRlv;
    private LyricsBookAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.screen_refresh_list;
    }

    @Override
    protected LyricsBookContract.ILyricsBookPresenter setPresenter() {
        return new LyricsBookPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mFreshLayout = rootView.findViewById(R.id.screen_fresh_layout);
        mRlv = rootView.findViewById(R.id.screen_rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LyricsBookAdapter(R.layout.screen_item_lyrics_book, null);
        // bindToRecyclerView gives the adapter the RecyclerView that load-more and
        // disableLoadMoreIfNotFullPage work on.
        mAdapter.bindToRecyclerView(mRlv);
    }

    @Override
    protected View setSuccessView() {
        return mFreshLayout;
    }

    @Override
    public void initData(LyricsBookContract.ILyricsBookPresenter presenter) {
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        mFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            LyricsBookDetailsActivity.start(mContext, mAdapter.getItem(position));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The dialog receives the tapped entity, and its callback hands back the entity to
            // remove.
            LyricsMenuDialog dialog = new LyricsMenuDialog(mContext, mAdapter.getItem(position));
            dialog.setOnLyricsOptionListener(entity -> {
                // ListUtil.getPosition finds the entity in the current data; a negative index
                // means it is no longer listed, so nothing is removed.
                int index = ListUtil.getPosition(mAdapter.getData(), entity);
                if (index >= 0) {
                    mAdapter.remove(index);
                }
            });
            dialog.show();
        });
        // destroy() undoes this registration with unRegister, so the two calls must stay paired.
        AddLyricsBookFreshObserver.getInstance().register(this);
    }

    @Override
    public void freshError(ApiHttpException e) {
        // On refresh failure the spinner stops and the existing rows stay.
        mFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(ArrayList<LyricsBookEntity> list, int total) {
        mFreshLayout.setRefreshing(false);
        // Replaces the list and turns off load-more when the page does not fill the screen, then
        // sets the footer from the list and 20.
        mAdapter.setNewData(list);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(20, list);
    }

    @Override
    public void loadMoreSuccess(ArrayList<LyricsBookEntity> list, int total) {
        // An empty page adds no rows but still updates the footer.
        if (!ListUtil.isEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.loadMoreChangeUIBySize(20, list);
    }

    @Override
    public void notifyFromObserver(Object o) {
        // Sends the same request as pull-to-refresh and ignores the passed object.
        getPresenter().loadData(1);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // After this, notifications no longer reach the destroyed fragment.
        AddLyricsBookFreshObserver.getInstance().unRegister(this);
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
