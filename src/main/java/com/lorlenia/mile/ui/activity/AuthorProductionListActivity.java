/*
 * Lists the works of one creator, whose name and user id come from the launching intent, with
 * paging, pull-to-refresh, an options dialog and playback. A child click opens SongMenuDialog,
 * filled from that work's price and purchase fields. A plain row click sets every loaded row as
 * the current play list under the tag of class name plus user id, then opens PlayActivity. Between
 * initListener and destroy the page is registered with BuyBeatSuccessObserver, and each purchase
 * notice marks the matching loaded work as bought.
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
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.adapter.AuthorProductionAdapter;
import com.lorlenia.mile.ui.contract.AuthorProductionListContract;
import com.lorlenia.mile.ui.dialog.SongMenuDialog;
import com.lorlenia.mile.ui.presenter.AuthorProductionListPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;

import java.util.List;

/**
 * @desc: 创作主作品列表 [Author work list Activity.]
 */

public class AuthorProductionListActivity extends BaseActivity<AuthorProductionListContract.IAuthorProductionListPresenter>
        implements AuthorProductionListContract.IAuthorProductionListView,ISubject<BuyInfo> {

    /**
     * Both come from intent extras in initData; userId reaches the presenter through getUserId_2
     * and also forms the play-list tag.
     */
    private String authorName, userId;

    @BindView(R.id.aapl_fresh_layout) SwipeRefreshLayout mAaplFreshLayout;
    @BindView(R.id.aapl_rlv)          RecyclerView mAaplRlv;
    @BindView(R.id.aapl_title)        TitleBar     mAaplTitle;

    private AuthorProductionAdapter mAdapter;

    @Override
    protected View setSuccessView() {
        return mAaplFreshLayout;
    }

    public static void start(Context context, String authName, String userId) {
        Intent starter = new Intent(context, AuthorProductionListActivity.class);
        starter.putExtra("author_name", authName);
        starter.putExtra("user_id", userId);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_author_production_list;
    }

    @Override
    protected AuthorProductionListContract.IAuthorProductionListPresenter setPresenter() {
        return new AuthorProductionListPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAaplRlv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(AuthorProductionListContract.IAuthorProductionListPresenter mPresenter) {
        authorName = getIntent().getStringExtra("author_name");
        userId = getIntent().getStringExtra("user_id");

        // The adapter is made here rather than in initView, and initListener dereferences
        // mAdapter, so initListener depends on initData having run first.
        mAdapter = new AuthorProductionAdapter(R.layout.item_author_production, null);
        mAdapter.bindToRecyclerView(mAaplRlv);
        mAaplRlv.setAdapter(mAdapter);
        updateTitle();
        // 0 starts the first load; the refresh listener passes 1 and the load-more listener passes
        // 2.
        mPresenter.loadData(0);
    }

    private void updateTitle() {
        mAaplTitle.setTitle(authorName);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().loadData(2);
        }, mAaplRlv);
        mAaplFreshLayout.setOnRefreshListener(() -> {
            getPresenter().loadData(1);
        });
        mAdapter.setOnItemChildClickListener((ad, view, position) -> {
            // Returns early when ClickUtil.hasExecute is false, so no dialog opens for that tap.
            if (!ClickUtil.hasExecute()) return;
            MyProduction myProduction = mAdapter.getItem(position);
            SongMenuDialog songMenuDialog = new SongMenuDialog(this);
            // The dialog gets a snapshot of the work's fields taken at tap time.
            SongListInfo songListInfo = new SongListInfo(myProduction.authorId,
                                                         myProduction.sourceUrl,
                                                         myProduction.coverUrl,
                                                         myProduction.mins,
                                                         myProduction.authorName,
                                                         myProduction.productionId,
                                                         myProduction.productionName);
            songListInfo.isFree = myProduction.isFree;
            songListInfo.isBuy = myProduction.isBuy;
            // The cast truncates: if the helper returns 12.5, goldMoney becomes 12.
            songListInfo.goldMoney = (int) PriceFormatUtils.fromMin2Double(myProduction.moneyPrice,2);
            songListInfo.payChannel = myProduction.payChannel;
            songListInfo.labourPrice = myProduction.labourPrice;
            songListInfo.cashPrice = myProduction.cashPrice;
            songListInfo.isAccompany = myProduction.isAccompany;
            songMenuDialog.setSongListInfo(songListInfo);
            songMenuDialog.show();
        });
        // 单击 -> 播放。
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            // 设置歌单
            setPlayList();
            MyProduction item = mAdapter.getItem(position);
            PlayActivity
                    .start(this,
                           new PlayInfo(item.productionId,
                                        item.productionName,
                                        item.authorName,
                                        item.authorIconImg,
                                        item.sourceUrl,
                                        item.coverUrl,
                                        item.mins, item.authorId));
        });

        // destroy undoes this, so the observer does not keep a reference to this page after it
        // ends.
        BuyBeatSuccessObserver.getInstance().register(this);
    }

    /**
     * 设置播放列表
     */
    private void setPlayList() {
        // For a user id of "7" the tag is "AuthorProductionListActivity7", and appendSongInfoList
        // checks for that same string.
        MusicListManage.getInstance()
                .setCurrentListTag(this.getClass().getSimpleName() + userId);
        MusicListManage.getInstance()
                .setMyProductionConverPlayList(mAdapter.getData());
    }

    /** 如果是同一个歌单，则追加到播放列表 */
    private void appendSongInfoList(List<MyProduction> list) {
        // Appends only while the last play list set still came from this page for the same user
        // id.
        if (MusicListManage.getInstance()
                .isCurrentListTag(this.getClass().getSimpleName() + userId)) {
            MusicListManage.getInstance().appendMyProductionConverPlayList(list);
        }
    }

    @Override
    public String getUserId_2() {
        return userId;
    }

    @Override
    public void loadSuccess(List<MyProduction> myProductionList, int page) {
        // Replaces every row, so a refresh drops pages added by load-more.
        mAdapter.setNewData(myProductionList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(page);
    }

    @Override
    public void freshSuccess(List<MyProduction> myProductionList, int page) {
        mAaplFreshLayout.setRefreshing(false);
        loadSuccess(myProductionList, page);
    }

    @Override
    public void loadMoreSuccess(List<MyProduction> myProductionList, int page) {
        // Non-empty batches are added to the adapter's backing list in place; the footer update
        // and play-list append run whatever the batch size.
        if (!ListUtil.isEmpty(myProductionList)) {
            List<MyProduction> data = mAdapter.getData();
            data.addAll(myProductionList);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.loadMoreChangeUI(page);
        appendSongInfoList(myProductionList);
    }

    @Override
    public void freshError(ApiHttpException e) {
        // Stops the spinner so the user can pull again, then shows the error.
        mAaplFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Puts the load-more footer into its failed state instead of leaving it loading.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void notifyFromObserver(BuyInfo buyInfo) {
        // There is nothing to mark when the adapter is not yet created or has no rows.
        if( mAdapter == null || ListUtil.isEmpty(mAdapter.getData()) ) return;
        // A probe carrying only the purchased product id is handed to ListUtil.getObj to find the
        // loaded row for that work.
        MyProduction my = new MyProduction();
        my.productionId = buyInfo.productionId;
        MyProduction obj = ListUtil.getObj(mAdapter.getData(), my);
        if(obj != null){
            // Marks the work as bought (1), so the next dialog built from this row gets isBuy = 1.
            obj.isBuy = 1;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters after the base teardown so no further purchase notices reach this page.
        BuyBeatSuccessObserver.getInstance().unRegister(this);
    }

    /**
     * Nothing is written here; the name and user id live in the intent extras.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
