/*
 * Shows the music manager's play list in a RecyclerView, marks the song that is playing, and lets
 * the user open a song's player page or its menu. init caches the current song. initData builds
 * the adapter from MusicListManage's list, adding the current song if it is missing, then scrolls
 * to that song. initListener wires the row clicks, a player listener and a purchase observer, and
 * destroy unregisters the listener and the observer. The player listener and updateListUI share
 * mCurrentInfo: each song switch stores the new song and marks it again in the adapter.
 */
package com.lorlenia.mile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.simp.SimpPlayerEventListener;
import com.lorlenia.mile.ui.adapter.PlayListAdapter;
import com.lorlenia.mile.ui.contract.PlayListContract;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.ui.presenter.PlayListPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 类描述:
 * 播放列表
 *
 */
public class PlayListActivity extends BaseActivity<PlayListContract.IPlayListPresenter> implements PlayListContract.IPlayListView, SongMenuDialog.OnOptionListener, ISubject<BuyInfo> {

    @BindView(R.id.apl_rlv)
    RecyclerView mAplRlv;
    @BindView(R.id.apl_fresh_layout)
    SwipeRefreshLayout mAplFreshLayout;
    /**
     * Created in initData; initListener and updateListUI dereference it, so both need initData to
     * have run first.
     */
    private PlayListAdapter mAdapter;
    /**
     * Song whose id the adapter marks as playing; set in init and replaced on every song switch,
     * and null when the manager reports no current song.
     */
    private SongInfo mCurrentInfo;
    @Override
    protected View setSuccessView() {
        return mAplFreshLayout;
    }

    @Override
    protected PlayListContract.IPlayListPresenter setPresenter() {
        return new PlayListPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        mCurrentInfo = MusicListManage.getInstance().getCurrentInfo();

    }

    @Override
    protected void initView() {
        super.initView();
        mAplRlv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(PlayListContract.IPlayListPresenter presenter) {
        // Reads the current song again instead of using mCurrentInfo; when ListUtil.getPosition
        // returns -1 the song is not in the play list, so it is appended to the returned list.
        SongInfo songInfo = MusicListManage.getInstance().getCurrentInfo();
        List<SongInfo> list = MusicListManage.getInstance().getPlayList();
        if (songInfo != null && ListUtil.getPosition(list, songInfo) == -1) {
            list.add(songInfo);
        }
        mAdapter = new PlayListAdapter(R.layout.item_week_song_rank, MusicListManage.getInstance().getPlayList());
        mAdapter.bindToRecyclerView(mAplRlv);
        mAplRlv.setAdapter(mAdapter);
        // Only marks and scrolls when a song is current, because updateListUI reads its id.
        if (mCurrentInfo != null) {
            updateListUI();
            int position = ListUtil.getPosition(mAdapter.getData(), mCurrentInfo);
            // -1 means the song was not found in the adapter data, so there is no row to scroll
            // to.
            if (position == -1) {
                return;
            } else {
                mAplRlv.scrollToPosition(position);
            }
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            SongInfo songInfo = mAdapter.getItem(position);
            PlayActivity.start(PlayListActivity.this, new PlayInfo(songInfo.getSongId(), songInfo.getSongName(),
                    songInfo.getArtist(), "", songInfo.getSongUrl(), songInfo.getSongCover(), "", songInfo.getArtistId()));
        });
        // A tap on a child view of a row opens a SongMenuDialog in PLAY_LIST mode, with this
        // activity receiving its option callbacks such as onDelete.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            SongInfo songInfo = mAdapter.getItem(position);
            SongMenuDialog menuDialog = new SongMenuDialog(PlayListActivity.this);
            menuDialog.setType(SongMenuDialog.PLAY_LIST);
            menuDialog.setOnOptionListener(PlayListActivity.this);
            menuDialog.setSongListInfo(new SongListInfo(songInfo.getArtistId(), songInfo.getSongUrl(), songInfo.getSongCover(),
                    "", songInfo.getArtist(), songInfo.getSongId(), songInfo.getSongName()));
            menuDialog.show();
        });
        // Pull-to-refresh is turned off, so freshSuccess and freshError only reset the spinner
        // when the presenter calls them.
        mAplFreshLayout.setEnabled(false);

        // Both registrations are undone in destroy; without that the singletons would keep a
        // reference to this activity.
        MusicManager.getInstance().addPlayerEventListener(listener);

        BuyBeatSuccessObserver.getInstance().register(this);
    }

    @Override
    public void loadSuccess(List<SongListInfo> list, int page, String searchWord) {

    }

    SimpPlayerEventListener listener = new SimpPlayerEventListener(){
        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            mCurrentInfo = songInfo;
            updateListUI();
        }
    };

    /**
     * Needs mCurrentInfo non-null: it passes the song id to the adapter and redraws every row so
     * the previous mark clears.
     */
    private void updateListUI() {
        mAdapter.setPlayId(mCurrentInfo.getSongId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccess(List<SongListInfo> list, int page, String searchWord) {
    }

    @Override
    public void freshSuccess(List<SongListInfo> list, int page, String searchWord) {
        mAplFreshLayout.setRefreshing(false);
        loadSuccess(list, page, searchWord);
    }

    @Override
    public void freshError(ApiHttpException e) {
        toast(e.getMessage());
        mAplFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        toast(e.getMessage());
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {

    }

    @Override
    public void onDelete(SongListInfo songInfo) {
        // Only redraws the rows; nothing is removed from the adapter data here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play_list;
    }

    @Override
    public void destroy() {
        super.destroy();
        MusicManager.getInstance().removePlayerEventListener(listener);

        BuyBeatSuccessObserver.getInstance().unRegister(this);
    }


    @Override
    public void notifyFromObserver(BuyInfo info) {
        // Ignores the purchase notice when the adapter is missing or holds no songs.
        if (mAdapter == null || ListUtil.isEmpty(mAdapter.getData())) {
            return;
        }
        new SongListInfo().productionId = info.productionId;
    }
}
