/*
 * Shows a pull-to-refresh, paged song feed whose header holds a banner carousel and a horizontal
 * daily-pick row, fed by RecommendPresenter through the IRecommendView callbacks. init reads the
 * "type" argument and initView builds the header and both adapters. initData asks the presenter
 * for the feed and the banner and registers with the reward and call observers, while initListener
 * wires clicks, paging, refresh, player events and refresh notices; destroy removes each of those
 * observers and listeners again. Row actions open dialogs or screens or go through the presenter,
 * and the answers patch the row items in place and redraw the adapter. Every player event pushes
 * MusicManager's current song into the adapter so rows can mark what is playing.
 */
package com.lorlenia.mile.ui.fragment.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.CommentPar;
import com.lorlenia.mile.entity.DayRecommendBanner;
import com.lorlenia.mile.entity.EveryDayInfo;
import com.lorlenia.mile.entity.GiveReward;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.Reward;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.LaunchManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.CallSongOrUnCallObserver;
import com.lorlenia.mile.observer.GiveRewardObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.observer.RecommendFreshObserver;
import com.lorlenia.mile.observer.Update8TVButtonObserver;
import com.lorlenia.mile.ui.activity.EverydayRecommendActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatShopListActivity;
import com.lorlenia.mile.ui.activity.buybeat.RealNameAuthActivity;
import com.lorlenia.mile.ui.adapter.EveryDayItemAdapter;
import com.lorlenia.mile.ui.adapter.RecommendAdapter;
import com.lorlenia.mile.ui.contract.RecommendContract;
import com.lorlenia.mile.ui.dialog.CommentDialog;
import com.lorlenia.mile.ui.dialog.GiveRewardDialog;
import com.lorlenia.mile.ui.dialog.HintAuthNameDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.presenter.RecommendPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class RecommendFragment extends BaseFragment<RecommendContract.IRecommendPresenter> implements
        RecommendContract.IRecommendView, ISubject<GiveRewardObserver.RewardObserverInfo>, OnPlayerEventListener {

    @BindView(R.id.fr_rlv)
    RecyclerView mFrRlv;

    @BindView(R.id.fr_fresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The banner sits inside the inflated header, not the bound layout, so initView looks it up by
     * hand instead of through the annotations above.
     */
    BGABanner mFrBanner;
    private RecommendAdapter mAdapter;
    private View mHeaderView;
    private View mLayoutBanner;
    private RecyclerView mEveryDayRlv;
    private EveryDayItemAdapter mEveryDayAdapter;
    /**
     * Feed mode from the "type" argument, -1 when absent. -1 shows the daily row and logs
     * recommend statistics; any other value logs attention statistics and adds a stat on every
     * accepted row click.
     */
    private int type = -1;
    /**
     * Pending real-name check, kept so a newer check or destroy can cancel it.
     */
    private Subscription mCheckCardSubscribe;


    @Override
    protected View setSuccessView() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected RecommendContract.IRecommendPresenter setPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void init() {
        super.init();
        final Bundle bundle = getArguments();
        if (bundle == null) {
            type = -1;
        } else {
            // getInt falls back to -1 when the key is missing, so a bundle without "type" behaves
            // like no bundle.
            type = bundle.getInt("type", -1);
        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Inflated without a parent and attached through addHeaderView below, so the banner and
        // daily row scroll with the song list.
        mHeaderView = View.inflate(mContext, R.layout.layout_banner, null);
        //轮播
        mFrBanner = mHeaderView.findViewById(R.id.fr_banner);
        mLayoutBanner = mHeaderView.findViewById(R.id.fr_layout_banner);
        mEveryDayRlv = mHeaderView.findViewById(R.id.fr_every_day_rlv);
        mEveryDayRlv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mEveryDayAdapter = new EveryDayItemAdapter(R.layout.item_every_day, null);
        mEveryDayRlv.setAdapter(mEveryDayAdapter);

        initRecyclerView(mFrRlv, 2.0F);
        mAdapter = new RecommendAdapter(R.layout.item_recommend, null);
        mAdapter.setContext(mActivity);
        mAdapter.setType(type);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.bindToRecyclerView(mFrRlv);
        mFrRlv.setAdapter(mAdapter);
        // The banner gets its item adapter here, before loadBannerSuccess hands it any data.
        mFrBanner.setAdapter(adapter);
        mFrRlv.setHasFixedSize(true);
        mFrRlv.setNestedScrollingEnabled(false);

    }

    //轮播的广告的内容
    BGABanner.Adapter adapter = (banner, view, day, position) -> {
        // Items are the OnlineActivityInfo list given to setData in loadBannerSuccess; the URL
        // goes through processUrlSize with 1200, and a gray shape shows while loading and on
        // failure.
        OnlineActivityInfo dayRecommonfBanner = (OnlineActivityInfo) day;
        SelectableRoundedImageView ib_img = view.findViewById(R.id.ib_img);
        LoadImageUtil.loadNetImage(
                mContext,
                StringUtil.processUrlSize(dayRecommonfBanner.entranceImg, 1200),
                ib_img, R.drawable.shape_gray, R.drawable.shape_gray);
        // 点击暂不处理
        view.setOnClickListener(v -> {
        });


    };


    @Override
    public void initData(RecommendContract.IRecommendPresenter presenter) {
        // Feed and banner load independently, each answering through its own success or error
        // callback; both observer registrations pair with the unRegister calls in destroy.
        presenter.loadData();
        presenter.loadBanner();
        GiveRewardObserver.getInstance().register(this);
        CallSongOrUnCallObserver.getInstance().register(baseSubject);
    }

    @Override
    protected void initListener() {
        //item点击，包含打赏，点赞，评论，转发，以及头像点击
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A tap rejected by ClickUtil.hasExecute skips both the statistics and the action.
            if (!ClickUtil.hasExecute()) {
                return;
            }
            StatManage.homeEvent(mContext);
            if (type != -1) {
                StatManage.homeFlowerAllTouch(mContext);
            }
            SongListInfo songInfo = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ir_bt_call:
                    callOrUnCall(songInfo);
                    break;
                case R.id.ir_bt_comment:
                    comment(songInfo);
                    break;
                case R.id.ir_bt_give_reward:
                    showGiveRewardDialog(songInfo);
                    break;
                case R.id.ir_bt_share:
                    showShareDialog(songInfo);
                    break;
                case R.id.ir_iv_author_image:
                    gotoUserDetails(songInfo);
                    break;
                case R.id.ir_iv_song_details:
                    play(songInfo);
                    break;
                default:
                    break;
            }
        });
        //加载更多
        mAdapter.setOnLoadMoreListener(() -> getPresenter().loadMore(), mFrRlv);
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> getPresenter().fresh());
        // The player listener and the refresh subject are undone in destroy.
        MusicManager.getInstance().addPlayerEventListener(this);
        RecommendFreshObserver.getInstance().register(freshSubject);

        //每日推荐item点击
        mEveryDayAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            EveryDayInfo info = mEveryDayAdapter.getItem(position);
            processEveryDay(info);
        });

    }

    //点击每日推荐的item的处理
    private void processEveryDay(EveryDayInfo info) {
        // Types 1 and 2 pass their own type and name on; 5 and 6 open the same screen with fixed
        // types 3 and 4 and fixed titles; 3 opens the beat shop and 4 a web page at jumpUrl. Any
        // other type does nothing.
        switch (info.type) {
            case 1:
            case 2:
                EverydayRecommendActivity.start(mContext, info.type, info.activityName);
                break;
            case 3:
                startActivity(BeatShopListActivity.class);
                break;
            case 4://web
                WebActivity.startToUrl(mContext, info.jumpUrl, info.activityName);
                break;
            case 5:
                EverydayRecommendActivity.start(mContext, 3, "本周热歌榜");
                break;
            case 6:
                EverydayRecommendActivity.start(mContext, 4, "本周beats榜");
                break;
            default:
                break;
        }
    }

    //展示打赏
    private void showGiveRewardDialog(SongListInfo info) {
        GiveReward giveReward = new GiveReward();
        giveReward.beRewardPersonId = info.authorId;
        giveReward.productionId = info.productionId;
        giveReward.authorName = info.authorName;
        GiveRewardDialog giveRewardDialog = new GiveRewardDialog(mContext, giveReward);
        // On success the row's rewarder list is rebuilt from the returned icon URLs: a null list
        // is created, an existing one cleared, and a null or empty result leaves it empty.
        // Example: two rewards leave exactly their two icons.
        giveRewardDialog.setOnGiveRewardSuccessListener(rewarderlist -> {
            toast("打赏成功");
            if (info.rewarderList == null) {
                info.rewarderList = new ArrayList<>();
            } else {
                info.rewarderList.clear();
            }
            if (!ListUtil.isEmpty(rewarderlist)) {
                for (Reward rewardInfo : rewarderlist) {
                    info.rewarderList.add(rewardInfo.rewardIconImg);
                }
            }
            this.notifyAdapter();
        });
        giveRewardDialog.show();
    }

    //点击头像前往用户信息界面
    private void gotoUserDetails(SongListInfo info) {
        AuthorInfo authorInfo = new AuthorInfo(0, info.authorIconImg, info.authorId, info.authorName);
        UserDetailsActivity.start(mContext, authorInfo);
    }

    //分享
    private void showShareDialog(SongListInfo info) {
        ShareDialog shareDialog = new ShareDialog(mActivity);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo(info.productionId, 2);
        shareInfo.type = 1;
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }

    //评论
    private void comment(SongListInfo info) {
        CommentDialog commentDialog = new CommentDialog(mContext, new CommentPar(info.productionId, 1));
        // The draft is stored on the row item, so text typed and then dismissed comes back the
        // next time this row's comment dialog opens.
        commentDialog.setDraft(info.draft);
        commentDialog.setOnDismissListener(dialog -> info.draft = commentDialog.getContentStr());
        commentDialog.show();

    }

    //打call，取消打call
    private void callOrUnCall(SongListInfo info) {
        // The loading dialog stays up until callSuccess or callError hides it.
        showLoadingDialog();
        getPresenter().callOrUnCall(info);

    }

    //播放这首歌
    private void play(SongListInfo info) {
        // 当前播放的歌曲
        PlayInfo playInfo = new PlayInfo();
        playInfo.sourceUrl = info.sourceUrl;
        playInfo.songName = info.productionName;
        playInfo.authorName = info.authorName;
        playInfo.converUrl = info.coverUrl;
        playInfo.productionId = info.productionId;
        playInfo.songSec = info.mins;
        playInfo.authorId = info.authorId;
        // listId and the list tag both carry the raw type: type -1 gives listId "-1" and tag
        // "RecommendFragment-1", which loadMoreSuccess compares against.
        playInfo.listId = String.valueOf(type);
        playInfo.count = mAdapter.getData().size();
        PlayActivity.start(mContext, playInfo);

        // The loaded feed becomes the play list, and the tag lets later pages be appended only
        // while this feed is still the active list.
        MusicListManage.getInstance().setCurrentListTag(this.getClass().getSimpleName() + type);
        MusicListManage.getInstance().setConverPlayList(mAdapter.getData());

    }

    //打call状态变化时同步列表
    ISubject<SongListInfo> baseSubject = info -> {
        // Receives call-state changes from CallSongOrUnCallObserver and copies isCall onto the
        // loaded row that ListUtil.getObj matches, then redraws; no match, or no adapter yet,
        // changes nothing.
        if (mAdapter != null) {
            SongListInfo target = ListUtil.getObj(mAdapter.getData(), info);
            if (target != null) {
                target.isCall = info.isCall;
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    //收到刷新通知时回到顶部并刷新
    ISubject freshSubject = new ISubject() {
        @Override
        public void notifyFromObserver(Object data) {
            // Acts only when the base class reports view state 0 and no refresh is running, so
            // repeated notices start no overlapping requests; it jumps to the top and shows the
            // spinner before asking the presenter.
            if (RecommendFragment.this.getCurrentViewState() == 0) {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mFrRlv.scrollToPosition(0);
                    mSwipeRefreshLayout.setRefreshing(true);
                    getPresenter().fresh();
                }
            }
        }
    };

    @Override
    public void loadSuccess(List<SongListInfo> datas, int total) {
        // The playing song is set before the new data, so rows drawn from setNewData already mark
        // it.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
        mAdapter.setNewData(datas);
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.loadMoreChangeUI(total);
    }

    @Override
    public int getType() {
        // The presenter gets the absolute type, so the default -1 is requested as 1.
        return Math.abs(type);
    }


    @Override
    public void loadBannerError(ApiHttpException ex) {
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void loadBannerSuccess(List<OnlineActivityInfo> datas, DayRecommendBanner dayRecommendInfo) {
        // A null or empty list hides the whole banner block; autoplay runs only with more than one
        // item, so one banner stays still and three rotate.
        if (ListUtil.isEmpty(datas)) {
            mLayoutBanner.setVisibility(View.GONE);
        } else {
            mLayoutBanner.setVisibility(View.VISIBLE);
            mFrBanner.setData(R.layout.image_banner, datas, null);
            mFrBanner.setAutoPlayAble(datas.size() > 1);
        }
        if (dayRecommendInfo != null) {
            updateDayRecommendList(dayRecommendInfo);
        }
        // Notified on every banner success, including when dayRecommendInfo is null.
        Update8TVButtonObserver.getInstance().notifyAllSubject(dayRecommendInfo);
    }

    //加载网络数据之后，更新列表
    private void updateDayRecommendList(DayRecommendBanner dayRecommendInfo) {
        mEveryDayAdapter.setNewData(dayRecommendInfo.dayRecommendBanner);
        // The daily row shows only for type -1 and with at least one item; other feed types hide
        // it even when data arrives.
        mEveryDayRlv.setVisibility(!ListUtil.isEmpty(mEveryDayAdapter.getData()) && type == -1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void freshError(ApiHttpException ex) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void loadMoreError(ApiHttpException ex) {
        mAdapter.loadMoreFail();
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void loadMoreSuccess(List<SongListInfo> datas, int total) {
        // A null page leaves the list as it is but still updates the load-more state.
        if (datas != null) {
            mAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
            mAdapter.addData(datas);
        }
        mAdapter.loadMoreChangeUI(total);
        // The page is appended to the play list only while that list was last set from this feed
        // with the same type, keeping play order in step with the rows.
        if (MusicListManage.getInstance().isCurrentListTag(this.getClass().getSimpleName() + type)) {
            MusicListManage.getInstance().appendConverPlayList(datas);
        }
    }

    @Override
    public void callError(ApiHttpException ex) {
        hideLoadingDialog();
        toast(ex.getMessage());
    }

    @Override
    public void callSuccess(String msg, SongListInfo songInfo) {
        hideLoadingDialog();
        // An empty or null message falls back to the default success text.
        toast(StringUtils.isEmpty(msg) ? "打Call成功" : msg);
        //更新adapter
        this.notifyAdapter();
    }

    @Override
    protected void destroy() {
        // Removes the four observers and listeners registered in initData and initListener so this
        // fragment is no longer called after destroy, and cancels a running real-name check.
        super.destroy();
        GiveRewardObserver.getInstance().unRegister(this);
        MusicManager.getInstance().removePlayerEventListener(this);
        CallSongOrUnCallObserver.getInstance().unRegister(baseSubject);
        RecommendFreshObserver.getInstance().unRegister(freshSubject);
        if (mCheckCardSubscribe != null) {
            mCheckCardSubscribe.unsubscribe();
        }

    }

    @Override
    public void notifyFromObserver(GiveRewardObserver.RewardObserverInfo data) {
        // Nothing happens until rows are loaded; the row is found through a probe that carries
        // only the productionId, and its rewarder icons are replaced the same way as in
        // showGiveRewardDialog.
        if (mAdapter == null || ListUtil.isEmpty(mAdapter.getData())) {
            return;
        }
        SongListInfo songInfo = new SongListInfo();
        songInfo.productionId = data.productionId;
        SongListInfo info = ListUtil.getObj(mAdapter.getData(), songInfo);
        if (info != null) {
            if (info.rewarderList == null) {
                info.rewarderList = new ArrayList<>();
            } else {
                info.rewarderList.clear();
            }
            for (Reward rewardInfo : data.rewardList) {
                info.rewarderList.add(rewardInfo.rewardIconImg);
            }
        }
        this.notifyAdapter();
    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {
        notifyAdapter();
    }

    //通知adapter更新
    private void notifyAdapter() {
        // Shared by every player event and row update; it does nothing before initView has created
        // the adapter.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
        mAdapter.notifyDataSetChanged();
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
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The start call here pairs with the end call for the same type in onSupportInvisible.
        if (type == -1) {
            StatManage.dynamicRecommendStart();
            LogUtils.i("stat >> dynamicRecommendStart");
        } else {
            StatManage.dynamicAttentionStart();
            LogUtils.i("stat >> dynamicAttentionStart");
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (type == -1) {
            StatManage.dynamicRecommendEnd();
            LogUtils.i("stat >> dynamicRecommendEnd");
        } else {
            StatManage.dynamicAttentionEnd();
            LogUtils.i("stat >>  dynamicAttentionEnd");
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        checkRealName();
        LaunchManage.getInstance().launch(mActivity);
    }

    private void checkRealName() {
        // A previous check is cancelled first, so only the latest answer can open the dialog.
        if (mCheckCardSubscribe != null) {
            mCheckCardSubscribe.unsubscribe();
        }
        mCheckCardSubscribe = HttpRequest.getInstance().checkIdCard(1).compose(
                RxUtil.rxSchedulerHelper(100L)).subscribe(new HttpSubscriber<Response>() {
            @Override
            public void onNext(Response response) {
                // The hint dialog opens only when the response reports an unverified real name;
                // errors show nothing.
                if (response.isUnRealAuth()) {
                    showHintAuthNameDialog();
                }
            }

            @Override
            protected void onError(ApiHttpException ex) {

            }
        });
    }

    private void showHintAuthNameDialog() {
        HintAuthNameDialog hintAuthNameDialog = new HintAuthNameDialog(mActivity);
        hintAuthNameDialog.setDesc(getString(R.string.hint_auth_name_desc));
        hintAuthNameDialog.setOnButtonClickListener(v -> startActivity(RealNameAuthActivity.class));
        hintAuthNameDialog.show();
    }

    @SuppressLint("CheckResult")
    private void showPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
            if (!aBoolean) {
                toast("权限被禁止,部分功能将会无法使用!");
            }
        });
    }
}
