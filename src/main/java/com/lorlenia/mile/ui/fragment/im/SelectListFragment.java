/*
 * Lets the user pick one entry (a recent contact, a followed user, a fan, a beat, a song or a
 * video) from a paged list. The kind of list comes from startType in the TransmitMessageArgs
 * passed in the arguments bundle. init reads those args, initView builds one of two adapters for
 * that kind, and initListener wires item clicks and load-more on whichever adapter exists. The
 * presenter fills the list through loadSuccess and loadMoreSuccess, and reads the kind, keyword
 * and user id back through getType, getKeyWord and getUserId. searchAction stores a keyword and
 * either reloads at once or leaves a pending flag that onSupportVisible acts on.
 */
package com.lorlenia.mile.ui.fragment.im;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.MsgProduction;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.SelectEntity;
import com.lorlenia.mile.entity.TransmitMessageArgs;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.SelectListAdapter;
import com.lorlenia.mile.ui.adapter.SelectVideoAdapter;
import com.lorlenia.mile.ui.contract.SelectListFragmentContract;
import com.lorlenia.mile.ui.presenter.SelectListFragmentPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectListFragment extends BaseFragment<SelectListFragmentContract.ISelectListFragmentPresenter> implements SelectListFragmentContract.ISelectListFragmentView {

    /**
     * Values of TransmitMessageArgs.startType; each one decides which adapter is built, how
     * sendMessage handles a tap, and how loadSuccess sets the paging footer.
     */
    public final static int RECENT_CONTACT = 0;//最近联系人
    public final static int MY_ATTENTION = 1;//我的关注
    public final static int MY_FANS = 2;//我的粉丝
    public final static int BEATS = 3;//伴奏
    public final static int SONG = 4;//我的歌曲
    public final static int VIDEO = 5;//视频


    @BindView(R.id.fsl_rlv)
    RecyclerView mFslRlv;
    /**
     * Shared by every step of this screen (startType, keyWord, accountUserId, sessionId); the
     * default instance stays in place when no arguments bundle is given, so startType then keeps
     * whatever TransmitMessageArgs sets by default.
     */
    TransmitMessageArgs mTransmitMessageArgs = new TransmitMessageArgs();
    /**
     * initView creates only one of the two adapters: mVideoAdapterter for VIDEO and mAdapter for
     * every other type; the other stays null, and sendMessage relies on that to tell the modes
     * apart.
     */
    private SelectListAdapter mAdapter;
    private SelectVideoAdapter mVideoAdapterter;
    /**
     * Its pending callbacks and messages are all removed in destroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected View setSuccessView() {
        return mFslRlv;
    }

    @Override
    protected SelectListFragmentContract.ISelectListFragmentPresenter setPresenter() {
        return new SelectListFragmentPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle = getArguments();
        // Without arguments the method returns before registerObserver, leaving the field's
        // default args in place.
        if (bundle == null) {
            return;
        }
        // The key must match the one the caller used when filling the bundle; a value of another
        // Serializable type makes the cast below throw ClassCastException.
        Serializable mserializable = bundle.getSerializable("TransmitMessageArgs");
        if (mserializable != null) {
            mTransmitMessageArgs = (TransmitMessageArgs) mserializable;
        } else {
            mTransmitMessageArgs = new TransmitMessageArgs();
        }
        registerObserver(true);
    }

    @Override
    protected void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_select_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        mFslRlv.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter choice reads startType, so init must have read the arguments before this
        // runs; a later change to startType would not swap the adapter.
        if (mTransmitMessageArgs.startType == VIDEO) {
            mVideoAdapterter = new SelectVideoAdapter(R.layout.item_recommend_video, null);
            mFslRlv.setAdapter(mVideoAdapterter);
        } else {
            mAdapter = new SelectListAdapter(R.layout.item_select_list, null, mTransmitMessageArgs.startType);
            mFslRlv.setAdapter(mAdapter);
        }
    }

    @Override
    public void initData(SelectListFragmentContract.ISelectListFragmentPresenter presenter) {
        // Code 0 is also what search sends for a new keyword; the load-more callbacks send 2
        // instead.
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Dereferences the adapter that initView built for the same startType, so it throws
        // NullPointerException if initView has not run first.
        if (mTransmitMessageArgs.startType == VIDEO) {
            /**
             * item点击
             */
            mVideoAdapterter.setOnItemClickListener((adapter, view, position) -> {
                // A click for which ClickUtil.hasExecute() returns false is dropped without
                // reading any row.
                if (!ClickUtil.hasExecute()) {
                    return;
                }
                sendMessage(position);
            });

            /**
             * load more
             */
            mVideoAdapterter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFslRlv);
        } else {
            /**
             * item点击
             */
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (!ClickUtil.hasExecute()) {
                    return;
                }
                sendMessage(position);
            });

            /**
             * load more
             */
            mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFslRlv);
        }
    }


    /**
     * Reads the clicked row from whichever adapter exists, then branches on startType:
     * MY_ATTENTION and MY_FANS take the account, BEATS and SONG map a song-like item, VIDEO maps a
     * video item, and RECENT_CONTACT stops there. For example, a tap on row 3 of a MY_FANS list
     * takes mAdapter.getItem(3) and hands it to sendMessageToUser.
     */
    private void sendMessage(int position) {
        SelectEntity mSelectEntity;
        // mAdapter is null only in VIDEO mode, because initView builds exactly one adapter.
        if (mAdapter == null) {
            mSelectEntity = mVideoAdapterter.getItem(position);
        } else {
            mSelectEntity = mAdapter.getItem(position);
        }
        switch (mTransmitMessageArgs.startType) {
            case RECENT_CONTACT:
                break;
            case MY_ATTENTION://我的关注
            case MY_FANS://我的粉丝
                sendMessageToUser(mSelectEntity);
                break;
            case BEATS://伴奏
            case SONG://我的歌曲
                sendSongProductionMessage(mSelectEntity);
                break;
            case VIDEO://视频
                sendVideoProductionMessage(mSelectEntity);
                break;
        }
    }

    private void sendMessageToUser(SelectEntity mEntity) {
        // Assumes the row's data is an AccountInfo; any other type throws ClassCastException. The
        // id is written into the shared args object, not into a copy.
        AccountInfo mAccountInfo = (AccountInfo) mEntity.data;
        mTransmitMessageArgs.sessionId = mAccountInfo.userId;//选中的人的ID
    }

    private void sendVideoProductionMessage(SelectEntity mEntity) {
        // Expects a VideoListEntity in the row data and fills a new MsgProduction with its title,
        // account, cover, id and the videoUrlFirst address.
        VideoListEntity mVideoListEntity = (VideoListEntity) mEntity.data;
        MsgProduction productionMessage = new MsgProduction();
        productionMessage.productionName = mVideoListEntity.videoTitle;
        productionMessage.authorName = mVideoListEntity.account;
        productionMessage.coverUrl = mVideoListEntity.videoCoverUrl;
        productionMessage.productionId = mVideoListEntity.videoId;
        productionMessage.sourceUrl = mVideoListEntity.videoUrlFirst;
    }

    private void sendSongProductionMessage(SelectEntity mEntity) {
        MsgProduction productionMessage = new MsgProduction();
        // Beat and song rows may carry either MyProduction or PayBeatListInfo, so the type is
        // tested before casting; both branches map the same five fields, and any other type
        // returns with nothing built.
        if (mEntity.data instanceof MyProduction) {
            MyProduction proMusic = (MyProduction) mEntity.data;
            productionMessage.productionName = proMusic.productionName;
            productionMessage.authorName = proMusic.authorName;
            productionMessage.coverUrl = proMusic.coverUrl;
            productionMessage.productionId = proMusic.productionId;
            productionMessage.sourceUrl = proMusic.sourceUrl;
        } else if (mEntity.data instanceof PayBeatListInfo) {
            PayBeatListInfo proMusic = (PayBeatListInfo) mEntity.data;
            productionMessage.productionName = proMusic.productionName;
            productionMessage.authorName = proMusic.authorName;
            productionMessage.coverUrl = proMusic.coverUrl;
            productionMessage.productionId = proMusic.productionId;
            productionMessage.sourceUrl = proMusic.sourceUrl;
        } else {
            return;
        }
    }


    @Override
    public int getType() {
        return mTransmitMessageArgs.startType;
    }

    @Override
    public String getKeyWord() {
        return mTransmitMessageArgs.keyWord;
    }

    @Override
    public void loadSuccess(ArrayList<SelectEntity> mSelectEntities) {
        // VIDEO and every other list except RECENT_CONTACT pass 20 and the received page to
        // loadMoreChangeUIBySize; RECENT_CONTACT calls loadMoreEnd at once, so its first load is
        // treated as the whole list.
        if (mTransmitMessageArgs.startType == VIDEO) {
            mVideoAdapterter.setNewData(mSelectEntities);
            mVideoAdapterter.loadMoreChangeUIBySize(20, mSelectEntities);
        } else {
            mAdapter.setNewData(mSelectEntities);
            if (mTransmitMessageArgs.startType == RECENT_CONTACT) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreChangeUIBySize(20, mSelectEntities);
            }
        }
    }

    @Override
    public void loadMoreError(ApiHttpException mApiHttpException) {
        // Sets the footer of the active adapter to its failed state before showing the error text.
        if (mTransmitMessageArgs.startType == VIDEO) {
            mVideoAdapterter.loadMoreFail();
        } else {
            mAdapter.loadMoreFail();
        }
        toast(mApiHttpException.getMessage());
    }

    @Override
    public void loadError(ApiHttpException exception) {
        toast(exception.getMessage());
    }

    @Override
    public void loadMoreSuccess(ArrayList<SelectEntity> mSelectEntities) {
        if (mTransmitMessageArgs.startType == VIDEO) {
            // An empty or null page adds no rows, but loadMoreChangeUIBySize still receives it, so
            // the footer is updated either way.
            if (!ListUtil.isEmpty(mSelectEntities)) {
                mVideoAdapterter.addData(mSelectEntities);
            }
            mVideoAdapterter.loadMoreChangeUIBySize(20, mSelectEntities);
        } else {
            if (!ListUtil.isEmpty(mSelectEntities)) {
                mAdapter.addData(mSelectEntities);
            }
            mAdapter.loadMoreChangeUIBySize(20, mSelectEntities);
        }
    }

    @Override
    public String getUserId() {
        return mTransmitMessageArgs.accountUserId;
    }

    @Override
    protected void destroy() {
        // Runs after the base teardown; passing null to removeCallbacksAndMessages removes every
        // queued callback and message.
        super.destroy();
        registerObserver(false);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void registerObserver(boolean state) {
    }

    /**
     * Set by searchAction and cleared by search just before it reloads, so a keyword given while
     * the view is not ready waits for the next call to search.
     */
    private boolean needSearch;

    /**
     * Stores the keyword in the shared args, where getKeyWord returns it, and marks a search as
     * pending. With isNow false the reload waits for onSupportVisible: searchAction("rock", false)
     * on a hidden page reloads only when that page becomes visible.
     */
    public void searchAction(String mSearchString,boolean isNow) {
        mTransmitMessageArgs.keyWord = mSearchString;
        needSearch = true;
        if(isNow){
            search();
        }
    }

    private void search() {
        if (!needSearch) {
            return;
        }
        // Before the list view is bound or has an adapter, the method returns with needSearch
        // still true, so the search is tried again on the next visible callback.
        if (mFslRlv == null || mFslRlv.getAdapter() == null) {
            return;
        }
        // Clearing the flag before loadData(0) means that an onSupportVisible call right after
        // searchAction(..., true) does not load the same keyword a second time.
        needSearch = false;
        getPresenter().loadData(0);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs any search that was left pending while the page was hidden or not yet built.
        search();
    }
}
