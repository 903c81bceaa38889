/*
 * Shows a paged list of works for one followed account, which comes in the launching intent, and
 * lets the user open the poster's profile or play a work. The presenter fetches pages and reports
 * back through the view callbacks. loadSuccess replaces the rows, freshSuccess also stops the pull
 * spinner, and loadMoreSuccess appends to them. Playing a work hands every loaded row to
 * MusicListManage under a tag made of this class name plus the author id. Later pages reach the
 * player list only while that tag is still the current one.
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

import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.HistoryProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.adapter.AuthorMessageAdapter;
import com.lorlenia.mile.ui.contract.AuthorMessageContract;
import com.lorlenia.mile.ui.presenter.AuthorMessagePresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 作者消息页面 [AuthorMessage Activity]
 */

public class AuthorMessageActivity extends BaseActivity<AuthorMessageContract.IAuthorMessagePresenter> implements AuthorMessageContract.IAuthorMessageView {

    @BindView(R.id.aam_title) TitleBar       mAamTitle;
    @BindView(R.id.aam_rlv)   RecyclerView   mAamRlv;
    @BindView(R.id.aam_fresh_layout) SwipeRefreshLayout mAamFreshLayout;

    /**
     * Starts empty; rows arrive through loadSuccess and loadMoreSuccess.
     */
    private AuthorMessageAdapter mAdapter;
    /**
     * Read from the "account" extra in initData, then used for the title, for getAuthorId and for
     * the play-list tag.
     */
    private AttentionAccount     mAttentionAccount;

    @Override
    protected View setSuccessView() {
        return mAamFreshLayout;
    }

    /**
     * The account travels as a Serializable extra under "account", and initData casts it back from
     * getSerializableExtra.
     */
    public static void start(Context context, AttentionAccount attentionAccount) {
        Intent intent = new Intent(context, AuthorMessageActivity.class);
        intent.putExtra("account", attentionAccount);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_author_message;
    }

    @Override
    protected AuthorMessageContract.IAuthorMessagePresenter setPresenter() {
        return new AuthorMessagePresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mAamRlv.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data, so the list stays blank until the presenter's first result
        // arrives.
        mAdapter = new AuthorMessageAdapter(R.layout.item_author_message, null);
        mAamRlv.setAdapter(mAdapter);

    }

    @Override
    protected void initData(AuthorMessageContract.IAuthorMessagePresenter mPresenter) {
        // Read first, because updateTitle and getAuthorId both dereference this field.
        mAttentionAccount = (AttentionAccount) getIntent().getSerializableExtra("account");
        // 0 starts the first load; the refresh listener passes 1 and the load-more listener passes
        // 2.
        mPresenter.loadData(0);
        updateTitle();
    }

    private void updateTitle() {
        mAamTitle.setTitle(mAttentionAccount.authorName);
    }

    @Override
    protected void initListener() {
            mAdapter.setOnLoadMoreListener(() -> {
                getPresenter().loadData(2);
            }, mAamRlv);
            mAamFreshLayout.setOnRefreshListener(() -> {
                getPresenter().loadData(1);
            });

            mAdapter.setOnItemChildClickListener((ad, view, position) -> {
                // Returns early when ClickUtil.hasExecute is false, so nothing opens for that tap.
                if (!ClickUtil.hasExecute()) return;
                HistoryProduction myProduction = mAdapter.getItem(position);
                // The avatar opens the poster's profile, and any other child view plays the work.
                if (view.getId() == R.id.iam_iv_icon) {//头像
                    AuthorInfo authorInfo = new AuthorInfo(0, myProduction.authorIconImg, myProduction.authorId, myProduction.authorName);
                    UserDetailsActivity.start(this, authorInfo);
                } else {// 播放条目
                    // 跳转至目标界面
                    PlayActivity.start(this,
                            new PlayInfo(myProduction.productionId,
                                         myProduction.productionName,
                                         myProduction.authorName,
                                         myProduction.authorIconImg,
                                         myProduction.sourceUrl,
                                         myProduction.coverUrl, "", myProduction.authorId));
                    // Every row loaded so far goes into the play list, not just the tapped one.
                    setPlayList();
                }
            });
    }

    /** 设置播放列表 */
    private void setPlayList() {
        // For an author id of "42" the tag is "AuthorMessageActivity42", and appendPlayList
        // compares against the same string.
        MusicListManage.getInstance().setCurrentListTag(this.getClass().getSimpleName() + mAttentionAccount.authorId);
        List<SongInfo> songInfoList = toSongInfoList(mAdapter.getData());
        MusicListManage.getInstance().setConverPlayList_s(songInfoList);
    }

    private void appendPlayList(List<HistoryProduction> productionList) {
        // Appends only while the player's current list still carries this page's tag, so pages are
        // never added to a list that another screen has since set.
        if(MusicListManage.getInstance()
                .isCurrentListTag(this.getClass().getSimpleName() + mAttentionAccount.authorId)){
            List<SongInfo> songInfoList = toSongInfoList(productionList);
            MusicListManage.getInstance().appendConverPlayList_s(songInfoList);
        }
    }

    /**
     * 转化成 SongInfo 列表
     */
    private List<SongInfo> toSongInfoList(List<HistoryProduction> myProductionList) {
        // Builds one SongInfo per production, in the same order; an empty input gives an empty
        // list.
        List<SongInfo> mSongInfoList = new ArrayList<>();
        for (HistoryProduction subProduction : myProductionList) {
            SongInfo songInfo = new SongInfo();
            songInfo.setArtistId(subProduction.authorId);
            songInfo.setSongId(subProduction.productionId);
            songInfo.setSongUrl(subProduction.sourceUrl);
            songInfo.setArtist(subProduction.authorName);// 主播名字
            songInfo.setSongName(subProduction.productionName);// 作品名字
            songInfo.setSongCover(subProduction.coverUrl);// 作品封面
            mSongInfoList.add(songInfo);
        }
        return mSongInfoList;
    }

    @Override
    public String getAuthorId() {
        return mAttentionAccount.authorId;
    }

    @Override
    public void freshError(ApiHttpException e) {
        // Shows the error and stops the spinner so the user can pull again.
        toast(e.getMessage());
        mAamFreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreError(ApiHttpException e) {
        // Puts the load-more footer into its failed state instead of leaving it loading.
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(List<HistoryProduction> myProductionList, int page) {
        // Replaces every row, so a refresh drops pages added by load-more.
        mAdapter.setNewData(myProductionList);
        mAdapter.loadMoreChangeUIBySize(15, myProductionList);
    }

    @Override
    public void freshSuccess(List<HistoryProduction> myProductionList, int page) {
        mAamFreshLayout.setRefreshing(false);
        // Reuses loadSuccess, so a refresh result replaces the list just as the first load does.
        loadSuccess(myProductionList, page);
    }

    @Override
    public void loadMoreSuccess(List<HistoryProduction> myProductionList, int page) {
        if (!ListUtil.isEmpty(myProductionList)) {
            // Adds to the adapter's own backing list in place, then redraws all rows.
            List<HistoryProduction> data = mAdapter.getData();
            data.addAll(myProductionList);
            mAdapter.notifyDataSetChanged();
        }
        // Runs for empty batches too, so the footer state is always updated.
        mAdapter.loadMoreChangeUIBySize(15, myProductionList);
        // 如果是当前播放列表，把新加载的部分追加到播放列表
        appendPlayList(myProductionList);
    }

    /**
     * Nothing is written here; the account lives in the intent extras instead.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }
}
