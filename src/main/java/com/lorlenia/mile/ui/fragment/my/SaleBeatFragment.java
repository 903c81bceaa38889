/*
 * Lists PayBeatListInfo rows for the user id in the fragment arguments, with pull-to-refresh,
 * load-more and a buy dialog per row, driven by SaleBeatPresenter through the SaleBeatContract
 * callbacks. Tapping a row opens PlayActivity with that beat; tapping the price button opens
 * BuyListBeatDialog with the description info saved by the last loadSuccess. Three listeners keep
 * the rows current: BuyBeatsSuccessObserver sets purchase flags, the player listener redraws rows
 * when playback changes, and baseSubject copies follow state from FocusOrUnFocusObserver. All
 * three are registered in initListener and removed in destroy.
 */
package com.lorlenia.mile.ui.fragment.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.BuyBeatsSuccessObserver;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.adapter.SaleBeatAdapter;
import com.lorlenia.mile.ui.contract.SaleBeatContract;
import com.lorlenia.mile.ui.dialog.BuyListBeatDialog;
import com.lorlenia.mile.ui.presenter.SaleBeatPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 卖出bit
 */
public class SaleBeatFragment extends BaseFragment<SaleBeatContract.ISaleBeatPresenter> implements SaleBeatContract.ISaleBeatView, ISubject<BeatOrderInfo>, OnPlayerEventListener
{

    @BindView(R.id.fs_rlv)
    RecyclerView mFsRlv;
    private SaleBeatAdapter mAdapter;
    @BindView(R.id.fsb_fresh_layout)
    SwipeRefreshLayout mFsbFreshLayout;

    /**
     * Read from the "user_id" argument; it stays null when there are no arguments, and getUserId
     * returns it.
     */
    private String userId;

    /**
     * Saved by loadSuccess and passed to every buy dialog; it is null until the first load
     * succeeds.
     */
    private BuyBeatDescInfo buyBeatDescInfo;

    /**
     * Android recreates fragments through a public no-argument constructor, so input comes only
     * from the arguments bundle.
     */
    public SaleBeatFragment()
    {

    }

    /**
     * Copies isAttention from the followed or unfollowed author onto every loaded row with a
     * matching authorId. A null notification is ignored, and info.userId must be non-null for the
     * equals call.
     */
    ISubject<AuthorInfo> baseSubject = info -> {
        if (info == null)
        {
            return;
        }
        for (PayBeatListInfo payBeatListInfo : mAdapter.getData())
        {
            if (info.userId.equals(payBeatListInfo.authorId))
            {
                payBeatListInfo.isAttention = info.isAttention;
            }
        }
    };

    @Override
    protected View setSuccessView()
    {
        return mFsbFreshLayout;
    }

    @Override
    protected SaleBeatContract.ISaleBeatPresenter setPresenter()
    {
        return new SaleBeatPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState)
    {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState)
    {

    }

    @Override
    protected int setLayoutId()
    {
        return R.layout.fragment_sale_beat;
    }

    @Override
    public void initData(SaleBeatContract.ISaleBeatPresenter presenter)
    {
        if (getArguments() != null)
        {
            userId = getArguments().getString("user_id");
        }
        // The adapter is built here, and initListener dereferences mAdapter, so it depends on this
        // having run first.
        mFsRlv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SaleBeatAdapter(R.layout.item_sale_beat, null);
        // Seeds the adapter with the song playing now, so it knows the current song before any
        // player event arrives.
        mAdapter.setCurrentPlaySongInfo(MusicListManage.getInstance().getCurrentInfo());
        mAdapter.bindToRecyclerView(mFsRlv);
        mFsRlv.setAdapter(mAdapter);
        presenter.loadData(0);
    }

