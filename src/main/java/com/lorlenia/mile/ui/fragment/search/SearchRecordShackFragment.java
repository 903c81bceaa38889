/*
 * Shows paged audio search results and keeps their rows in step with music playback. It uses the
 * same deferred search pattern as the discover fragments: searchAction stores the keyword and
 * marks a search pending, and searchNow runs it through the presenter only once mFbsRlv has an
 * adapter, retrying from initData and onSupportVisible. The search type and style come from
 * fragment arguments read in initView. After initListener registers the fragment with
 * MusicManager, each player event refreshes every row against the song now playing, until destroy
 * unregisters it. Tapping a row opens PlayActivity for that result.
 */
package com.lorlenia.mile.ui.fragment.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseSearchFragment;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SearchRecordInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.adapter.SearchRecordShackAdapter;
import com.lorlenia.mile.ui.contract.SearchRecordShackContract;
import com.lorlenia.mile.ui.dialog.BuyBeatDialog;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.presenter.SearchRecordShackPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 音频录音,搜索音频
 */

public class SearchRecordShackFragment extends BaseSearchFragment<SearchRecordShackContract.ISearchRecordShackPresenter>
        implements
        SearchRecordShackContract.ISearchRecordShackView,
        OnPlayerEventListener, ISubject<BuyInfo> {

    /**
     * Read from the type argument, 0 when absent; the adapter copies this value when it is created
     * in initData.
     */
    private int type = 0;
    private boolean needSearch;
    private String keyWord;
    private int styleId = -1;

    private SearchRecordShackAdapter mAdapter;

    @Override
    public void searchAction(String name, boolean needSearch) {
        this.keyWord = name;
        // Set true whatever the argument says; false only defers the search to the next initData
        // or onSupportVisible.
        this.needSearch = true;
        if (needSearch) {
            searchNow();
        }
    }

    @Override
    protected SearchRecordShackContract.ISearchRecordShackPresenter setPresenter() {
        return new SearchRecordShackPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        if (null != getArguments()) {
            type = getArguments().getInt("type", 0);
            styleId = getArguments().getInt("style_id", -1);
        }
    }

    @Override
    public void initData(SearchRecordShackContract.ISearchRecordShackPresenter presenter) {
        // A new adapter is made on each call, built with the type read in initView and with no
        // initial data.
        mAdapter = new SearchRecordShackAdapter(R.layout.item_search_shack_hot_bgm, null, getSearchType());
        mAdapter.bindToRecyclerView(mFbsRlv);
        mFbsRlv.setAdapter(mAdapter);
        // A style_id argument forces a search even when searchAction never supplied a keyword, so
        // keyWord may be null here.
        if (styleId != -1) {
            needSearch = true;
        }
        searchNow();
    }

    private void searchNow() {
        // Waits until mFbsRlv has an adapter; clearing the flag first keeps repeated visibility
        // from searching twice.
        if (needSearch && mFbsRlv.getAdapter() != null) {
            needSearch = false;
            getPresenter().search(keyWord);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        searchNow();
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(
                () -> getPresenter().loadMore(), mFbsRlv);
        // Balanced by removePlayerEventListener in destroy; without that removal, player events
        // would keep reaching this fragment after it is destroyed.
        MusicManager.getInstance().addPlayerEventListener(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks for which ClickUtil.hasExecute returns false are dropped without opening
            // anything.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            SearchRecordInfo info = mAdapter.getItem(position);
            // Copies the tapped result's fields positionally into PlayInfo, with an empty string
            // in the fourth slot.
            PlayActivity.start(mContext,
                    new PlayInfo(info.productionId,
                            info.productionName,
                            info.authorName,
                            "",
                            info.sourceUrl,
                            info.coverUrl,
                            info.mins,
                            info.authorId));
        });
    }

    @SuppressLint("CheckResult")
    private void downloadAndRecord(SearchRecordInfo info) {
        new RxPermissions(mActivity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        DownloadDialog dialog = new DownloadDialog(mActivity, false);
                        dialog.setOnDownloadCompletedListener((songInfo, file) -> {
                            RecordingActivity.start(mContext, file.getAbsolutePath(), songInfo);
                        });
                        SongListInfo songListInfo = new SongListInfo(
                                info.authorId,
                                info.sourceUrl,
                                info.coverUrl,
                                info.mins,
                                info.authorName,
                                info.productionId,
                                info.productionName);
                        songListInfo.isFree = info.isFree;
                        songListInfo.isBuy = info.isBuy;
                        songListInfo.goldMoney = info.goldMoney;
                        songListInfo.payChannel = info.payChannel;
                        songListInfo.labourPrice = info.labourPrice;
                        songListInfo.cashPrice = info.cashPrice;
                        songListInfo.isAccompany = info.isAccompany;
                        dialog.showAndDownload(songListInfo);
                    } else {
                        toast("权限被禁止,无法下载");
                    }
                });
    }

    private void showBuyDialog(SearchRecordInfo info) {
        BuyInfo buyInfo = new BuyInfo(info.productionId,
                info.productionName,
                info.coverUrl,
                info.payChannel,
                info.getBuyAmount());
        new BuyBeatDialog(mActivity, buyInfo).show();
    }

    @Override
    public int getSearchType() {
        return type;
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        // Marks the pending page as failed when an adapter exists, then shows the error message
        // either way.
        if (null != mAdapter)
            mAdapter.loadMoreFail();
        toast(exception.getMessage());
    }

    @Override
    public void searchSuccess(List<SearchRecordInfo> searchRecordInfoList, int totalCount) {
        if (null != mAdapter) {
            // The playing song is set before the new rows are bound, so those rows are built
            // against the current playback.
            mAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
            mAdapter.setNewData(searchRecordInfoList);
            // Unlike the discover fragments, paging is turned off when the first page does not
            // fill the list.
            mAdapter.disableLoadMoreIfNotFullPage();
            mAdapter.loadMoreChangeUI(totalCount);
        }
    }

    @Override
    public void loadMoreSuccess(List<SearchRecordInfo> searchRecordInfoList, int totalCount) {
        if (null != mAdapter) {
            // An empty page appends nothing but still passes totalCount on, rather than calling
            // loadMoreEnd as the discover fragments do.
            if (!ListUtil.isEmpty(searchRecordInfoList)) {
                // Appends to the adapter's own list in place, then refreshes every row through
                // notifyAdapter.
                mAdapter.getData().addAll(searchRecordInfoList);
                notifyAdapter();
            }
            mAdapter.loadMoreChangeUI(totalCount);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void notifyAdapter() {
        // Player callbacks can arrive whenever the player changes state, so with no adapter yet
        // this does nothing.
        if (null == mAdapter) {
            return;
        }
        // Rereads the playing song on every refresh so rows match the player after a switch, pause
        // or stop.
        mAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getStyleId() {
        return styleId;
    }

    @Override
    protected void destroy() {
        super.destroy();
        MusicManager.getInstance().removePlayerEventListener(this);
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        // Every player callback, including onError, only refreshes the list; none of them reads
        // its arguments.
        notifyAdapter();
    }

    @Override
    public void onPlayerStart() {
        notifyAdapter();
    }

    @Override
    public void onPlayerPause() {
        notifyAdapter();
    }

    @Override
    public void onPlayerStop() {
        notifyAdapter();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        notifyAdapter();
    }

    @Override
    public void onBuffering() {
        notifyAdapter();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        notifyAdapter();
    }

    @Override
    public void notifyFromObserver(BuyInfo information) {
    }
}
