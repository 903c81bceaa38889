/*
 * Shows one user's song list, or the locally stored songs when listType is 5, and lets the user
 * play, pause, open or delete entries. Server pages come from getListData through HttpRequest into
 * the shared dataList, which is the same list the adapter renders, so each change to it is
 * followed by an adapter notify and updateUI. pageNum is shared by pull-to-refresh, load-more and
 * the error path. initView must run before initData and initListener, since it reads the intent
 * and creates the adapter they use. A player event listener, registered in initData and removed in
 * onDestroy, keeps the highlight on the playing row current.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多條作品活動類
 * */
public class FolderSongActivity extends BaseAutoAdapterActivity {
    /**
     * listType picks both the title and the data source: 5 reads the local song store and any
     * other value queries the server for userId.
     */
    public static void start(Activity activity, String userId, int listType) {
        Intent intent = new Intent(activity, FolderSongActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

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

    /**
     * Created in initView from dataList; the player listener and every click handler use it, so
     * none of them may run before initView.
     */
    private FolderSongAdapter adapter;
    /**
     * One-based index of the last requested server page: pull-to-refresh sets it to 1, load-more
     * adds one, and a failed load-more takes it back.
     */
    private int pageNum = 1;
    /**
     * Sent as the request page size and passed to the adapter's load-more handling when each page
     * arrives.
     */
    private int pageSize = 20;
    /**
     * The same instance is handed to the adapter, so rows follow whatever is added to or removed
     * from this list once the adapter is notified.
     */
    private ArrayList<FolderSongBean> dataList = new ArrayList<>();
    private String userId;
    private int listType;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_folder_song;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; the data is loaded directly by this activity.
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }


    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // Without an intent, userId stays null and listType 0, so the title is blank and
        // getListData only shows the empty view.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            listType = getIntent().getIntExtra("listType", 0);
        }
        // The adapter sets isLocal from this layout id, so choosing the local layout also turns on
        // the menu_content and menu_right click targets in each row.
        adapter = new FolderSongAdapter(listType == 5 ? R.layout.item_folder_song_local : R.layout.item_folder_song, dataList);
        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 30pt of spacing, converted to pixels, is applied at the top and below the last row.
        RecyclerViewSpacesItemDecoration spacesItemDecoration = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 30))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30));
        rv_list.addItemDecoration(spacesItemDecoration);
        rv_list.setAdapter(adapter);
        // Values 1 to 5 each have a title; any other value leaves it blank.
        switch (listType) {
            case 1:
                tv_title.setText("我的歌曲");
                break;
            case 2:
                tv_title.setText("收藏的歌曲");
                break;
            case 3:
                tv_title.setText("TA的歌曲");
                break;
            case 4:
                tv_title.setText("TA收藏的歌曲");
                break;
            case 5:
                tv_title.setText("本地的歌曲");
                break;
            default:
                tv_title.setText("");
                break;
        }
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Added before any data loads so that play, pause and stop events refresh the row
        // highlight.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        if (listType != 5) {
            getListData();
        } else {
            // Local songs arrive all at once: each LocalSong is copied field by field into a
            // FolderSongBean so both sources share one row model, and no paging follows.
            List<LocalSong> localSongs = MusicListManage.getInstance().getLocalSongList();
            for (LocalSong localSong : localSongs) {
                FolderSongBean folderSongBean = new FolderSongBean();
                folderSongBean.productionId = localSong.songId;
                folderSongBean.authorId = localSong.authorId;
                folderSongBean.productionName = localSong.songName;
                folderSongBean.authorName = localSong.authorName;
                folderSongBean.authorIconImg = localSong.authorIconUrl;
                folderSongBean.sourceUrl = localSong.sourceUrl;
                folderSongBean.coverUrl = localSong.coverUrl;
                folderSongBean.mins = localSong.mins;
                dataList.add(folderSongBean);
            }
            adapter.notifyDataSetChanged();
            // Marks the list as complete, because the local store has no further pages.
            adapter.loadMoreEnd(true);
            updateUI();
        }

    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only server lists can refresh; resetting pageNum to 1 makes onNext clear the old rows
        // before adding the first page.
        if (listType != 5) {
            srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNum = 1;
                    getListData();
                }
            });
        } else {
            // The local list is built once in initData, so pull-to-refresh is turned off.
            srl_refresh.setEnabled(false);
        }
        // A tap on a row that is already the current song opens the player screen; otherwise a
        // SongInfo is built from the row, added to the play list and started.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FolderSongBean folderSongBean = dataList.get(position);
                if (MusicManager.getInstance().getNowPlayingSongId().equals(folderSongBean.productionId)) {
                    YoboPlayActivity.start(FolderSongActivity.this, folderSongBean.productionId);
                } else {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(folderSongBean.sourceUrl);
                    songInfo.setSongId(folderSongBean.productionId);
                    songInfo.setArtist(folderSongBean.authorName);
                    songInfo.setSongCover(folderSongBean.coverUrl);
                    songInfo.setSongName(folderSongBean.productionName);
                    MusicListManage.getInstance().addSongToPlayList(songInfo);
                    MusicManager.getInstance().playMusicByInfo(songInfo);
                }
            }
        });
        // Child clicks: the play-status icon toggles or starts playback, menu_right deletes a
        // local song, and menu_content acts like a row tap. The menu ids are registered only for
        // the local layout.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FolderSongBean folderSongBean = dataList.get(position);
                if (view.getId() == R.id.img_play_status) {
                    // For the current song the icon only toggles pause and resume; it never
                    // restarts the song.
                    if (MusicManager.getInstance().getNowPlayingSongId().equals(folderSongBean.productionId)) {
                        if (MusicManager.getInstance().isPlaying()) {
                            MusicManager.getInstance().pauseMusic();
                        } else {
                            MusicManager.getInstance().playMusic();
                        }
                    } else {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(folderSongBean.sourceUrl);
                        songInfo.setSongId(folderSongBean.productionId);
                        songInfo.setArtist(folderSongBean.authorName);
                        songInfo.setSongCover(folderSongBean.coverUrl);
                        songInfo.setSongName(folderSongBean.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                } else if (view.getId() == R.id.menu_right){
                    //刪除
                    if (folderSongBean.productionId.equals(MusicManager.getInstance().getNowPlayingSongId())) {
                        // When the deleted song is playing, play moves on if the play list holds
                        // more than one song; otherwise playback stops.
                        if (MusicListManage.getInstance().getPlayList().size() > 1) {
                            MusicListManage.getInstance().nextPlay();
                        } else {
                            MusicListManage.getInstance().stop();
                        }
                    }
                    // The song is removed from the local database by its productionId key, then
                    // its row is removed by object rather than by position.
                    JApplication.getInstance().getDaoSession().getLocalSongDao().deleteByKey(folderSongBean.productionId);
                    dataList.remove(folderSongBean);
                    adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.menu_content){
                    if (MusicManager.getInstance().getNowPlayingSongId().equals(folderSongBean.productionId)) {
                        YoboPlayActivity.start(FolderSongActivity.this, folderSongBean.productionId);
                    } else {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(folderSongBean.sourceUrl);
                        songInfo.setSongId(folderSongBean.productionId);
                        songInfo.setArtist(folderSongBean.authorName);
                        songInfo.setSongCover(folderSongBean.coverUrl);
                        songInfo.setSongName(folderSongBean.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                }
            }
        });
        // Load-more applies only to server lists; the local list is marked complete at once.
        if (listType != 5) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNum++;
                    getListData();
                }
            });
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Shows the empty view when dataList has no rows and the list otherwise; it is called after
     * each load, success or failure.
     */
    private void updateUI() {
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no userId no request is made. The third argument is 1 for listType 1 or 3 and 2 for any
     * other value; the second is always 0. For example, listType 4 on page 3 requests (userId, 0,
     * 2, 3, 20).
     */
    private void getListData() {
        if (StringUtil.isEmpty(userId)) {
            updateUI();
            return;
        }
        addToCompositeSubscription(HttpRequest.getInstance().getUserProductionList(userId, 0, listType == 1 || listType == 3 ? 1 : 2, pageNum, pageSize)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<ArrayList<FolderSongBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        // The spinner is stopped in every failure. A failed load-more takes
                        // pageNum back so the next attempt asks for the same page, e.g. page 3
                        // fails, pageNum returns to 2, and the next load-more asks for 3 again; a
                        // failed first page keeps pageNum at 1.
                        srl_refresh.setRefreshing(false);
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        updateUI();
                        toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<FolderSongBean>> resp) {
                        // Only a successful reply with non-null data is used: page 1 replaces the
                        // rows, and later pages are appended.
                        if (resp.isSuccess() && resp.data != null) {
                            srl_refresh.setRefreshing(false);
                            if (pageNum == 1)
                                dataList.clear();
                            dataList.addAll(resp.data);
                            adapter.loadMoreChangeUIBySize(pageSize, resp.data, true);
                            updateUI();
                        } else {
                            // A failed or empty reply goes through the same error path, so pageNum
                            // is rolled back and the message is shown.
                            onError(ApiHttpException.createError(resp));
                        }
                    }
                }));
    }



    @Override
    protected void onDestroy() {
        // The adapter null check covers an activity that is destroyed before initView runs.
        // Removing the listener from the player singleton stops it from calling into this activity
        // after it is gone.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }

    /**
     * Binds a FolderSongBean to a row: cover, names, play count and tags, plus highlighting when
     * the row's productionId matches the cached currentPlaySongId.
     */
    private static class FolderSongAdapter extends CustomBaseQuickAdapter<FolderSongBean, BaseViewHolder> {

        /**
         * True only for the local layout; it controls whether the menu click targets are
         * registered.
         */
        private boolean isLocal;
        /**
         * Id of the playing song, read at construction and by updatePlayInfo; convert compares
         * each row's productionId against it.
         */
        private String currentPlaySongId;
        /**
         * Every play-status view seen in convert is collected here so that release can call
         * destroyView on each one.
         */
        private ArrayList<ItemPlayStatusView> ipsvList = new ArrayList<>();

        public FolderSongAdapter(int layoutResId, @Nullable ArrayList<FolderSongBean> data) {
            super(layoutResId, data);
            this.isLocal = layoutResId == R.layout.item_folder_song_local;
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
        }

        /**
         * Reads the id from the now-playing SongInfo and rebinds every row so that the highlight
         * moves.
         */
        public void updatePlayInfo() {
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
            notifyDataSetChanged();
        }


        @Override
        protected void convert(BaseViewHolder helper, FolderSongBean item) {
            RoundImageView img_cover = (RoundImageView) helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, img_cover);
            TextView tv_song_name = (TextView) helper.getView(R.id.tv_song_name);
            tv_song_name.setText(item.productionName);
            TextView tv_singer_name = (TextView) helper.getView(R.id.tv_singer_name);
            tv_singer_name.setText(item.authorName);
            TextView tv_play_num = (TextView) helper.getView(R.id.tv_play_num);
            ItemPlayStatusView img_play_status = (ItemPlayStatusView) helper.getView(R.id.img_play_status);
            ipsvList.add(img_play_status);
            tv_play_num.setText(String.valueOf(item.productionListenNum));
            TagFlowLayout tflayout_tag = (TagFlowLayout) helper.getView(R.id.tflayout_tag);
            View convertView = helper.getConvertView();
            // The tag list and TagAdapter are stored on the row view with view tags, so a recycled
            // row reuses its adapter and only gets new data.
            ArrayList<String> tagNames = (ArrayList<String>) convertView.getTag(R.id.tag_data_key);
            if (tagNames == null) {
                tagNames = new ArrayList<>();
            }
            if (item.codeProductionLabels != null) {
                for (int i = 0; i < item.codeProductionLabels.size(); i++) {
                    tagNames.add(item.codeProductionLabels.get(i).labelName);
                }
            }
            TagAdapter<String> adapter = (TagAdapter<String>) convertView.getTag(R.id.tag_adapter_key);
            if (adapter == null) {
                adapter = new TagAdapter<String>(tagNames) {
                    @Override
                    public View getView(FlowLayout parent, int position, String str) {
                        TextView tv = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                        tv.setText(str);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                        tv.setLayoutParams(layoutParams);
                        return tv;
                    }
                };
                convertView.setTag(R.id.tag_adapter_key, adapter);
                tflayout_tag.setAdapter(adapter);
            } else {
                adapter.setNewData(tagNames);
            }

            // An empty cached id highlights no row. The play icon is selected only while playback
            // is running, so a paused current song keeps its names highlighted but not its icon.
            boolean isHasPlayed = !StringUtil.isEmpty(currentPlaySongId) && currentPlaySongId.equals(item.productionId);

            tv_song_name.setSelected(isHasPlayed);
            tv_singer_name.setSelected(isHasPlayed);
            img_play_status.setSelected(isHasPlayed && MusicManager.getInstance().isPlaying());
            tflayout_tag.setSelect(isHasPlayed);

            // Registers the child views whose clicks reach onItemChildClick in the activity.
            helper.addOnClickListener(R.id.img_play_status);
            if (isLocal) {
                helper.addOnClickListener(R.id.menu_content);
                helper.addOnClickListener(R.id.menu_right);
            }
        }

        /**
         * Called from onDestroy; it skips null entries and destroys each collected play-status
         * view.
         */
        public void release() {
            for (ItemPlayStatusView ipsv : ipsvList) {
                if (ipsv != null) {
                    ipsv.destroyView();
                }
            }
        }
    }

    /**
     * A song switch only rebinds rows with the cached id, while pause, start and stop also refresh
     * that id first. Buffering, errors and completion change nothing here.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }

        @Override
        public void onPlayerPause() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayerStart() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {

        }

        @Override
        public void onPlayerStop() {
            adapter.updatePlayInfo();
        }
    };
}
