/*
 * Shows the songs of one user song list passed in the starting intent, paging them through a
 * SongListPresenter and reacting to its callbacks. initData decides whether the viewer owns the
 * list, and that choice sets the title button (edit or collect) and the item menu's type. The
 * first load, pull-to-refresh and load-more all call presenter.loadData, each with a different
 * code, and every success callback stores the latest SongListCollect and redraws the title.
 * Tapping a song gives the whole adapter list to MusicListManage under a tag, so later pages are
 * appended to playback only while that tag is current.
 */
package com.lorlenia.mile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.AddOrUpdateSongListObserver;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.FreshCollectSongListObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.adapter.SongListAdapter;
import com.lorlenia.mile.ui.contract.SongListContract;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.ui.presenter.SongListPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

public class SongListActivity extends BaseActivity<SongListContract.ISongListPresenter> implements
        SongListContract.ISongListView, ISubject {

    @BindView(R.id.asl_title)
    TitleBar mAslTitle;
    @BindView(R.id.asl_rlv)
    RecyclerView mAslRlv;
    @BindView(R.id.asl_fresh_layout)
    SwipeRefreshLayout mAslFreshLayout;

    /**
     * The list being shown; taken from the intent and replaced when AddOrUpdateSongListObserver
     * sends a new UserSongList.
     */
    private UserSongList userSongList;
    private SongListAdapter mAdapter;
    /**
     * Collect state from the latest load; it stays null until the first success callback, and the
     * title button and collect action wait for it.
     */
    private SongListCollect songCollect;
    /**
     * 1 when the signed-in user owns the list, 0 otherwise; it picks the title button action and
     * the menu type.
     */
    private int type;


    /**
     * @param type initial type; replaced in initData depending on whether the list belongs to the current user
     */
    public static void start(Context context, UserSongList userSongList, int type) {
        Intent intent = new Intent(context, SongListActivity.class);
        // These keys must match the ones read back in initData; the UserSongList goes in as a
        // Serializable.
        intent.putExtra("song_list", userSongList);
        intent.putExtra("song_list_type", type);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_song_list;
    }

    @Override
    protected View setSuccessView() {
        return mAslFreshLayout;
    }

    @Override
    protected SongListContract.ISongListPresenter setPresenter() {
        return new SongListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAslRlv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(SongListContract.ISongListPresenter presenter) {
        userSongList = (UserSongList) getIntent().getSerializableExtra("song_list");
        type = getIntent().getIntExtra("song_list_type", 0);
        // Owner check: if the signed-in user's id equals the list's userId the type is 1,
        // otherwise 0.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(userSongList.userId)) {
            //自己
            type = 1;
        } else {
            type = 0;
        }
        mAdapter = new SongListAdapter(R.layout.item_song_list, null);
        mAdapter.bindToRecyclerView(mAslRlv);
        mAslRlv.setAdapter(mAdapter);
        // For non-owners the button text stays unset until loadSuccess supplies songCollect.
        updateTitleUI();
        // Code 0 is the first load; the refresh and load-more listeners pass 1 and 2.
        presenter.loadData(0);
        // Unregistered in destroy; while registered, notifyFromObserver can rename or close this
        // screen.
        AddOrUpdateSongListObserver.getInstance().register(this);
    }

    private void updateTitleUI() {
        mAslTitle.setTitle(userSongList.listName);
        if (type == 1) {
            mAslTitle.setButtonText("编辑");
        } else {
            // Before the first load songCollect is null, so the button text is left as it is
            // instead of guessing the collect state.
            if (songCollect == null) return;
            mAslTitle.setButtonText(songCollect.isCollect ? "取消收藏" : "收藏歌单");
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2)
                , mAslRlv);
        mAslFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAslTitle.setOnRightButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            // Non-owners toggle the collect state, which needs songCollect from a finished load;
            // owners open the edit screen.
            if (type == 0) {
                //收藏与取消收藏
                if (songCollect == null) return;
                // collectSuccess or collectError hides this dialog again.
                showLoadingDialog();
                getPresenter().collectOrUnCollect(songCollect);
            } else {
                //编辑
                AddSongListActivity.start(this, userSongList);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //更多
            SongListInfo info = mAdapter.getItem(position);
            // The row item gets this list's id before the menu sees it, so the menu knows which
            // list the song belongs to.
            info.listId = userSongList.listId;
            SongMenuDialog dialog = new SongMenuDialog(this);
            dialog.setType(type == 1 ? SongMenuDialog.SONG_LIST : SongMenuDialog.DEF);
            dialog.setSongListInfo(info);
            dialog.setOnOptionListener(songListInfo -> {
                //移除
                mAdapter.getData().remove(songListInfo);
                mAdapter.notifyDataSetChanged();
            });
            dialog.show();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            // The full current adapter list becomes the play list before the chosen song opens in
            // PlayActivity.
            setPlayList();
            SongListInfo songListInfo = mAdapter.getItem(position);
            PlayInfo playInfo = new PlayInfo(songListInfo.productionId, songListInfo.productionName,
                    songListInfo.authorName, songListInfo.authorIconImg, songListInfo.sourceUrl,
                    songListInfo.coverUrl, songListInfo.mins, songListInfo.authorId);
            // The play info takes its list id from songCollect, not from userSongList.
            playInfo.listId = songCollect.listId;
            PlayActivity.start(this, playInfo);
        });

        // destroy must pass this same buySubject instance to unRegister.
        BuyBeatSuccessObserver.getInstance().register(buySubject);
    }

    private void setPlayList() {
        // Tag example: list id 42 gives SongListActivity42, and appendSongInfoList checks against
        // the same string.
        MusicListManage.getInstance().setCurrentListTag(getClass().getSimpleName() + userSongList.listId);
        MusicListManage.getInstance().setConverPlayList(mAdapter.getData());
    }

    private void appendSongInfoList(List<SongListInfo> list) {
        // Later pages reach the player only while its current tag is the one setPlayList stored
        // for this list.
        if (MusicListManage.getInstance().isCurrentListTag(getClass().getSimpleName() + userSongList.listId)) {
            MusicListManage.getInstance().appendConverPlayList(list);
        }
    }

    @Override
    public String getListId() {
        return userSongList.listId;
    }

    @Override
    public String getUserId_2() {
        return JApplication.getInstance().getUserInfo().getUserId();
    }

    @Override
    public void loadSuccess(List<SongListInfo> list, int availableTotal, SongListCollect songCollect) {
        // Replaces all rows; availableTotal then sets the load-more footer state.
        mAdapter.setNewData(list);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(availableTotal);
        this.songCollect = songCollect;
        updateTitleUI();
    }

    @Override
    public void freshSuccess(List<SongListInfo> list, int availableTotal, SongListCollect songCollect) {
        // Stops the refresh spinner first, then reuses loadSuccess to replace the rows.
        mAslFreshLayout.setRefreshing(false);
        loadSuccess(list, availableTotal, songCollect);
    }

    @Override
    public void freshError(ApiHttpException e) {
        mAslFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<SongListInfo> list, int availableTotal, SongListCollect songCollect) {
        // An empty page adds no rows but still updates the footer, the collect state and the
        // title.
        if (!ListUtil.isEmpty(list)) {
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(availableTotal);
        this.songCollect = songCollect;
        updateTitleUI();
        // Passed on even when empty; appendSongInfoList checks only the list tag.
        appendSongInfoList(list);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void collectError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void collectSuccess(String message) {
        hideLoadingDialog();
        toast(message);
        // Redraws the button from songCollect.isCollect as it is now, then tells
        // FreshCollectSongListObserver subscribers to refresh.
        updateTitleUI();
        FreshCollectSongListObserver.getInstance().notifyAllSubject();
    }

    @Override
    public void notifyFromObserver(Object o) {
        // A null notification closes the screen; a UserSongList replaces the shown list and its
        // title; other types are ignored.
        if (o != null) {
            if (o instanceof UserSongList) {
                //修改了歌单的名称
                userSongList = (UserSongList) o;
                updateTitleUI();
            }
        } else {
            finish();
        }
    }

    /**
     * On a purchase it builds a probe that carries only the bought productionId, finds the
     * matching row with ListUtil.getObj and sets that row's isBuy to 1.
     */
    ISubject<BuyInfo> buySubject = info -> {
        // Returns early before the adapter exists or while no rows are loaded.
        if (mAdapter == null || ListUtil.isEmpty(mAdapter.getData())) return;
        SongListInfo songInfo = new SongListInfo();
        songInfo.productionId = info.productionId;
        SongListInfo songListInfo = ListUtil.getObj(mAdapter.getData(), songInfo);
        if (songListInfo != null) {
            songListInfo.isBuy = 1;
        }
    };

    @Override
    public void destroy() {
        // Removes the registrations made in initData and initListener, so the singleton observers
        // stop calling this screen.
        super.destroy();
        AddOrUpdateSongListObserver.getInstance().unRegister(this);
        BuyBeatSuccessObserver.getInstance().unRegister(buySubject);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
