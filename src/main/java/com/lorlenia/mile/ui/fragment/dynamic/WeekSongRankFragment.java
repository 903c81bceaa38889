/*
 * Shows one weekly ranking, songs when type is 3 and beats when it is 4, from a RankProductionInfo
 * that comes either as the "info" argument or through setData. initView reads the arguments and
 * calls updateUI, which fills the adapter, the count label and the collect button. updateUI
 * returns early until the adapter, the views and the data all exist, so data set before the view
 * is built is applied later from initView. Click handlers play an item and hand the whole list to
 * MusicListManage, open an item dialog, ask the presenter to collect the list, or open the full
 * list page. init subscribes to three observers and destroy removes them; the collect callbacks
 * change flags on the shared rankProductionInfo and redraw the button.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.entity.SongCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.CallSongOrUnCallObserver;
import com.lorlenia.mile.observer.CollectSongLIstSuccessObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.EverydayRecommendActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.adapter.WeekSongRankAdapter;
import com.lorlenia.mile.ui.contract.WeekSongRankContract;
import com.lorlenia.mile.ui.dialog.DiscoverSongDialog;
import com.lorlenia.mile.ui.presenter.WeekSongRankPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.io.Serializable;
import java.util.List;

public class WeekSongRankFragment extends BaseFragment<WeekSongRankContract.IWeekSongRankPresenter> implements WeekSongRankContract.IWeekSongRankView, ISubject<BuyInfo> {
    @BindView(R.id.fwsr_rlv)
    RecyclerView mFwsrRlv;
    @BindView(R.id.fwsr_all_number)
    TextView mFwsrAllNumber;
    @BindView(R.id.fwsr_play_all)
    LinearLayout mFwsrPlayAll;
    @BindView(R.id.fwsr_collect)
    TextView mFwsrCollect;
    @BindView(R.id.fwsr_success_view)
    LinearLayout mFwsrSuccessView;
    @BindView(R.id.fwsr_iv_top)
    ImageView mFwsrIvTop;
    @BindView(R.id.fwsr_layout_top)
    FrameLayout mFwsrLayoutTop;
    /**
     * Created in initView, so it is null before then; updateUI checks for that.
     */
    private WeekSongRankAdapter mAdapter;

    // 3 = 歌曲榜, 4 = BEATS榜
    private int type;
    /**
     * Set from the "info" argument or by setData; collectSuccess and the subject callback change
     * its collect flags in place.
     */
    private RankProductionInfo rankProductionInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_week_song_rank;
    }

    @Override
    protected View setSuccessView() {
        return mFwsrSuccessView;
    }

    @Override
    protected WeekSongRankContract.IWeekSongRankPresenter setPresenter() {
        return new WeekSongRankPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // Each registration here is matched by an unRegister in destroy; adding or removing one
        // means changing both places.
        BuyBeatSuccessObserver.getInstance().register(this);
        CollectSongLIstSuccessObserver.getInstance().register(subject);
        CallSongOrUnCallObserver.getInstance().register(collectSubject);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(false);
        manager.setAutoMeasureEnabled(true);
        mFwsrRlv.setLayoutManager(manager);
        // Starts with no data; rows arrive only through setNewData in updateUI.
        mAdapter = new WeekSongRankAdapter(R.layout.item_new_week_song_rank, null);
        mAdapter.bindToRecyclerView(mFwsrRlv);
        mFwsrRlv.setAdapter(mAdapter);
        mFwsrRlv.setHasFixedSize(true);
        mFwsrRlv.setNestedScrollingEnabled(false);

        // 获取传过来的type
        Bundle arguments = getArguments();
        // A missing bundle and a missing "type" key both fall back to 3, so the fragment shows
        // songs by default.
        if (arguments == null) {
            type = 3;
        } else {
            type = arguments.getInt("type", 3);
            Serializable serializable = arguments.getSerializable("info");
            // If "info" is absent, rankProductionInfo keeps whatever setData already put there,
            // possibly null.
            if (serializable != null) {
                rankProductionInfo = (RankProductionInfo) serializable;
            }
        }
        // Any type other than 3 gets the beats image.
        mFwsrIvTop.setImageResource(type == 3 ? R.drawable.hot_bang_music : R.drawable.hot_bang_beats);
        // Applies data that setData delivered before the views were bound.
        updateUI();

        initListener();
    }

    /**
     * Reads type again from the arguments, so each call resets it to the argument value with the
     * same default of 3.
     */
    private void initType() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            type = 3;
        } else {
            type = arguments.getInt("type", 3);
        }
    }

    /**
     * Safe to call at any time; it does nothing until the adapter, the views and the data are all
     * present.
     */
    private void updateUI() {
        if (mAdapter == null) {
            return;
        }
        if (mFwsrAllNumber == null) {
            return;
        }
        if (rankProductionInfo == null) {
            return;
        }
        initType();
        // Type 3 shows songWeekList and every other type shows beatsWeekList. For example, 10
        // beats give the label "(共10首)".
        mAdapter.setNewData(type == 3 ? rankProductionInfo.songWeekList : rankProductionInfo.beatsWeekList);
        mFwsrAllNumber.setText(String.format("(共%s首)", mAdapter.getData().size()));
        updateSongRankCollect();

        mFwsrLayoutTop.setBackgroundResource(type == 3 ? R.drawable.shape_white_rt_8 : R.drawable.shape_gray_rt_8);
    }

    @Override
    protected void initListener() {
        // The click is dropped whenever ClickUtil.hasExecute returns false; otherwise it is logged
        // and the tapped item is played.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // 单击单曲列表的任意位置，播放当前曲目并打开播放器页面
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.hotBangMainAllTouchEvent(mContext);
            StatManage.homeEvent(mContext);
            play(mAdapter.getItem(i));
        });

        // Stats are logged for every child click, but only the menu button opens the dialog.
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            StatManage.homeEvent(mContext);
            StatManage.hotBangMainAllTouchEvent(mContext);
            SongListInfo songListInfo = mAdapter.getItem(i);
            if (view.getId() == R.id.irshb_bt_menu) {
                // 彈出對話框
                showOptionDialog(songListInfo);
            }
        });

        // 收藏本周榜单
        mFwsrCollect.setOnClickListener(v -> {
            // Needs the data to exist. The loading dialog shown here is hidden again by
            // collectSuccess or collectError.
            if (rankProductionInfo == null) {
                return;
            }
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.hotBangMainAllTouchEvent(mContext);
            StatManage.homeEvent(mContext);
            showLoadingDialog();
            getPresenter().collectList();
        });

        // “播放全部”按钮，播放当前榜单中的第1首音乐，并打开播放器页面
        mFwsrPlayAll.setOnClickListener(v -> {
            // Unlike the other handlers this one has no ClickUtil check; only an empty list stops
            // it.
            if (ListUtil.isEmpty(mAdapter.getData())) {
                return;
            }
            StatManage.hotBangMainAllTouchEvent(mContext);
            StatManage.homeEvent(mContext);
            play(mAdapter.getItem(0));
        });

        // 跳转到列表页面
        mFwsrLayoutTop.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.hotBangMainAllTouchEvent(mContext);
            StatManage.homeEvent(mContext);

            String tag = type == 3 ? "本周热歌榜" : "本周BEATS榜";
            // Passes the current type and the whole rankProductionInfo, which may still be null.
            EverydayRecommendActivity.start(mActivity, type, tag, rankProductionInfo);
        });
    }

    /**
     * Plays one item and makes the whole adapter list the current play list. The tag joins the
     * class name and the type, e.g. "WeekSongRankFragment3" for songs, so the two rankings keep
     * separate tags.
     */
    private void play(SongListInfo songListInfo) {
        PlayInfo playInfo = new PlayInfo(
                songListInfo.productionId, songListInfo.productionName, songListInfo.account,
                "", songListInfo.sourceUrl, songListInfo.coverUrl, songListInfo.mins, "");
        PlayActivity.start(mContext, playInfo);
        // 播放列表tag
        MusicListManage.getInstance().setCurrentListTag(this.getClass().getSimpleName() + type);
        MusicListManage.getInstance().setConverPlayList(mAdapter.getData());
    }

    private void showOptionDialog(SongListInfo songListInfo) {
        new DiscoverSongDialog(mActivity, songListInfo).show();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void loadSuccess(List<SongListInfo> productionList, SongCollect songCollect, int total) {
        mAdapter.loadMoreChangeUI(total);
        updateSongRankCollect();
    }

    @Override
    public void loadError(ApiHttpException exception) {
        toast(exception.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<SongListInfo> list, SongCollect songCollect, int total) {
    }

    /**
     * The button reads "collected" and is disabled only when the flag for the current type equals
     * 1; any type other than 3 or 4 always shows the enabled collect state. Needs
     * rankProductionInfo to be non-null.
     */
    private void updateSongRankCollect() {
        boolean isCollect = (type == 3 && rankProductionInfo.songCollect == 1)
                ||
                (type == 4 && rankProductionInfo.beatsCollect == 1);
        if (isCollect) {
            mFwsrCollect.setText("已收藏");
            mFwsrCollect.setEnabled(false);
        } else {
            mFwsrCollect.setText("收藏");
            mFwsrCollect.setEnabled(true);
        }
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        toast(exception.getMessage());
        mAdapter.loadMoreFail();
    }

    @Override
    public void collectError(ApiHttpException exception) {
        hideLoadingDialog();
        toast(exception.getMessage());
    }

    @Override
    public void collectSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        if (type == 3) {
            rankProductionInfo.songCollect =  1;
        } else if (type == 4) {
            rankProductionInfo.beatsCollect = 1;
        }
        updateSongRankCollect();
    }

    @Override
    public String getListId() {
        if (type == 3) {
            return rankProductionInfo.SongListIdSong;
        }else if (type == 4) {
            return rankProductionInfo.SongListIdBeats;
        }
        return "";
    }

    @Override
    protected void destroy() {
        super.destroy();
        BuyBeatSuccessObserver.getInstance().unRegister(this);
        CollectSongLIstSuccessObserver.getInstance().unRegister(subject);
        CallSongOrUnCallObserver.getInstance().unRegister(collectSubject);
    }

    @Override
    public void notifyFromObserver(BuyInfo data) {
    }

    @Override
    public void initData(WeekSongRankContract.IWeekSongRankPresenter presenter) {
    }

    @Override
    protected void onSaveState(Bundle bundle) {
    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {
    }

    /**
     * May be called before the views exist. In that case updateUI returns early and initView
     * applies the data later.
     */
    public void setData(RankProductionInfo rankProductionInfo) {
        this.rankProductionInfo = rankProductionInfo;
        updateUI();
    }

    /**
     * Receives the id of a list collected elsewhere. Both ids are compared whatever this
     * fragment's type. Requires data to be non-null; does nothing until rankProductionInfo is set.
     */
    ISubject<String> subject = (data) -> {
        if (rankProductionInfo == null) {
            return;
        }
        if (data.equals(rankProductionInfo.SongListIdSong)) {
            rankProductionInfo.songCollect = 1;
        } else if (data.equals(rankProductionInfo.SongListIdBeats)) {
            rankProductionInfo.beatsCollect = 1;
        }
        updateSongRankCollect();
    };

    /**
     * Finds the adapter item that matches the notified song and copies its isCall value. Null
     * notifications and songs not in this list are ignored.
     */
    ISubject<SongListInfo> collectSubject = new ISubject<SongListInfo>() {
        @Override
        public void notifyFromObserver(SongListInfo data) {
            if (data == null) {
                return;
            }
            SongListInfo songListInfo = ListUtil.getObj(mAdapter.getData(), data);
            if (songListInfo != null) {
                songListInfo.isCall = data.isCall;
            }
        }
    };
}
