/*
 * Builds the recording-studio home tab: a pull-to-refresh vertical list of paid beats, with a
 * header row holding a search button, a horizontal style list, a horizontal hot-beat list and a
 * beat-shop button. The presenter's style, hot-beat and new-beat callbacks each pass through
 * checkLoadFinish, which stops the refresh spinner on the third. Taps open a style list, a
 * download-then-record flow, the player, or a buy dialog that bumps the cart badge. Player events,
 * purchase notices and follow/unfollow notices change the rows; initListener registers these
 * listeners and destroy removes them.
 */
package com.lorlenia.mile.ui.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.daimajia.androidanimations.library.YoYo;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.animation.BounceAnimator;
import com.lorlenia.mile.base.BaseFragment;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.BuyBeatsSuccessObserver;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.BeatsListByStyleActivity;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.RecordShackSearchActivity;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.buybeat.BeatShopListActivity;
import com.lorlenia.mile.ui.adapter.HotBeatAdapter;
import com.lorlenia.mile.ui.adapter.RecordShackHotBgmAdapter;
import com.lorlenia.mile.ui.adapter.SongStyleAdapter;
import com.lorlenia.mile.ui.contract.RecordShackContract;
import com.lorlenia.mile.ui.dialog.BuyBeatDialog;
import com.lorlenia.mile.ui.dialog.BuyListBeatDialog;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.presenter.RecordShackPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * The fragment is its own presenter view, player listener and purchase subject, so it must be
 * unregistered in destroy to stop notifications reaching a dead view.
 */
