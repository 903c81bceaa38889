/*
 * Shows a home-screen module of song lists in a horizontally scrolling two-row grid. Tapping an
 * item opens that list's screen, and tapping its play button toggles or starts playback. The
 * arguments given to newInstance are read in initData into dataList, which the adapter shares, and
 * setDataList later refills that same list in place. Playing a list that is not already current
 * fetches its songs over HTTP, replaces the shared play list and starts the first song.
 * updateCurrentPlay refreshes each item's play state, and onDetach destroys the play-status views
 * the adapter collected.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.home.HomeSongListModuleBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.SongListSquareActivity;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

import rx.Subscription;

public class SongListModuleFragment extends BaseDynamicModuleFragment {

    private SongListModuleAdapter adapter;
    /**
     * The adapter is built on this same instance, so it is only cleared and refilled, never
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    private ArrayList<HomeSongListModuleBean> dataList = new ArrayList<>();

    /**
     * The keys "moduleName" and "data" must match the ones initData reads back.
     */
    public static SongListModuleFragment newInstance(String moduleName, ArrayList<HomeSongListModuleBean> dataList){
        Bundle args = new Bundle();
        args.putString("moduleName", moduleName);
        args.putParcelableArrayList("data", dataList);
        SongListModuleFragment fragment = new SongListModuleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initRecycleView() {

    }

    @Override
    protected void initTextView() {
        tv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void moreTextViewClick(View view) {
        SongListSquareActivity.start(mActivity, tv_label.getText().toString());
        EventManage.OnEventClick(mActivity, "home_songs_click", "home_songs_click_type", "歌单更多");
    }

    @Override
    protected void initData(Bundle bundle) {
        // With no bundle or no "data" list, dataList stays as it is and the grid may be empty.
        if(bundle!=null){
            tv_label.setText(bundle.getString("moduleName"));
            ArrayList<HomeSongListModuleBean> tempList = bundle.getParcelableArrayList("data");
            if(tempList!=null){
                dataList.clear();
                dataList.addAll(tempList);
            }
        }
        adapter = new SongListModuleAdapter(dataList);
        // Two spans in HORIZONTAL orientation give two rows that scroll sideways, with items
        // filling each column top to bottom.
        rv_data.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false));
        // The 2 passed here equals the span count set just above. The spacing values are given in
        // pt and converted to pixels, with wider outer spaces set for the first and last items.
        MulitRecyclerViewSpacesItemDecoration itemDecoration = new MulitRecyclerViewSpacesItemDecoration(2)
                .setLeftSpaces((int) DensityUtils.pt2Px(mContext, 8))
                .setRightSpaces((int) DensityUtils.pt2Px(mContext, 8))
                .setFirstOneLeftSpaces((int) DensityUtils.pt2Px(mContext, 32))
                .setLastOneRightSpaces((int) DensityUtils.pt2Px(mContext, 32));
        rv_data.addItemDecoration(itemDecoration);
        rv_data.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventManage.OnEventClick(mActivity, "home_songs_click", "home_songs_click_type", "歌单点击");
                // The host context must be a BaseAutoAdapterActivity for this cast to succeed.
                NewSongListActivity.start((BaseAutoAdapterActivity) mContext, dataList.get(position).listId, 1);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EventManage.OnEventClick(mActivity, "home_songs_click", "home_songs_click_type", "歌单播放");
                HomeSongListModuleBean bean = dataList.get(position);
                // If the tapped list is already the current play list, the button only pauses or
                // resumes it; otherwise the list is fetched and replaces the queue.
                // getCurrentPlayListId must not return null here, because equals is called on it.
                if(MusicListManage.getInstance().getCurrentPlayListId().equals(bean.listId)){
                    if(MusicManager.getInstance().isPlaying()){
                        MusicManager.getInstance().pauseMusic();
                    }else{
                        MusicManager.getInstance().playMusic();
                    }
                }else{
                    getSongListDetail(dataList.get(position).listId);
                }
            }
        });
    }

    public void getSongListDetail(final String listId){
        // The subscription is added to the activity's composite below, so its lifetime follows the
        // activity.
        Subscription subscription = HttpRequest.getInstance().getSongListInfoNew(listId)
                .compose(RxUtil.<Response<ArrayList<SongInfoBean>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> response) {
                        // An unsuccessful response or null data goes to onError, which is empty,
                        // so the tap has no visible effect.
                        if (!response.isSuccess() || response.data == null) {
                            onError(ApiHttpException.createError(response));
                            return;
                        }
                        // Each SongInfoBean is mapped field by field in order; three beans give
                        // three SongInfo entries, and the first of them is played.
                        int songSize = response.data.size();
                        ArrayList<SongInfo> songInfos = new ArrayList<>();
                        for (int i = 0; i < songSize; i++) {
                            SongInfoBean song = response.data.get(i);
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongUrl(song.sourceUrl);
                            songInfo.setSongId(song.productionId);
                            songInfo.setArtist(song.authorName);
                            songInfo.setSongCover(song.coverUrl);
                            songInfo.setSongName(song.productionName);
                            songInfos.add(songInfo);
                        }
                        // An empty song list leaves the current play list and playback untouched.
                        if(songInfos.size()>0){
                            // The captured listId becomes the current play list id, so a later
                            // updateCurrentPlay marks this item as playing.
                            MusicListManage.getInstance().addPlayListAfterClean(listId, songInfos);
                            MusicManager.getInstance().playMusicByInfo(songInfos.get(0));
                        }

                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    public void setDataList(String moduleName, ArrayList<HomeSongListModuleBean> dataList){
        // tv_label can be null before the views exist.
        if(tv_label!=null){
            tv_label.setText(moduleName);
        }
        // A null list is ignored, and the adapter is notified only once it exists.
        if(dataList!=null && this.dataList!=null){
            this.dataList.clear();
            this.dataList.addAll(dataList);
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateCurrentPlay(){
        if(adapter!=null)
            adapter.updateCurrentPlayList();
    }

    /**
     * Being static, it holds no reference to the fragment and reads play state from the
     * singletons.
     */
    private static class SongListModuleAdapter extends BaseQuickAdapter<HomeSongListModuleBean, BaseViewHolder> {

        /**
         * Every view bound in convert is added here so release can destroy each one. A view that
         * is bound more than once appears more than once.
         */
        private ArrayList<ItemPlayStatusView> bvList = new ArrayList<>();
        /**
         * This is a snapshot taken at construction or at the last updateCurrentPlayList call.
         * convert compares against it, not against the live value.
         */
        private String currentPlayListId;

        public SongListModuleAdapter(ArrayList<HomeSongListModuleBean> data) {
            super(R.layout.item_song_list_module, data);
            this.currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();
        }

        public void updateCurrentPlayList(){
            this.currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeSongListModuleBean item) {
            RoundImageView imageView = helper.getView(R.id.img_cover);
            LoadImageUtil.loadNetImage(mContext, item.listCoverUrl, imageView);
            helper.setText(R.id.tv_content, item.listName);

            // This makes taps on the play button reach the fragment's onItemChildClick instead of
            // onItemClick.
            helper.addOnClickListener(R.id.ipsv_play);
            ItemPlayStatusView itemPlayStatusView = helper.getView(R.id.ipsv_play);
            bvList.add(itemPlayStatusView);
            // The button is selected only when this item's list is current and music is playing; a
            // current list that is paused shows as unselected.
            itemPlayStatusView.setSelected(currentPlayListId.equals(item.listId) &&
                    MusicManager.getInstance().isPlaying());
        }

        public void release(){
            for(ItemPlayStatusView itemPlayStatusView : bvList){
                if(itemPlayStatusView!=null){
                    itemPlayStatusView.destroyView();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        // Nulling the adapter makes a later updateCurrentPlay a no-op.
        if(adapter!=null){
            adapter.release();
            adapter = null;
        }
        super.onDetach();
    }
}
