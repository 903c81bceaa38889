/*
 * Shows song lists in a three-column grid, loaded page by page either from the song list square
 * (listType 0) or for the user and list type given in the arguments. dataList holds every loaded
 * page. Pull-to-refresh resets pageNum to 1 so the next response replaces the list, load-more
 * appends the next page, and a failed later page rolls pageNum back. Tapping a cover opens the
 * list's detail screen. Tapping its play icon pauses or resumes when that list is already the
 * current play list; otherwise it fetches the list's songs, replaces the play queue and starts the
 * first song.
 */
package com.lorlenia.mile.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SongListSetFragment extends BaseAutoAdapterFragment {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.view_empty)
    MessageListEmptyView view_empty;
    @BindView(R.id.rv_song_list)
    RecyclerView rv_song_list;

    private SongListSetAdapter adapter;
    /**
     * Passed to the adapter and indexed by adapter position in the click handlers, so it must hold
     * the same items in the same order as the grid.
     */
    private ArrayList<SongListInfoBean> dataList = new ArrayList<>();
    /**
     * 1-based page of the latest request; when it is 1, the next successful response clears
     * dataList first.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Owner whose lists are loaded when listType is not 0; read from the "id" argument.
     */
    private String userId;
    /**
     * Text for the empty view, from the "tips" argument.
     */
    private String emptyTips;
    /**
     * Any value other than 0 is sent to getUserSongListNew as the list type.
     */
    private int listType = 0; //0歌单广场
    private String title;
    /**
     * Grid adapter that marks the cover whose list is the current play list while music plays. It
     * keeps every bound play-status view so that release() can destroy them.
     */
    private static class SongListSetAdapter extends CustomBaseQuickAdapter<SongListInfoBean, BaseViewHolder>{
        private  ArrayList<ItemPlayStatusView> ipsvList = new ArrayList<>();
        /**
         * Snapshot taken when the adapter is built; updateCurrentPlayList refreshes it.
         */
        private  String currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();

        public SongListSetAdapter(@Nullable List<SongListInfoBean> data) {
            super(R.layout.item_song_list_set, data);
        }

        public void updateCurrentPlayList(){
            currentPlayListId =  MusicListManage.getInstance().getCurrentPlayListId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, SongListInfoBean item) {
            LoadImageUtil.loadNetImage(mContext,item.listCoverUrl,(ImageView)helper.getView(R.id.img_cover));
            helper.setText(R.id.tv_list_name,item.listName);
            helper.setText(R.id.tv_listener_number,String.valueOf(item.listenNum));
            ItemPlayStatusView itemPlayStatusView =  helper.getView(R.id.img_play_status);
            // Every bound view is recorded here for release() to destroy.
            ipsvList.add(itemPlayStatusView);
            // Selected only when this list is the current play list and playback is running, so a
            // paused current list shows as unselected.
            itemPlayStatusView.setSelected(currentPlayListId.equals(item.listId) && MusicManager.getInstance().isPlaying());
            // Clicks on the icon go to the fragment's item child listener, not the item click
            // listener.
            helper.addOnClickListener(R.id.img_play_status);
        }

        //销毁 释放播放状态视图
        public void release(){
            if( ipsvList != null){
                for(ItemPlayStatusView item: ipsvList){
                    item.destroyView();
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_song_list_set;
    }

    /**
     * There is no presenter; requests go through HttpRequest directly from this fragment.
     */
    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    /**
     * type becomes listType, id becomes the user id and tips becomes the empty-view text.
     */
    public static SongListSetFragment newInstance(int type,String id,String tips) {
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putInt("type",type);
        args.putString("tips",tips);
        SongListSetFragment fragment = new SongListSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.userId = bundle.getString("id");
            this.listType = bundle.getInt("type");
            this.emptyTips = bundle.getString("tips");
        }
    }

    @Override
    public void initData(IPresenter presenter) {
        view_empty.setTips(emptyTips);
        // adapter is created here, and initListener dereferences it, so initData has to run before
        // initListener.
        adapter = new SongListSetAdapter(dataList);
        rv_song_list.setLayoutManager(new GridLayoutManager(mActivity,3,GridLayoutManager.VERTICAL,false));
        // Spacing is given in pt and converted to pixels for three columns: 32 top, 15 left and
        // right, and 32 for the first-one left, last-one right and last-one bottom edges.
        MulitRecyclerViewSpacesItemDecoration decoration = new MulitRecyclerViewSpacesItemDecoration(3)
                .setTopSpaces((int)DensityUtils.pt2Px(null,32))
                .setLeftSpaces((int)DensityUtils.pt2Px(null,15))
                .setRightSpaces((int)DensityUtils.pt2Px(null,15))
                .setFirstOneLeftSpaces((int)DensityUtils.pt2Px(null,32))
                .setLastOneRightSpaces((int)DensityUtils.pt2Px(null,32))
                .setLastOneBottomSpaces((int)DensityUtils.pt2Px(null,32));
        rv_song_list.addItemDecoration(decoration);
        rv_song_list.setAdapter(adapter);
        getListData();
    }

    @Override
    protected void initListener() {
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1, so the response clears dataList before adding to
                // it.
                pageNum = 1;
                getListData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the square records a click event and passes the extra argument 3 to the
                // detail screen.
                if(listType == 0){//歌单广场事件统计
                    EventManage.OnEventClick(mContext, "songsSquarItem_click");
                    NewSongListActivity.start(mActivity,dataList.get(position).listId,1,3);
                }else {
                    NewSongListActivity.start(mActivity,dataList.get(position).listId,1);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (listType == 0) {//歌单广场事件统计
                    EventManage.OnEventClick(mContext, "songsSquarItem_click");
                }
                SongListInfoBean songListInfoBean = dataList.get(position);
                //判断歌单id是否相同、相同直接播放或暂停
                if(MusicListManage.getInstance().getCurrentPlayListId().equals(songListInfoBean.listId)){
                    if(MusicManager.getInstance().isPlaying()){
                        MusicManager.getInstance().pauseMusic();
                    }else {
                        MusicManager.getInstance().playMusic();
                    }
                }else {
                    // A different list has its songs fetched, and they become the new play queue.
                    getSongListDetail(songListInfoBean.listId);
                }
            }
        });

        // Load-more raises the page before requesting; onError lowers it again if a later page
        // fails.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                getListData();
            }
        },rv_song_list);
    }

    /**
     * Shows the grid when dataList has items, and otherwise the empty view with emptyTips.
     */
    private void updataUi(){
        if(dataList != null && dataList.size() != 0){
            rv_song_list.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
        }else {
            view_empty.setVisibility(View.VISIBLE);
            rv_song_list.setVisibility(View.GONE);
        }
    }

    private void getListData(){
        // The two branches differ only in the request; their responses are handled the same way.
        if(listType == 0){
            Subscription subscription = HttpRequest.getInstance().getSongListSquareData(0, pageNum, pageSize)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                        @Override
                        protected void onError(ApiHttpException ex) {
                            srl_refresh.setRefreshing(false);
                            if (pageNum > 1){
                                pageNum--;
                                adapter.loadMoreFail();
                            }
                            ToastUtil.toastS(ex.getMessage());
                        }

                        @Override
                        public void onNext(Response<ArrayList<SongListInfoBean>> songListInfoBeanArrayListResponse) {
                            // A success without data is treated as an error. On page 1 the list is
                            // cleared first, so a refresh replaces the items rather than
                            // duplicating them.
                            if(songListInfoBeanArrayListResponse.isSuccess() && songListInfoBeanArrayListResponse.data != null){
                                srl_refresh.setRefreshing(false);
                                if (pageNum == 1){
                                    dataList.clear();
                                }
                                dataList.addAll(songListInfoBeanArrayListResponse.data);
                                // The adapter gets the page size and this page's items so it can
                                // update its load-more footer.
                                adapter.loadMoreChangeUIBySize(pageSize,songListInfoBeanArrayListResponse.data,true);
                                adapter.notifyDataSetChanged();
                                updataUi();
                            }else {
                                // Routes the failed response through onError, so paging is rolled
                                // back and the message is shown.
                                onError(ApiHttpException.createError(songListInfoBeanArrayListResponse));
                            }
                        }
                    });
            mActivity.addToCompositeSubscription(subscription);
        }else {
            // Loads the lists of userId for the given listType.
            Subscription subscription = HttpRequest.getInstance().getUserSongListNew(userId,listType, pageNum, pageSize)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                        @Override
                        protected void onError(ApiHttpException ex) {
                            srl_refresh.setRefreshing(false);
                            if (pageNum > 1){
                                pageNum--;
                                adapter.loadMoreFail();
                            }
                            ToastUtil.toastS(ex.getMessage());
                        }

                        @Override
                        public void onNext(Response<ArrayList<SongListInfoBean>> songListInfoBeanArrayListResponse) {
                            // Same handling as the square branch: page 1 clears dataList, then the
                            // page is appended and the view state refreshed.
                            if(songListInfoBeanArrayListResponse.isSuccess() && songListInfoBeanArrayListResponse.data != null){
                                srl_refresh.setRefreshing(false);
                                if (pageNum == 1){
                                    dataList.clear();
                                }
                                dataList.addAll(songListInfoBeanArrayListResponse.data);
                                adapter.loadMoreChangeUIBySize(pageSize,songListInfoBeanArrayListResponse.data,true);
                                adapter.notifyDataSetChanged();
                                updataUi();
                            }else {
                                onError(ApiHttpException.createError(songListInfoBeanArrayListResponse));
                            }
                        }
                    });
            mActivity.addToCompositeSubscription(subscription);
        }
    }

    /**
     * Fetches a song list's songs and, when there are any, makes them the play list under listId
     * and starts the first one. Failures have no visible effect, because onError is empty.
     */
    public void getSongListDetail(String listId){
        Subscription subscription = HttpRequest.getInstance().getSongListInfoNew(listId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> album) {
                        // Requires a successful response with both data and datas present;
                        // otherwise it takes the error path, which does nothing here.
                        if(album.isSuccess() && album.data != null && album.datas != null){
                            int size = album.data.size();
                            ArrayList<SongInfo> songList = new ArrayList<>();
                            // Maps each SongInfoBean to a player SongInfo: sourceUrl to song URL,
                            // productionId to song id, authorName to artist, coverUrl to cover and
                            // productionName to song name.
                            for(int i = 0;i < size ;i++){
                                SongInfoBean b = album.data.get(i);
                                SongInfo songInfo = new SongInfo();
                                songInfo.setSongUrl(b.sourceUrl);
                                songInfo.setSongId(b.productionId);
                                songInfo.setArtist(b.authorName);
                                songInfo.setSongCover(b.coverUrl);
                                songInfo.setSongName(b.productionName);
                                songList.add(songInfo);
                            }
                            // An empty list leaves the current queue and playback unchanged.
                            if (songList.size() > 0) {
                                // The old queue is replaced and tagged with listId, which the play
                                // icon and the child click handler compare against.
                                MusicListManage.getInstance().addPlayListAfterClean(listId,songList);
                                MusicManager.getInstance().playMusicByInfo(songList.get(0));
                            }
                        }else {
                            onError(ApiHttpException.createError(album));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // adapter is null if initData never ran.
        if(adapter != null){
            adapter.release();
        }
    }

    /**
     * Lets the host redraw the play icons from the current play list id and playing state; does
     * nothing before initData has created the adapter.
     */
    public void updateCurrentPlayList(){
        if(adapter != null){
            adapter.updateCurrentPlayList();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

}
