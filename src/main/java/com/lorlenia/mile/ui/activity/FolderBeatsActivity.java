/*
 * Shows one user's beats as a paged list and lets each row play, pause, open the player, open the
 * buy page or delete a local entry. For listType 5 the rows come from locally stored LocalBeats;
 * for every other type they come from the server. initView reads userId and listType from the
 * intent and picks the row layout and title. initData loads the first data and initListener wires
 * refresh, paging and clicks, so both depend on initView having already set listType and adapter.
 * dataList is the single list shared by the adapter, the click handlers and the network callbacks.
 * A player listener registered in initData and removed in onDestroy makes the adapter re-read the
 * playing song id, so the matching row stays highlighted.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.lorlenia.mile.dao.LocalBeats;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.BuyBeatActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.BaseQuickAdapterLoadMoreView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合辑中的beats列表
 */
public class FolderBeatsActivity extends BaseAutoAdapterActivity {
    /**
     * These view fields are assigned by FolderBeatsActivity_ViewBinding from the inflated layout
     * and set back to null when it unbinds, so they are only valid between those two points.
     */
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created in initView; initData, initListener and the player listener all dereference it.
     */
    private FolderBeatsAdapter adapter;
    /**
     * Read from the intent; when it is empty, getListData makes no request and only refreshes the
     * empty view.
     */
    private String userId;
    private int listType; // 1 我的,2 收藏, 3 TA 4,Ta的收藏, 5 本地
    /**
     * 1-based page sent to the server; while it is 1, a successful response replaces dataList
     * instead of appending to it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * The same instance is handed to the adapter, so adding or removing here changes what the
     * adapter shows after a notify call.
     */
    private ArrayList<FolderSongBean> dataList = new ArrayList<>();

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_folder_beats;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; the network calls are made directly in this class.
        return null;
    }

    /**
     * Opens this screen for userId with a listType from 1 to 5, as listed on the listType field.
     */
    public static void start(Activity activity, String userId, int listType) {
        Intent intent = new Intent(activity, FolderBeatsActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            // If the extra is missing, listType is 0, which falls to the generic row layout with
            // the buy button shown and an empty title.
            listType = getIntent().getIntExtra("listType", 0);
        }

        // listType 1 gets the layout with a sold count and 5 gets the local layout with play and
        // delete items; every other value uses the generic layout. The third adapter argument
        // hides the buy button only for 1 and 5, so listType 3, for example, shows it.
        int layoutId = R.layout.item_folder_beats;
        if (listType == 1) {
            layoutId = R.layout.item_folder_beats_my;
        }
        if (listType == 5) {
            layoutId = R.layout.item_folder_beats_local;
        }
        adapter = new FolderBeatsAdapter(layoutId, dataList, (listType!= 1 && listType != 5));

        adapter.setLoadMoreView(new BaseQuickAdapterLoadMoreView());
        rv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 30pt, converted to pixels, is used as the top space of items and as the bottom space of
        // the last one.
        RecyclerViewSpacesItemDecoration spacesItemDecoration = new RecyclerViewSpacesItemDecoration()
                .setTopSpaces((int) DensityUtils.pt2Px(null, 30))
                .setLastOneBottomSpaces((int) DensityUtils.pt2Px(null, 30));
        rv_list.addItemDecoration(spacesItemDecoration);
        rv_list.setAdapter(adapter);

        switch (listType) {
            case 1:
                tv_title.setText("我的BEATS");
                break;
            case 2:
                tv_title.setText("收藏的BEATS");
                break;
            case 3:
                tv_title.setText("TA的BEATS");
                break;
            case 4:
                tv_title.setText("TA收藏的BEATS");
                break;
            case 5:
                tv_title.setText("本地BEATS");
                break;
            default:
                tv_title.setText("");
                break;

        }
    }

    @Override
    protected void initData(IPresenter presenter) {
        // Remote types start the first page request. The local type copies each stored LocalBeats
        // into a FolderSongBean, but only the id, author, name, icon, source, cover and length, so
        // price, listen count and labels are not set here.
        if (listType != 5) {
            getListData();
        }else {
            List<LocalBeats> localBeats = MusicListManage.getInstance().getLocalBeatsList();
            for (LocalBeats localBeat : localBeats) {
                FolderSongBean songBean = new FolderSongBean();
                songBean.productionId = localBeat.songId;
                songBean.authorId = localBeat.authorId;
                songBean.productionName = localBeat.songName;
                songBean.authorName = localBeat.authorName;
                songBean.authorIconImg = localBeat.authorIconUrl;
                songBean.sourceUrl = localBeat.sourceUrl;
                songBean.coverUrl = localBeat.coverUrl;
                songBean.mins = localBeat.mins;
                dataList.add(songBean);
            }
            adapter.notifyDataSetChanged();
            // The whole local list is loaded at once, so paging is ended straight away and
            // updateUI shows the empty view if nothing is stored.
            adapter.loadMoreEnd(true);
            updateUI();
        }
        // Registered here and removed in onDestroy; without the removal the player would keep
        // calling into this finished activity's adapter.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A pull-to-refresh resets pageNum to 1, so the next successful response clears dataList
        // before adding the new page.
        if (listType != 5) {
            srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pageNum = 1;
                    getListData();
                }
            });
        }else {
            // 本地列表不能刷新
            srl_refresh.setEnabled(false);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the player page when that row is the song already playing.
                // Otherwise it adds the song to the play list and starts it without leaving this
                // screen.
                FolderSongBean productionBean = dataList.get(position);
                // 正在播放的歌曲打开播放页
                if (MusicManager.getInstance().getNowPlayingSongId().equals(productionBean.productionId)) {
                    YoboPlayActivity.start(FolderBeatsActivity.this, productionBean.productionId);
                    return;
                }
                // 正常播放
                SongInfo songInfo = new SongInfo();
                songInfo.setSongUrl(productionBean.sourceUrl);
                songInfo.setSongId(productionBean.productionId);
                songInfo.setArtist(productionBean.authorName);
                songInfo.setSongCover(productionBean.coverUrl);
                songInfo.setSongName(productionBean.productionName);
                MusicListManage.getInstance().addSongToPlayList(songInfo);
                MusicManager.getInstance().playMusicByInfo(songInfo);
            }
        });

        // llayout_btn is registered for every row, but menu_content and menu_right are registered
        // in convert only for local rows, so the play/pause and delete cases fire only in the
        // local list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FolderSongBean data = dataList.get(position);
                switch (view.getId()) {
                    case R.id.llayout_btn:
                        BuyBeatActivity.start(FolderBeatsActivity.this, data.productionId);
                        break;
                    case R.id.menu_content:
                        // 播放
                        if (MusicManager.getInstance().getNowPlayingSongId().equals(data.productionId)) {
                            if (MusicManager.getInstance().isPlaying()) {
                                MusicManager.getInstance().pauseMusic();
                            } else {
                                MusicManager.getInstance().playMusic();
                            }
                            return;
                        }
                        // 正常播放
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(data.sourceUrl);
                        songInfo.setSongId(data.productionId);
                        songInfo.setArtist(data.authorName);
                        songInfo.setSongCover(data.coverUrl);
                        songInfo.setSongName(data.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);

                        break;
                    case R.id.menu_right:
                        // 删除按钮
                        if (data.productionId.equals(MusicManager.getInstance().getNowPlayingSongId())) {
                            final List<SongInfo> songInfoList = MusicListManage.getInstance().getPlayList();
                            if (songInfoList.size() > 1) {
                                MusicListManage.getInstance().nextPlay();
                            } else {
                                MusicListManage.getInstance().stop();
                            }
                        }
                        JApplication.getInstance().getDaoSession().getLocalBeatsDao().deleteByKey(data.productionId);
                        // Removes the first element equal to data, then redraws all rows.
                        dataList.remove(data);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        if (listType != 5) {
            // Each load-more request increments pageNum before fetching; onError rolls it back if
            // the request fails.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNum++;
                    getListData();
                }
            });
        }else {
            // The local list has no further pages, so load-more is marked as ended here as well.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void updateUI() {
        // Toggles between the empty view and the list, depending on whether dataList holds any
        // rows.
        if (dataList.size() <= 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        }else {
            view_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        }
    }

    private void getListData() {
        if (StringUtil.isEmpty(userId)) {
            updateUI();
            return;
        }

        // The third argument is 1 for listType 1 and 3 and is 2 for all others; listType 4, for
        // example, sends 2. pageNum and pageSize select the page.
        addToCompositeSubscription(HttpRequest.getInstance().getUserProductionList(userId, 1, (listType == 1 || listType == 3) ? 1 : 2,
                pageNum, pageSize).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<ArrayList<FolderSongBean>>>() {
            @Override
            protected void onError(ApiHttpException ex) {
                srl_refresh.setRefreshing(false);
                // Only a failed later page rolls pageNum back: a failure on page 3 returns it to
                // 2, so the next load-more asks for 3 again. A failed first page keeps pageNum at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                updateUI();
                FolderBeatsActivity.this.toast(ex.getMessage());
            }

            @Override
            public void onNext(Response<ArrayList<FolderSongBean>> response) {
                // An unsuccessful response or one with null data is routed to onError, so both
                // cases stop the spinner and roll back paging the same way.
                if (response.isSuccess() && response.data != null){
                    srl_refresh.setRefreshing(false);
                    if (pageNum == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.data);
                    // Passes the page size and the page just received to the adapter's load-more
                    // handling.
                    adapter.loadMoreChangeUIBySize(pageSize, response.data, true);
                    updateUI();
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));

    }

    /**
     * Fetches one production's details, parses the datas field with Gson into ProductionInfoBean
     * and opens the buy page only when productionBeats is present. Request errors and unsuccessful
     * responses show a toast.
     */
    public void getBeatDetail(String productionId) {
        addToCompositeSubscription(HttpRequest.getInstance().getSongDetail(productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProductionInfoBean>>() {

                    @Override
                    protected void onError(ApiHttpException ex) {
                        FolderBeatsActivity.this.toast(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<ProductionInfoBean> response) {
                        if (response.isSuccess()) {
                            ProductionInfoBean productionInfoBean = GsonAdapter.getGson().fromJson(response.datas, ProductionInfoBean.class);
                            if (productionInfoBean.productionBeats != null) {
                                BuyBeatActivity.start(FolderBeatsActivity.this, productionInfoBean);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Binds one FolderSongBean per row. The layout id given to the constructor decides whether the
     * sold count or the local menu items are handled, and currentPlaySongId decides which row is
     * drawn as selected.
     */
    private static class FolderBeatsAdapter extends CustomBaseQuickAdapter<FolderSongBean, BaseViewHolder> {
        private boolean showBuy;
        private boolean isMy; // 自己的显示售出数
        private boolean isLocal;
        /**
         * Captured when the adapter is built, then refreshed by updatePlayInfo on each player
         * event.
         */
        private String currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
        public FolderBeatsAdapter(int layoutResId, @Nullable ArrayList<FolderSongBean> data, boolean showBuy) {
            super(layoutResId, data);
            this.showBuy = showBuy;
            isMy = layoutResId == R.layout.item_folder_beats_my;
            isLocal = layoutResId == R.layout.item_folder_beats_local;
        }

        /**
         * Re-reads the playing song id and rebinds every row, so the highlight moves to the new
         * song.
         */
        public void updatePlayInfo() {
            currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderSongBean item) {
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, (ImageView) helper.getView(R.id.img_beat_cover));

            TextView tv_beat_name = (TextView) helper.getView(R.id.tv_beat_name);
            tv_beat_name.setText(item.productionName);
            TextView tv_beat_author = (TextView) helper.getView(R.id.tv_beat_author);
            // Shows the author name and the length, separated by one space.
            tv_beat_author.setText(String.format("%1$s %2$s",item.authorName, item.mins));
            helper.setText(R.id.tv_listen_num, String.valueOf(item.productionListenNum));
            TextView tvPrice = (TextView) helper.getView(R.id.tv_price);
            // A price of exactly "0" shows free text and clears the coin icon. The icon has to be
            // cleared explicitly because a recycled row may still carry it from a priced item.
            if ("0".equals(item.ususMoney)) {
                tvPrice.setText("免费");
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else {
                tvPrice.setText(item.ususMoney);
                Drawable drawable=mContext.getResources().getDrawable(R.mipmap.icon_coin);
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }
            // Hidden for listType 1 and 5, shown for every other type.
            helper.setVisible(R.id.llayout_btn, showBuy);

            TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.tflayout_tag);
            View itemView = helper.getConvertView();
            // A list stored on the row under tag_data_key is reused if present; otherwise a new
            // one is created. Label names from codeProductionLabels are appended to it, and a null
            // label list leaves it empty.
            ArrayList<String> tagList = (ArrayList<String>) itemView.getTag(R.id.tag_data_key);
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            ArrayList<FolderSongBean.CodeProductionLabel> list = item.codeProductionLabels;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    tagList.add(list.get(i).labelName);
                }
            }
            // The TagAdapter is cached on the row view, so a recycled row keeps its adapter and
            // only receives the new tag list instead of creating and attaching another adapter.
            TagAdapter mAdapter = (TagAdapter)itemView.getTag(R.id.tag_adapter_key);
            if (mAdapter == null) {
                mAdapter = new TagAdapter<String>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView mTextView = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                        mTextView.setText(o);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each tag gets an 8pt right margin, converted to pixels, to separate it
                        // from the next tag.
                        layoutParams.setMargins(0,0, (int)DensityUtils.pt2Px(mContext, 8), 0);
                        mTextView.setLayoutParams(layoutParams);
                        return mTextView;
                    }
                };
                itemView.setTag(R.id.tag_adapter_key, mAdapter);
                tagFlowLayout.setAdapter(mAdapter);
            }else {
                mAdapter.setNewData(tagList);
            }

            // Selected only when a song id is playing and it equals this row's productionId; an
            // empty id selects no row.
            boolean isSelect = !StringUtil.isEmpty(currentPlaySongId) && currentPlaySongId.equals(item.productionId);
            tv_beat_name.setSelected(isSelect);
            tv_beat_author.setSelected(isSelect);
            tagFlowLayout.setSelect(isSelect);
            if (isMy) {
                TextView tv_order = (TextView) helper.getView(R.id.tv_order);
                tv_order.setText(String.valueOf(item.beatsSellNum));
                tv_order.setSelected(isSelect);
            }
            // Registering the child ids is what lets the activity's OnItemChildClickListener
            // receive taps on these views.
            helper.addOnClickListener(R.id.llayout_btn);
            if (isLocal) {
                helper.addOnClickListener(R.id.menu_content);
                helper.addOnClickListener(R.id.menu_right);
            }
        }
    }

    /**
     * Every playback state change rebinds the list, so the highlighted row follows the current
     * song; buffering and errors are ignored.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayerStart() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayerPause() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayerStop() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayCompletion(SongInfo songInfo) {
            adapter.updatePlayInfo();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
    }
}
