/*
 * Shows the user's collected songs in a pull-to-refresh, paged list with a song count, and starts
 * playback from a tapped row or from the first row. The presenter is asked for data with code 0 on
 * first load, 1 on pull-to-refresh or an observer notice, and 2 on load-more. It answers through
 * loadSuccess, freshSuccess, loadMoreSuccess and the error callbacks. Starting playback replaces
 * the shared MusicListManage queue with every loaded row, tagged with this class's simple name,
 * and later pages are appended to that queue only while the tag still matches. Two observers
 * registered in initListener and removed in destroy refresh the list on a collection change and
 * mark a bought row.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.CallSongOrUnCallObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.adapter.CollectSingleAdapter;
import com.lorlenia.mile.ui.contract.CollectSingleContract;
import com.lorlenia.mile.ui.dialog.DiscoverSongDialog;
import com.lorlenia.mile.ui.presenter.CollectSinglePresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：收藏单曲
 */
public class CollectSingleFragment extends BaseFragment<CollectSingleContract.ICollectSinglePresenter> implements CollectSingleContract.ICollectSingleView, ISubject {
    @BindView(R.id.fcs_all_number)
    TextView mFcsAllNumber;
    @BindView(R.id.fcs_play_all)
    LinearLayout mFcsPlayAll;
    @BindView(R.id.fcs_rlv)
    RecyclerView mFcsRlv;
    @BindView(R.id.fcs_fresh)
    SwipeRefreshLayout mFcsFresh;
    private CollectSingleAdapter mCollectSingleAdapter;
    /**
     * Handles a purchase notice by passing ListUtil.getObj a temporary PlayProductionInfo that
     * carries only the bought productionId, then sets isBuy to 1 on the loaded row it returns.
     * With no adapter, no rows or no match, it returns without change.
     */
    ISubject<BuyInfo> buyInfoSubject = buyInfo -> {
        if (mCollectSingleAdapter == null || ListUtil.isEmpty(mCollectSingleAdapter.getData())) {
            return;
        }
        PlayProductionInfo tempProduction = new PlayProductionInfo();
        tempProduction.productionId = buyInfo.productionId;
        PlayProductionInfo target = ListUtil.getObj(mCollectSingleAdapter.getData(), tempProduction);
        if (target == null) {
            return;
        }
        target.isBuy = 1;
    };