    @Override
    protected void initListener()
    {
        // Refresh uses code 1 and load-more uses code 2; the first load in initData uses 0.
        mFsbFreshLayout.setOnRefreshListener(() -> getPresenter().loadData(1));
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadData(2), mFsRlv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute())
            {
                return;
            }
            PayBeatListInfo payBeatListInfo = mAdapter.getItem(position);
            // The fourth PlayInfo argument is an empty string; the other arguments come straight
            // from the tapped row.
            PlayActivity.start(mContext, new PlayInfo(payBeatListInfo.productionId,
                    payBeatListInfo.productionName,
                    payBeatListInfo.authorName,
                    "",
                    payBeatListInfo.sourceUrl,
                    payBeatListInfo.coverUrl,
                    payBeatListInfo.mins,
                    payBeatListInfo.authorId));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute())
            {
                return;
            }
            PayBeatListInfo payBeatListInfo = mAdapter.getItem(position);
            // Only the price button has a child action; taps on other child views do nothing.
            if (view.getId() == R.id.imp_bt_price)
            {
                showBuyDialog(payBeatListInfo);
            }
        });
        BuyBeatsSuccessObserver.getInstance().register(this);
        MusicManager.getInstance().addPlayerEventListener(this);
        FocusOrUnFocusObserver.getInstance().register(baseSubject);
    }

    private void showBuyDialog(PayBeatListInfo payBeatListInfo)
    {
        new BuyListBeatDialog(mActivity, payBeatListInfo, buyBeatDescInfo).show();
    }

    @Override
    public String getUserId()
    {
        return userId;
    }

    @Override
    public void freshError(ApiHttpException e)
    {
        mFsbFreshLayout.setRefreshing(false);
        toast(e.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException e)
    {
        mAdapter.loadMoreFail();
        toast(e.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<PayBeatListInfo> list)
    {
        if (!ListUtil.isEmpty(list))
        {
            mAdapter.addData(list);
        }
        // 15 is passed with the returned page so the adapter can update its load-more state, even
        // when the page is empty.
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void loadSuccess(List<PayBeatListInfo> list, BuyBeatDescInfo buyBeatDescInfo)
    {
        // One callback serves both the first load and refresh. It stops the refresh spinner, which
        // has no effect when it is not refreshing, and replaces the list.
        this.buyBeatDescInfo = buyBeatDescInfo;
        mFsbFreshLayout.setRefreshing(false);
        mAdapter.setNewData(list);
        // Turns load-more off when the first page does not fill the list.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUIBySize(15, list);
    }

    @Override
    public void notifyFromObserver(BeatOrderInfo beatOrderInfo)
    {
        // Guards against a notification arriving while no adapter exists.
        if (mAdapter == null)
        {
            return;
        }
        // The row is found by comparing against a PayBeatListInfo built from only the
        // productionId; -1 means the bought beat is not in the loaded list.
        int position = ListUtil.getPosition(mAdapter.getData(), new PayBeatListInfo(beatOrderInfo.productionId));
        if (position == -1)
        {
            return;
        }
        PayBeatListInfo payBeatListInfo = mAdapter.getItem(position);
        // weight picks which flag to set. For example, weight 2 sets hasBuyRent to 1, and weight 3
        // sets both hasBuyUnique and uniqueBuy. Any other weight leaves the row unchanged, but it
        // is still redrawn.
        switch (beatOrderInfo.weight)
        {
            case 1:
                payBeatListInfo.hasBuyUsus = 1;
                break;
            case 2:
                payBeatListInfo.hasBuyRent = 1;
                break;
            case 3:
                payBeatListInfo.hasBuyUnique = 1;
                payBeatListInfo.uniqueBuy = 1;
                break;
            default:
                break;
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void destroy()
    {
        super.destroy();
        // Undoes each of the three registrations made in initListener.
        BuyBeatsSuccessObserver.getInstance().unRegister(this);
        MusicManager.getInstance().removePlayerEventListener(this);
        FocusOrUnFocusObserver.getInstance().unRegister(baseSubject);
    }

    /**
     * Every player callback funnels here. It updates the current song from MusicListManage and
     * redraws all rows, since the rows of the previous and new song can be anywhere in the list.
     */
    private void notifyAdapter()
    {
        if (mAdapter == null)
        {
            return;
        }
        mAdapter.setCurrentPlaySongInfo(MusicListManage.getInstance().getCurrentInfo());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo)
    {
        notifyAdapter();
    }

    @Override
    public void onPlayerStart()
    {
        notifyAdapter();
    }

    @Override
    public void onPlayerPause()
    {
        notifyAdapter();
    }

    @Override
    public void onPlayerStop()
    {
        notifyAdapter();
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo)
    {
        notifyAdapter();
    }

    @Override
    public void onBuffering()
    {
        notifyAdapter();
    }

    @Override
    public void onError(int errorCode, String errorMsg)
    {
        notifyAdapter();
    }
}
