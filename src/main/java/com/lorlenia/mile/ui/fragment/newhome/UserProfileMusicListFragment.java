/*
 * Shows a paged vertical list of one user's works from the server and keeps each row's play state
 * in step with the shared MusicManager player. The listType argument chooses the adapter: 0 uses
 * the song-style adapter and 1 the beats-style one. newInstance stores userId and listType,
 * initView reads them back and builds the adapter, and initData fetches page 1. Each load-more
 * callback raises pageNum and calls getListData, which fills dataList, the list the adapter shows.
 * initListener registers the player listener and onDestroyView removes it.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.adapter.UserProfileBeatsModuleAdapter;
import com.lorlenia.mile.ui.adapter.UserProfileSongModuleAdapter;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

import rx.Subscription;

public class UserProfileMusicListFragment extends BaseAutoAdapterFragment {

    @BindView(R.id.rv_music)
    RecyclerView             rv_music;

    private String                      userId;
    /**
     * Assigned in initView from listType; the player callbacks cast it back to the concrete
     * adapter type that matches the same listType.
     */
    private CustomBaseQuickAdapter      adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter displays.
     */
    private ArrayList<FolderSongBean>   dataList   = new ArrayList<>();
    private int                         pageSize   = 20;
    /**
     * One-based page cursor: raised before each load-more request and lowered again when that
     * request fails.
     */
    private int                         pageNum    = 1;
    /**
     * Read from the arguments in initView; besides picking the adapter, it is also sent to the
     * server as a request parameter.
     */
    private int                 listType;
    /**
     * Start, pause, stop and song switch all make the current adapter refresh its play info;
     * completion, buffering and errors are ignored.
     */
    private OnPlayerEventListener       playerEventListener = new OnPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            if (listType == 0) {
                ((UserProfileSongModuleAdapter) adapter).updatePlayInfo();
            } else if (listType == 1) {
                ((UserProfileBeatsModuleAdapter) adapter).updatePlayInfo();
            }
        }

        @Override
        public void onPlayerStart() {
            if (listType == 0) {
                ((UserProfileSongModuleAdapter) adapter).updatePlayInfo();
            } else if (listType == 1) {
                ((UserProfileBeatsModuleAdapter) adapter).updatePlayInfo();
            }
        }

        @Override
        public void onPlayerPause() {
            if (listType == 0) {
                ((UserProfileSongModuleAdapter) adapter).updatePlayInfo();
            } else if (listType == 1) {
                ((UserProfileBeatsModuleAdapter) adapter).updatePlayInfo();
            }
        }

        @Override
        public void onPlayerStop() {
            if (listType == 0) {
                ((UserProfileSongModuleAdapter) adapter).updatePlayInfo();
            } else if (listType == 1) {
                ((UserProfileBeatsModuleAdapter) adapter).updatePlayInfo();
            }
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int i, String s) {

        }
    };

    /**
     * Values go into the arguments Bundle under "userId" and "listType", the same keys initView
     * reads, so they survive the fragment being recreated.
     */
    public static UserProfileMusicListFragment newInstance(String userId, int type)  {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("listType", type);
        UserProfileMusicListFragment fragment = new UserProfileMusicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user_profile_tab_music;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Without arguments, userId stays null and listType stays 0, so initData requests nothing.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            listType = getArguments().getInt("listType");
        }

        if (listType == 0) {
            adapter = new UserProfileSongModuleAdapter(dataList);
        } else if (listType == 1) {
            adapter = new UserProfileBeatsModuleAdapter(mActivity, dataList);
        }
        // Load-more advances the page before fetching; getListData undoes the increment if that
        // page fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                getListData();
            }
        }, rv_music);

        // Each item gets 16pt of space above and below, converted to pixels.
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration().setTopSpaces((int) DensityUtils.pt2Px(null, 16)).setBottomSpaces((int) DensityUtils.pt2Px(null, 16));
        rv_music.addItemDecoration(itemDecoration);
        rv_music.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rv_music.setAdapter(adapter);

        rv_music.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData(IPresenter presenter) {
        // initData depends on initView having read userId first; when userId is empty the list
        // stays empty and no request is made.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        getListData();
    }

    private void getListData() {
        // Sends userId, listType, the constant 1, pageNum and pageSize; the request reads pageNum
        // at call time, so the callbacks below see the same cursor.
        Subscription subscription = HttpRequest.getInstance().getUserProductionList(userId, listType,1, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<FolderSongBean>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                        // A failed first page only shows a toast. A failed later page rolls the
                        // cursor back, so the next load-more asks for the same page again: if page
                        // 3 fails, pageNum returns to 2 and the retry requests 3.
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(Response<ArrayList<FolderSongBean>> result) {
                        if (result.isSuccess() && (result.data != null)) {
                            // Page 1 replaces the list contents; every later page is appended to
                            // it.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(result.data);
                            adapter.loadMoreChangeUIBySize(pageSize, result.data, true);
                        } else {
                            // A response that is not a success, or has null data, goes through the
                            // same error path, so the page rollback applies to it too.
                            onError(ApiHttpException.createError(result));
                        }
                    }
                });
        // The request's lifetime is tied to the hosting activity's composite subscription rather
        // than to this fragment.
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
        // The listener is a field, so the exact instance registered here is the one onDestroyView
        // removes.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops player events from refreshing an adapter whose view has been
        // destroyed.
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }
}
