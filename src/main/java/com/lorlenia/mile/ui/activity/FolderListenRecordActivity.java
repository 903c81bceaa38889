/*
 * Shows a user's recently played works as a paged list, and lets the user play one item, play the
 * whole list, or open a detail dialog for an item. Records come from HTTP page by page into
 * dataList, which the adapter renders and which also feeds every click handler. pageNum is the
 * shared cursor: refresh resets it, load-more advances it, and a failed load-more rolls it back. A
 * player event listener, registered in initData and removed in onDestroy, keeps the play-all icon
 * and the now-playing marks in step with MusicManager.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.BuyBeatActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.dialog.SongDetailDialog;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/***
 * @describe: 最近播放
 */
public class FolderListenRecordActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /*head*/
    private View headView;
    private ImageView img_play_all;
    private LinearLayout llayout_play_all;
    private TextView tv_play_all, tv_select_more;

    /**
     * Backed directly by dataList, so rows change only when that list changes and the adapter is
     * notified.
     */
    private ListenListAdapter adapter;
    /**
     * 1-based page cursor for requests: reset to 1 by pull-to-refresh, raised by load-more, and
     * lowered again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Sent with every request and also handed to loadMoreChangeUIBySize along with each returned
     * page.
     */
    private int pageSize = 20;
    private SongDetailDialog songDetailDialog;
    /**
     * Single backing list shared by the adapter, the item and child click handlers, play-all and
     * the multi-select screen.
     */
    private ArrayList<SongInfoBean> dataList=new ArrayList<>();

    /**
     * Read from the launching intent in init; while it is empty getListData makes no request.
     */
    private String userId;
    /**
     * Playlist id under which songs started from this screen are queued; comparing it with the
     * current playlist id tells whether the player is already on this list.
     */
    private String defaultListId = "-1001";

    /**
     * Puts userId and listType into the intent under those keys; init reads userId back by the
     * same key.
     */
    public static void start(Activity activity, String userId,int listType) {
        Intent intent = new Intent(activity, FolderListenRecordActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_folder_listen_record;
    }


    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();

        // The adapter must exist before the header is attached and before initListener registers
        // its callbacks.
        adapter = new ListenListAdapter(this, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());

        //head
        headView = View.inflate(this, R.layout.view_folder_listen_record_head, null);
        img_play_all = headView.findViewById(R.id.img_play_all);
        tv_play_all = headView.findViewById(R.id.tv_play_all);
        tv_select_more = headView.findViewById(R.id.tv_select_more);
        // Added as an adapter header, so it scrolls with the rows and is hidden together with
        // rv_list when the list is empty.
        adapter.addHeaderView(headView);

        rv_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);
    }


    @Override
    protected void initData(IPresenter presenter) {
        // 音乐播放通知
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        getListData();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onNext clear dataList before adding the fresh first
                // page.
                pageNum = 1;
                getListData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SongInfoBean item = dataList.get(position);
                // Tapping the song that is already playing opens the play screen instead of
                // restarting it. Any other record is converted to a SongInfo and played under
                // defaultListId.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)) {
                    YoboPlayActivity.start(FolderListenRecordActivity.this, item.productionId);
                } else {
                    /*添加到播放列表，并播放*/
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(item.sourceUrl);
                    songInfo.setSongCover(item.coverUrl);
                    songInfo.setArtist(item.authorName);
                    songInfo.setSongId(item.productionId);
                    songInfo.setSongName(item.productionName);
                    MusicListManage.getInstance().playListSong(songInfo, defaultListId);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One dialog is created on the first tap and reused; later taps only swap its
                // data. A visible dialog is dismissed first, so it is shown again with the newly
                // tapped record.
                if (songDetailDialog == null) {
                    songDetailDialog = new SongDetailDialog(FolderListenRecordActivity.this, dataList.get(position));
                } else {
                    songDetailDialog.setNewData(dataList.get(position));
                }
                if (songDetailDialog.isShowing()) {
                    songDetailDialog.dismiss();
                }
                songDetailDialog.show();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onError steps it back, so the next
                // load-more asks for the same page again.
                pageNum++;
                getListData();
            }
        });

        img_play_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-all does nothing until at least one record is loaded.
                if (dataList.size() <= 0) {
                    return;
                }
                // When the player is already on this screen's list, the button only toggles pause
                // and resume. Otherwise every loaded record is copied into the playlist, which is
                // cleaned first, and playback starts at the first record. Example: with 3 loaded
                // records, a 3-song list is stored under defaultListId and record 0 plays.
                if (defaultListId.equals(MusicListManage.getInstance().getCurrentPlayListId())) {
                    if (MusicManager.getInstance().isPlaying()) {
                        MusicManager.getInstance().pauseMusic();
                    } else {
                        MusicManager.getInstance().playMusic();
                    }
                } else {
                    ArrayList<SongInfo> songList = new ArrayList<>(dataList.size());
                    SongInfo nowPlaySong = null;
                    for (int i = 0; i < dataList.size(); i++) {
                        SongInfoBean item = dataList.get(i);
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(item.sourceUrl);
                        songInfo.setSongCover(item.coverUrl);
                        songInfo.setArtist(item.authorName);
                        songInfo.setSongId(item.productionId);
                        songInfo.setSongName(item.productionName);
                        songList.add(songInfo);
                        if (i == 0) {
                            nowPlaySong = songInfo;
                        }
                    }
                    MusicListManage.getInstance().addPlayListAfterClean(defaultListId, songList);
                    MusicManager.getInstance().playMusicByInfo(nowPlaySong);
                }
            }
        });

        tv_select_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes only the records loaded so far, not later pages.
               SongListMoreSelectActivity.start(FolderListenRecordActivity.this, dataList);
            }
        });
    }

    /**
     * With no records, rv_list (header included) is hidden and the empty view shown. Otherwise the
     * list is shown and the count is written into the play-all label, e.g. 25 loaded records give
     * "播放全部(25)".
     */
    private void updateUI() {
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            tv_play_all.setText(String.format("播放全部(%s)", dataList.size()));
        }
    }

    private void getListData() {
        // Without a userId there is nothing to fetch, so the screen falls straight to its empty or
        // current state.
        if (StringUtil.isEmpty(userId)) {
            updateUI();
            return;
        }

        // 加载用户最近播放的作品数据
        Subscription subscription = HttpRequest.getInstance().getUserHistoryListenProductionList(userId, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // The refresh spinner is stopped on every failure. Only a failed load-more
                        // rolls back pageNum; a failed first page leaves dataList as it was.
                        srl_refresh.setRefreshing(false);
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> response) {
                        // A response counts as a page only when it succeeds and carries data.
                        // Anything else goes through onError, so it gets the same rollback and
                        // toast.
                        if (response.isSuccess() && response.data != null) {
                            srl_refresh.setRefreshing(false);
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(response.data);
                            // Updates the load-more footer state from this page's records measured
                            // against pageSize.
                            adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // Created lazily on the first request; each request's subscription is added to it.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取作品详情
     *
     * @param productionId
     */
    public void getBeatDetail(String productionId) {
        // Fetches one work's details, parses the raw datas payload with Gson, and opens the
        // purchase screen only when the work has beats attached; other responses just toast.
        Subscription subscription = HttpRequest.getInstance().getSongDetail(productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProductionInfoBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ProductionInfoBean> response) {
                        if (response.isSuccess()) {
                            ProductionInfoBean data = GsonAdapter.getGson().fromJson(response.datas, ProductionInfoBean.class);
                            if (data.productionBeats != null) {// 有伴奏才可以跳转
                                BuyBeatActivity.start(FolderListenRecordActivity.this, data);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    // 监听播放状态
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {

        @Override
        public void onPlayerStart() {
            // The play-all icon is selected on start only when the active playlist is this
            // screen's list. The rows are redrawn so the now-playing mark moves to the new song.
            img_play_all.setSelected(defaultListId.equals(MusicListManage.getInstance().getCurrentPlayListId()));
            adapter.updatePlayInfo();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onPlayerPause() {
            // Pause and stop clear the icon whichever list is playing.
            adapter.updatePlayInfo();
            img_play_all.setSelected(false);
        }

        @Override
        public void onPlayerStop() {
            adapter.updatePlayInfo();
            img_play_all.setSelected(false);
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            // Redraws the rows with the stored currentPlaySongId; that id itself is re-read only
            // in updatePlayInfo, which runs on start, pause and stop.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
        }
    };

    @Override
    protected void onSaveState(Bundle savedState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the player singleton from calling back into this destroyed activity.
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }

    /**
     * Draws each record as "name - author", with the author part smaller and grey, and marks the
     * row whose productionId equals currentPlaySongId.
     */
    private static class ListenListAdapter extends CustomBaseQuickAdapter<SongInfoBean, BaseViewHolder> {
        /**
         * Both spans are created once and reused for every row.
         */
        private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null, 24), false);//字号
        private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#838485"));//颜色
        /**
         * Snapshot taken when the adapter is built; refreshed only by updatePlayInfo.
         */
        private String currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();

        public ListenListAdapter(Context context, @Nullable ArrayList<SongInfoBean> data) {
            super(R.layout.item_folder_listen_record, data);
        }

        /**
         * Re-reads the playing song's id from the player and redraws every row so the marks follow
         * it.
         */
        public void updatePlayInfo() {
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SongInfoBean item) {
            // 歌曲名称
            TextView tv_songName = helper.getView(R.id.tv_song_name);
            String songName = String.format(" - %s", item.authorName);
            //创建一个 SpannableString对象
            SpannableString songInfo = new SpannableString(item.productionName + songName);
            //设置样式
            songInfo.setSpan(sizeSpan, item.productionName.length(), songInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            songInfo.setSpan(foregroundColorSpan, item.productionName.length(), songInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //将这个Span应用于TextView
            tv_songName.setText(songInfo);

            // 正在播放标记
            if (StringUtil.isEmpty(item.productionId)) {
                // Records without a productionId never show the now-playing mark.
                helper.setVisible(R.id.img_select_mark, false);
            } else {
                // Marked only when a song id is known and equals this record's id.
                boolean isCurrentPlaySong = !StringUtil.isEmpty(currentPlaySongId) && currentPlaySongId.equals(item.productionId);
                helper.setVisible(R.id.img_select_mark, isCurrentPlaySong);
                tv_songName.setSelected(isCurrentPlaySong);
            }
            // 更多
            helper.addOnClickListener(R.id.img_more);

        }
    }
}