    @Override
    protected void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collect_single;
    }

    @Override
    protected View setSuccessView() {
        return mFcsFresh;
    }

    @Override
    protected CollectSingleContract.ICollectSinglePresenter setPresenter() {
        return new CollectSinglePresenter(this);
    }

    @Override
    public void initData(CollectSingleContract.ICollectSinglePresenter presenter) {
        // The adapter is created here, and initListener dereferences mCollectSingleAdapter, so
        // this must run before it.
        mCollectSingleAdapter = new CollectSingleAdapter(R.layout.item_collect_single, null);
        mFcsRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mCollectSingleAdapter.bindToRecyclerView(mFcsRlv);
        mFcsRlv.setAdapter(mCollectSingleAdapter);
        presenter.loadData(0);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh sends code 1; freshSuccess and freshError both stop the spinner.
        mFcsFresh.setOnRefreshListener(() -> getPresenter().loadData(1));
        mCollectSingleAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFcsRlv);
        mCollectSingleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            PlayProductionInfo source = mCollectSingleAdapter.getItem(position);
            // A child-view tap opens DiscoverSongDialog with a SongListInfo built from the row.
            // isCall is set to 1 for every row, and the other flags and prices are copied from it.
            SongListInfo tempSong = new SongListInfo(source.authorId, source.sourceUrl, source.coverUrl, source.mins, source.authorName, source.productionId, source.productionName);
            tempSong.isAttention = source.isAttention;
            tempSong.isCall = 1;
            tempSong.isFree = source.isFree;
            tempSong.isBuy = source.isBuy;
            // The cast to int drops any fraction: if fromMin2Double returns 12.5 for the row's
            // moneyPrice, goldMoney becomes 12.
            tempSong.goldMoney = (int) PriceFormatUtils.fromMin2Double(source.moneyPrice, 2);
            tempSong.payChannel = source.payChannel;
            tempSong.labourPrice = source.labourPrice;
            tempSong.cashPrice = source.cashPrice;
            tempSong.isAccompany = source.isAccompany;
            new DiscoverSongDialog(mActivity, tempSong).show();
        });
        mCollectSingleAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            play(mCollectSingleAdapter.getItem(position));
        });
        // Play-all starts from the first loaded row, while play() still queues every loaded row;
        // with no rows the tap does nothing.
        mFcsPlayAll.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (ListUtil.isEmpty(mCollectSingleAdapter.getData())) {
                return;
            }
            play(mCollectSingleAdapter.getData().get(0));
        });


        // This fragment is notified through notifyFromObserver, and buyInfoSubject through its
        // lambda; destroy removes both, so the singletons stop calling into a torn-down fragment.
        CallSongOrUnCallObserver.getInstance().register(this);
        BuyBeatSuccessObserver.getInstance().register(buyInfoSubject);
    }

    /**
     * Replaces the shared queue before starting PlayActivity, so the player gets the full loaded
     * list; listId is an empty string for this entry point.
     */
    private void play(PlayProductionInfo data) {
        setPlayList();
        PlayInfo playInfo = new PlayInfo(data.productionId, data.productionName, data.authorName, data.authorIconImg, data.sourceUrl, data.coverUrl, data.mins, data.authorId);
        playInfo.listId = "";
        PlayActivity.start(mActivity, playInfo);
    }

    @Override
    public void loadSuccess(List<PlayProductionInfo> mCollectSingleItems, int total) {
        mCollectSingleAdapter.setNewData(mCollectSingleItems);
        // loadMoreChangeUIBySize receives 15 and the page just loaded to set the footer, and the
        // count text is then recomputed from the adapter.
        mCollectSingleAdapter.loadMoreChangeUIBySize(15, mCollectSingleItems);
        updateCount();
    }

    private void updateCount() {
        // Shows the songs in the adapter's data, not the server total passed to loadSuccess.
        mFcsAllNumber.setText(String.format("(共%s首)", mCollectSingleAdapter.getData().size()));
    }

    @Override
    public void freshError(ApiHttpException exception) {
        mFcsFresh.setRefreshing(false);
        toast(exception.getMessage());
    }

    @Override
    public void freshSuccess(List<PlayProductionInfo> mCollectSingleItems, int total) {
        mFcsFresh.setRefreshing(false);
        // Reuses loadSuccess, so a refresh replaces all rows instead of appending them.
        loadSuccess(mCollectSingleItems, total);
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        mCollectSingleAdapter.loadMoreFail();
        toast(exception.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<PlayProductionInfo> mCollectSingleItems, int total) {
        if (!ListUtil.isEmpty(mCollectSingleItems)) {
            // Rows are appended directly to the adapter's list and followed by a full
            // notifyDataSetChanged; an empty page leaves the rows untouched, while the footer,
            // count and queue steps still run.
            mCollectSingleAdapter.getData().addAll(mCollectSingleItems);
            mCollectSingleAdapter.notifyDataSetChanged();
        }
        mCollectSingleAdapter.loadMoreChangeUIBySize(15, mCollectSingleItems);
        updateCount();
        appendSongInfoList(mCollectSingleItems);
    }

    private void setPlayList() {
        // The tag is this class's simple name, which appendSongInfoList compares later to decide
        // whether new pages belong in the queue.
        MusicListManage.getInstance().setCurrentListTag(getClass().getSimpleName());
        List<SongInfo> source = toSongInfoList(mCollectSingleAdapter.getData());
        MusicListManage.getInstance().setConverPlayList_s(source);
    }

    private void appendSongInfoList(List<PlayProductionInfo> source) {
        // New rows are added only when this screen set the current queue; if another screen's tag
        // is current, the queue is left as it is.
        if (MusicListManage.getInstance().isCurrentListTag(getClass().getSimpleName())) {
            List<SongInfo> traget = toSongInfoList(source);
            MusicListManage.getInstance().appendConverPlayList_s(traget);
        }
    }

    /**
     * Builds a new SongInfo per row in list order, copying author id, production id, source URL,
     * author, name and cover; an empty list gives an empty list.
     */
    private List<SongInfo> toSongInfoList(List<PlayProductionInfo> source) {
        List<SongInfo> songInfoList = new ArrayList<>();
        for (PlayProductionInfo result : source) {
            SongInfo info = new SongInfo();
            info.setArtistId(result.authorId);
            info.setSongId(result.productionId);
            info.setSongUrl(result.sourceUrl);
            info.setArtist(result.authorName);
            info.setSongName(result.productionName);
            info.setSongCover(result.coverUrl);
            songInfoList.add(info);
        }
        return songInfoList;
    }

    @Override
    public void notifyFromObserver(Object data) {
        // Any notice from CallSongOrUnCallObserver reloads with the refresh code 1.
        getPresenter().loadData(1);
    }

    @Override
    protected void destroy() {
        super.destroy();
        CallSongOrUnCallObserver.getInstance().unRegister(this);
        BuyBeatSuccessObserver.getInstance().unRegister(buyInfoSubject);
    }
}