public class RecordShackFragment extends BaseFragment<RecordShackContract.IRecordShackPresenter>
    implements RecordShackContract.IRecordShackView, OnPlayerEventListener, ISubject<BeatOrderInfo> {

  @BindView(R.id.frs_rlv_hot_bgm) RecyclerView mFrsRlvHotBgm;
  @BindView(R.id.frs_fresh_layout) SwipeRefreshLayout mFrsFreshLayout;
  @BindView(R.id.frs_title_bar) TitleBar mTitleBar;
  @BindView(R.id.frs_tv_car_count) TextView mTvCarCount;

  TextView mFrsBtSearch;
  private SongStyleAdapter mSongStyleAdapter;
  RecyclerView mFrsRlvSongStyle;
  RecyclerView mFrsRlvHorizontalHotBgm;
  private HotBeatAdapter mHotBgmAdapter;
  private RecordShackHotBgmAdapter mRsHotBgmAdapter;
  /**
   * Counts finished load callbacks; checkLoadFinish clears the spinner only when it equals exactly
   * 3, so from the initial 0 the third of the style, hot-beat and new-beat callbacks clears it.
   */
  private int loadFinish;
  private View mHeaderView;
  private View mBtBeatShop;
  /**
   * Set by loadNewBeatSuccess and handed to each BuyListBeatDialog; null until the first new-beat
   * load succeeds.
   */
  private BuyBeatDescInfo buyBeatDescInfo;

  public static RecordShackFragment newInstance() {
    return new RecordShackFragment();
  }

  @Override protected RecordShackContract.IRecordShackPresenter setPresenter() {
    return new RecordShackPresenter(this);
  }

  @Override protected void initView(View v) {
    super.initView(v);

    // Inflated without a parent because it is attached later as the adapter's header row; its
    // children must be found here, before initListener puts click listeners on them.
    mHeaderView = View.inflate(mContext, R.layout.header_record_shack, null);
    mFrsBtSearch = mHeaderView.findViewById(R.id.frs_bt_search);
    mFrsRlvSongStyle = mHeaderView.findViewById(R.id.frs_rlv_song_style);
    mFrsRlvHorizontalHotBgm = mHeaderView.findViewById(R.id.frs_rlv_horizontal_hot_bgm);
    mBtBeatShop = mHeaderView.findViewById(R.id.hrs_bt_beat_shop);

    // Each RecyclerView needs its own LayoutManager instance, so the two horizontal lists get
    // separate ones.
    LinearLayoutManager linearLayoutManagerO = new LinearLayoutManager(mContext);
    linearLayoutManagerO.setOrientation(LinearLayoutManager.HORIZONTAL);
    LinearLayoutManager linearLayoutManagerO1 = new LinearLayoutManager(mContext);
    linearLayoutManagerO1.setOrientation(LinearLayoutManager.HORIZONTAL);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

    mFrsRlvSongStyle.setLayoutManager(linearLayoutManagerO);
    mFrsRlvHorizontalHotBgm.setLayoutManager(linearLayoutManagerO1);
    mFrsRlvHotBgm.setLayoutManager(linearLayoutManager);

    mSongStyleAdapter = new SongStyleAdapter(R.layout.item_song_style, null);
    mFrsRlvSongStyle.setAdapter(mSongStyleAdapter);

    mHotBgmAdapter = new HotBeatAdapter(R.layout.item_hot_beat, null);
    mFrsRlvHorizontalHotBgm.setAdapter(mHotBgmAdapter);

    mRsHotBgmAdapter = new RecordShackHotBgmAdapter(R.layout.item_record_shack_hot_bgm, null);
    mFrsRlvHotBgm.setAdapter(mRsHotBgmAdapter);
    // Ties the adapter to the vertical list, the same list that initListener later gives to the
    // load-more listener.
    mRsHotBgmAdapter.bindToRecyclerView(mFrsRlvHotBgm);

    //嵌套的列表不自行处理滑动
    mFrsRlvSongStyle.setNestedScrollingEnabled(false);
    mFrsRlvHorizontalHotBgm.setNestedScrollingEnabled(false);

    // The header becomes the first row of the vertical list, so the search button and the two
    // horizontal lists scroll away with the beats.
    mRsHotBgmAdapter.addHeaderView(mHeaderView);

    //嵌套的列表不在触摸模式下获取焦点
    mFrsRlvSongStyle.setFocusableInTouchMode(false);
    mFrsRlvSongStyle.requestFocus();
    mFrsRlvHorizontalHotBgm.setFocusableInTouchMode(false);
    mFrsRlvHorizontalHotBgm.requestFocus();
  }

  @Override public void initData(RecordShackContract.IRecordShackPresenter presenter) {
    // Shows the spinner first so that the load callbacks, through checkLoadFinish, are what hide
    // it.
    mFrsFreshLayout.setRefreshing(true);
    presenter.loadData();
  }

  @Override protected void initListener() {
    mFrsBtSearch.setOnClickListener(v -> {
      startActivity(RecordShackSearchActivity.class);
    });
    mFrsFreshLayout.setOnRefreshListener(() -> {
      loadFinish = 1;
      mFrsFreshLayout.setRefreshing(true);
      getPresenter().loadData();
    });
    // Reaching the list end asks the presenter for the next page; results return through
    // loadNewBeatMoreSuccess or loadNewBeatMoreError.
    mRsHotBgmAdapter.setOnLoadMoreListener(() -> {
      getPresenter().loadNewBeatMore();
    }, mFrsRlvHotBgm);

    mSongStyleAdapter.setOnItemClickListener((adapter, view, position) -> {
      // The tap is dropped when hasExecute returns false; the same guard is put in front of every
      // other click handler here.
      if (!ClickUtil.hasExecute()) return;
      StatManage.recordEvent(mContext);
      BeatsListByStyleActivity.start(mActivity, mSongStyleAdapter.getItem(position));
    });

    mHotBgmAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (!ClickUtil.hasExecute()) return;
      StatManage.recordEvent(mContext);
      downloadAndRecord(mHotBgmAdapter.getItem(position));
    });

    mRsHotBgmAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (!ClickUtil.hasExecute()) return;
      StatManage.recordEvent(mContext);
      PayBeatListInfo item = mRsHotBgmAdapter.getItem(position);
      // The player is opened with an empty string as the fourth PlayInfo value, and the other
      // fields are copied from the tapped row.
      PlayActivity.start(mContext,
          new PlayInfo(item.productionId, item.productionName, item.authorName, "", item.sourceUrl,
              item.coverUrl, item.mins, item.authorId));
    });
    // A tap on a child view inside a row opens the purchase dialog for that row instead of the
    // player.
    mRsHotBgmAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (!ClickUtil.hasExecute()) return;
      showBuyDialog(mRsHotBgmAdapter.getItem(position));
    });

    mBtBeatShop.setOnClickListener(v -> {
      if (!ClickUtil.hasExecute()) return;
      startActivity(BeatShopListActivity.class);
    });

    mTitleBar.setOnRightIconButtonClickListener(v -> {
      if (!ClickUtil.hasExecute()) return;
      StatManage.shopCarAllTouch(mContext);

      WebActivity.start(mActivity, "购物车", 2);
    });

    // The three registrations below are undone in destroy; the two must stay paired.
    MusicManager.getInstance().addPlayerEventListener(this);
    BuyBeatsSuccessObserver.getInstance().register(this);

    FocusOrUnFocusObserver.getInstance().register(baseSubject);
  }

  private void showBuyDialog(PayBeatListInfo info) {
    // Uses the desc from the latest new-beat load; the listener runs when the dialog reports its
    // event, bouncing the badge and adding one to it.
    BuyListBeatDialog buyBeatDialog = new BuyListBeatDialog(mActivity, info, buyBeatDescInfo);
    buyBeatDialog.setOnEventListener(() -> {
      YoYo.with(new BounceAnimator()).duration(400).playOn(mTvCarCount);
      addCarNum();
    });
    buyBeatDialog.show();
  }

  /**
   * 购物车加一
   */
  private void addCarNum() {
    // Reads the badge text back as the count: empty gives 0 then 1; "5" becomes "6"; "99" becomes
    // 100 and shows "99+". Once it shows "99+", parseInt throws, the catch prints the trace and
    // the badge stays "99+".
    try {
      String value = mTvCarCount.getText().toString();
      int num = StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
      int totalNum = ++num;
      mTvCarCount.setText(totalNum > 99 ? "99+" : String.valueOf(totalNum));
      mTvCarCount.setVisibility(totalNum > 0 ? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showBuyDialog(SongListInfo info) {
    BuyInfo buyInfo =
        new BuyInfo(info.productionId, info.productionName, info.coverUrl, info.payChannel,
            info.getBuyAmount());
    BuyBeatDialog buyBeatDialog = new BuyBeatDialog(mActivity, buyInfo);
    buyBeatDialog.show();
  }

  @SuppressLint("CheckResult") private void downloadAndRecord(SongListInfo info) {
    // The storage permissions are asked for on each tap; the subscriber gets one boolean for the
    // whole request.
    new RxPermissions(mActivity)
        .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        .subscribe(granted -> {
      if (granted) {
        DownloadDialog dialog = new DownloadDialog(mActivity, false);
        // When the download finishes, the recorder opens with the downloaded file's absolute path
        // and the artist info from the dialog.
        dialog.setOnDownloadCompletedListener(
            (artistInfo, file) -> RecordingActivity.start(mActivity, file.getAbsolutePath(),
                artistInfo));
        dialog.showAndDownload(info);
      } else {
        toast("权限被禁止,无法下载");
      }
    });
  }

  @Override public void loadStyleClassError(ApiHttpException e) {
    checkLoadFinish();
  }

  @Override public void loadStyleClassSuccess(List<StyleClass> style) {
    checkLoadFinish();
    mSongStyleAdapter.setNewData(style);
  }

  @Override public void loadHotBeatError(ApiHttpException e) {
    checkLoadFinish();
  }

  @Override public void loadHotBeatSuccess(List<SongListInfo> hotBeat) {
    checkLoadFinish();

    // The current song is set before the data so the new rows draw their play state against it.
    mHotBgmAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
    mHotBgmAdapter.setNewData(hotBeat);
  }

  @Override public void loadNewBeatError(ApiHttpException e) {
    checkLoadFinish();
    toast(e.getMessage());
  }

  @Override
  public void loadNewBeatSuccess(List<PayBeatListInfo> newBeat, int status, BuyBeatDescInfo desc) {
    // Stored before the list refreshes so buy dialogs opened from the new rows get this desc.
    this.buyBeatDescInfo = desc;
    checkLoadFinish();

    mRsHotBgmAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
    mRsHotBgmAdapter.setNewData(newBeat);
    // Load more is turned off when the first page does not fill the list, then the status from the
    // presenter sets the footer state.
    mRsHotBgmAdapter.disableLoadMoreIfNotFullPage();
    mRsHotBgmAdapter.loadMoreChangeUI(status);
  }

  private void notifyAdapter() {
    // Null checks guard player events that arrive before initView has built the adapters; each
    // list gets the current song, then a full redraw.
    if (mRsHotBgmAdapter != null) {
      mRsHotBgmAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
      mRsHotBgmAdapter.notifyDataSetChanged();
    }

    if (mHotBgmAdapter != null) {
      mHotBgmAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
      mHotBgmAdapter.notifyDataSetChanged();
    }
  }

  @Override public void loadNewBeatMoreError(ApiHttpException e) {
    // Page-load failures do not touch loadFinish; the footer is marked failed instead.
    toast(e.getMessage());
    mRsHotBgmAdapter.loadMoreFail();
  }

  @Override public void loadNewBeatMoreSuccess(List<PayBeatListInfo> list, int status) {

    // An empty page adds no rows, but the status is still applied so the footer can change state.
    if (!ListUtil.isEmpty(list)) {
      mRsHotBgmAdapter.setCurrentPlaySongInfo(MusicManager.getInstance().getNowPlayingSongInfo());
      mRsHotBgmAdapter.addData(list);
    }
    mRsHotBgmAdapter.loadMoreChangeUI(status);
  }

  @Override public void getCarCountSuccess(String count) {
    // An empty count hides the badge; the text is set either way, since addCarNum parses it back.
    mTvCarCount.setVisibility(StringUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    mTvCarCount.setText(count);
  }

  @Override protected int setLayoutId() {
    return R.layout.fragment_record_shack;
  }

  @Override protected void onSaveState(Bundle outState) {

  }

  @Override protected void restoreInstanceState(Bundle savedInstanceState) {

  }

  private void checkLoadFinish() {
    loadFinish++;
    // Compared with == so callbacks past the third do not clear the spinner again.
    if (loadFinish == 3) {
      mFrsFreshLayout.setRefreshing(false);
    }
  }

  @Override protected void destroy() {
    // Removes the listeners registered in initListener before the base class tears the fragment
    // down.
    MusicManager.getInstance().removePlayerEventListener(this);
    BuyBeatsSuccessObserver.getInstance().unRegister(this);

    FocusOrUnFocusObserver.getInstance().unRegister(baseSubject);

    super.destroy();
  }

  /**
   * Every player event below redraws both lists through notifyAdapter so play indicators follow
   * the player.
   */
  @Override public void onMusicSwitch(SongInfo songInfo) {
    notifyAdapter();
  }

  @Override public void onPlayerStart() {
    notifyAdapter();
  }

  @Override public void onPlayerPause() {
    notifyAdapter();
  }

  @Override public void onPlayerStop() {
    notifyAdapter();
  }

  @Override public void onPlayCompletion(SongInfo songInfo) {
    notifyAdapter();
  }

  @Override public void onBuffering() {
    notifyAdapter();
  }

  @Override public void onError(int errorCode, String errorMsg) {
    notifyAdapter();
  }

  @Override public void notifyFromObserver(BeatOrderInfo buyInfo) {
    if (mRsHotBgmAdapter == null) return;

    // Finds the bought beat through ListUtil.getPosition and a PayBeatListInfo built from its
    // productionId; -1 means it is not in the loaded rows.
    int pos =
        ListUtil.getPosition(mRsHotBgmAdapter.getData(), new PayBeatListInfo(buyInfo.productionId));

    if (pos == -1) return;

    PayBeatListInfo item = mRsHotBgmAdapter.getItem(pos);
    // Weight picks the flag: 1 sets hasBuyUsus, 2 sets hasBuyRent, 3 sets both hasBuyUnique and
    // uniqueBuy; any other weight changes nothing but the list is still redrawn.
    switch (buyInfo.weight) {
      case 1:   //不独家
        item.hasBuyUsus = 1;
        break;
      case 2:  //租赁
        item.hasBuyRent = 1;
        break;
      case 3:  //独家
        item.hasBuyUnique = 1;
        item.uniqueBuy = 1;
        break;
    }
    mRsHotBgmAdapter.notifyDataSetChanged();
  }

  @Override public void onSupportVisible() {
    super.onSupportVisible();
    StatManage.recordShackStart();
    // Each time the tab becomes visible the cart count is asked for again and comes back through
    // getCarCountSuccess.
    getPresenter().getCarCount();
  }

  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    StatManage.recordShackEnd();
  }

  /**
   * 关注或取消关注回调通知
   */
  ISubject<AuthorInfo> baseSubject = info -> {
    if (info == null) return;
    // Copies the new follow state onto every loaded row by that author; no redraw is requested
    // here, so rows show it when next bound.
    for (PayBeatListInfo item : mRsHotBgmAdapter.getData()) {
      if (info.userId.equals(item.authorId)) {
        item.isAttention = info.isAttention;
      }
    }
  };
}
