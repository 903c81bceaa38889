/*
 * Shows either a user's song lists or a user's beat productions in one RecyclerView with
 * pull-to-refresh and paging, chosen by the "song_or_beat" argument. The fragment asks the
 * presenter for data with loadData(0) for the first load, loadData(1) for a refresh and
 * loadData(2) for the next page. The presenter answers through the load, fresh and loadMore
 * callbacks, which fill whichever adapter matches the type. When no user id is passed, the list
 * belongs to the current user: a header row is added and clicks are reported through StatManage.
 * Observer registrations made in initData are removed in destroy, and each one triggers a reload.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.AddOrUpdateSongListObserver;
import com.lorlenia.mile.observer.FreshBeatProductionObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.AddSongListActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.SongListActivity;
import com.lorlenia.mile.ui.adapter.MyBeatListAdapter;
import com.lorlenia.mile.ui.adapter.MySongOrBeatAdapter;
import com.lorlenia.mile.ui.contract.MySongOrBeatContract;
import com.lorlenia.mile.ui.presenter.MySongOrBeatPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class MySongOrBeatFragment extends BaseFragment<MySongOrBeatContract.IMySongOrBeatPresenter> implements MySongOrBeatContract.IMySongOrBeatView, ISubject {

    @BindView(R.id.fmsob_rlv)
    RecyclerView mFmsobRlv;
    @BindView(R.id.fmsob_fresh_layout)
    SwipeRefreshLayout mFmsobFreshLayout;


    private MySongOrBeatAdapter mAdapter;
    private MyBeatListAdapter mMyBeatListAdapter;

    /**
     * A value of 1 selects the song-list adapter and any other value selects the beat adapter. If
     * there are no arguments at all, it stays 0 and the beat list is shown.
     */
    private int type;
    /**
     * A null or empty value means the user's own list. In that case the header is shown and item
     * clicks are reported to StatManage.
     */
    private String userId;

    /**
     * 头部view
     */
    private View mHeaderRootView;

    private TextView mHamsTitle;
    private TextView mHamsUploadBeatDesc;

    @Override
    protected View setSuccessView() {
        return mFmsobFreshLayout;
    }

    @Override
    protected MySongOrBeatContract.IMySongOrBeatPresenter setPresenter() {
        return new MySongOrBeatPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_song_or_beat;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The header is inflated with no parent so an adapter can attach it. It is built even when
        // a user id is set and no header is added, because initListener sets a click listener on
        // it either way.
        mHeaderRootView = View.inflate(mContext, R.layout.header_add_my_song_or_beat, null);
        mHamsTitle = mHeaderRootView.findViewById(R.id.hams_title);
        mHamsUploadBeatDesc = mHeaderRootView.findViewById(R.id.hams_upload_beat_desc);
    }

    @Override
    public void initData(MySongOrBeatContract.IMySongOrBeatPresenter presenter) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If the key is missing, the type falls back to 1, the song-list mode.
            type = bundle.getInt("song_or_beat", 1);
            userId = getArguments().getString("user_id");
        }
        mFmsobRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MySongOrBeatAdapter(R.layout.item_my_song_or_beat, null);

        mMyBeatListAdapter = new MyBeatListAdapter(R.layout.item_my_beat, null);
        // Both adapters are tied to the same RecyclerView so that each can host its own load-more
        // listener. The setAdapter call below decides which one is actually displayed.
        mAdapter.bindToRecyclerView(mFmsobRlv);
        mMyBeatListAdapter.bindToRecyclerView(mFmsobRlv);
        // The header goes only on the adapter that will be shown, so it appears once.
        if (StringUtils.isEmpty(userId)) {
            if (type == 1) {
                mAdapter.addHeaderView(mHeaderRootView);
            } else {
                mMyBeatListAdapter.addHeaderView(mHeaderRootView);
            }
            updateHeaderView();
        }
        mFmsobRlv.setAdapter(type == 1 ? mAdapter : mMyBeatListAdapter);
        // Code 0 requests the first load. The presenter reads getType and getUserId to decide what
        // to fetch.
        presenter.loadData(0);
        // The song-list observer is registered for both types. The beat observer is registered
        // only when the beat list is shown, through baseSubject.
        AddOrUpdateSongListObserver.getInstance().register(this);
        if (type != 1) {
            FreshBeatProductionObserver.getInstance().register(baseSubject);
        }
    }

    private void updateHeaderView() {
        if (type == 1) {
            mHamsUploadBeatDesc.setVisibility(View.GONE);
            mHamsTitle.setText("新建歌单");
        } else {
            mHamsUploadBeatDesc.setVisibility(View.VISIBLE);
            mHamsTitle.setText("上传伴奏");
        }
    }

    @Override
    protected void initListener() {
        // A pull-to-refresh requests a reload with code 1. The spinner is stopped again in the
        // fresh success and error callbacks.
        mFmsobFreshLayout.setOnRefreshListener(() -> {
            getPresenter().loadData(1);
        });
        // Load-more listeners are set on both adapters, but only the adapter attached to the list
        // can trigger its listener.
        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().loadData(2);
        }, mFmsobRlv);
        mMyBeatListAdapter.setOnLoadMoreListener(() -> {
            getPresenter().loadData(2);
        }, mFmsobRlv);
        // In beat mode, a click on the header does nothing.
        mHeaderRootView.setOnClickListener(view -> {
            if (type == 1) {
                // The click is ignored whenever ClickUtil.hasExecute returns false.
                if (!ClickUtil.hasExecute()) {
                    return;
                }
                if (StringUtils.isEmpty(userId)) {
                    StatManage.mineEvent(mContext);
                }
                startActivity(AddSongListActivity.class);
            }
        });
        mAdapter.setOnItemClickListener((adapter, viewP, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (StringUtils.isEmpty(userId)) {
                StatManage.mineEvent(mContext);
            }
            UserSongList userSongList = mAdapter.getItem(position);
            SongListActivity.start(mContext, userSongList, 1);
        });

        mMyBeatListAdapter.setOnItemClickListener((adapter, viewP, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (StringUtils.isEmpty(userId)) {
                StatManage.mineEvent(mContext);
            }
            MyProduction myProduction = mMyBeatListAdapter.getItem(position);
            // The PlayInfo is filled from the clicked production's fields in constructor order:
            // id, name, author name, author icon, source URL, cover URL, mins, author id.
            PlayActivity.start(mActivity, new PlayInfo(
                    myProduction.productionId,
                    myProduction.productionName,
                    myProduction.authorName,
                    myProduction.authorIconImg,
                    myProduction.sourceUrl,
                    myProduction.coverUrl,
                    myProduction.mins,
                    myProduction.authorId));
        });
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void loadSuccess(List<UserSongList> list, int lastId) {
        // The adapter's data is replaced with this page. The number 15 and the page itself are
        // passed to loadMoreChangeUIBySize to update the load-more footer.
        mAdapter.setNewData(list);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void freshError(ApiHttpException e) {
        // A failed refresh keeps the rows already shown. It only stops the spinner and shows the
        // error message.
        mFmsobFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void freshSuccess(List<UserSongList> list, int lastId) {
        mFmsobFreshLayout.setRefreshing(false);
        loadSuccess(list, lastId);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Only the adapter currently shown has its load-more footer set to the failed state.
        if (type == 1) {
            mAdapter.loadMoreFail();
        } else {
            mMyBeatListAdapter.loadMoreFail();
        }
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<UserSongList> list, int lastId) {
        // A non-empty page is appended to the adapter's existing list in place, and the whole list
        // is redrawn. An empty or null page skips the append but still updates the footer.
        if (!ListUtil.isEmpty(list)) {
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public String getUserId() {
        return userId;
    }


    @Override
    public void loadBeatListSuccess(List<MyProduction> list, int lastId) {
        mMyBeatListAdapter.setNewData(list);
        mMyBeatListAdapter.disableLoadMoreIfNotFullPage();
        mMyBeatListAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void freshBeatListSuccess(List<MyProduction> list, int lastId) {
        mFmsobFreshLayout.setRefreshing(false);
        // The spinner is stopped before the data is replaced, the same order used by freshSuccess.
        loadBeatListSuccess(list, lastId);
    }

    @Override
    public void loadMoreBeatListSuccess(List<MyProduction> list, int lastId) {
        // This follows the same rule as loadMoreSuccess: append when the page is not empty, and
        // update the footer every time.
        if (!ListUtil.isEmpty(list)) {
            mMyBeatListAdapter.getData().addAll(list);
            mMyBeatListAdapter.notifyDataSetChanged();
        }
        mMyBeatListAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    protected void destroy() {
        super.destroy();
        AddOrUpdateSongListObserver.getInstance().unRegister(this);
        // baseSubject is unregistered even in song-list mode, where it was never registered.
        FreshBeatProductionObserver.getInstance().unRegister(baseSubject);
    }

    @Override
    public void notifyFromObserver(Object object) {
        // The spinner is shown before reloading, because this refresh is not started by a pull
        // gesture. baseSubject reloads without showing it.
        mFmsobFreshLayout.setRefreshing(true);
        getPresenter().loadData(1);
    }

    /**
     * This is assigned when the fragment is constructed, so the same instance exists for both the
     * register call in initData and the unRegister call in destroy.
     */
    ISubject baseSubject = (object) -> getPresenter().loadData(1);

}
