/*
 * Binds song-list search results in one of two styles chosen by the layout resource. The
 * item_song_list_set layout shows the listener count and an ItemPlayStatusView that toggles
 * playback; any other layout shows the song count. In that first style, the status view is
 * selected only when the list is the current play list and music is playing. Tapping the status
 * view of a list that is not current fetches its songs over HTTP, replaces the play list and plays
 * the first song. The host should call release so every bound status view is destroyed.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSongListAdapter extends CustomBaseQuickAdapter<SongListInfoBean, BaseViewHolder> {

    private int style;// 1-item_song_list_set布局(带播放状态)  2-其他布局
    /**
     * Set only in style 1; style 2 never reads it.
     */
    private String currentPlayListId;
    /**
     * Each style-1 bind appends the bound status view, so a recycled view is recorded once per
     * bind; release walks this list.
     */
    private ArrayList<ItemPlayStatusView> ipsvList = new ArrayList<>();

    public SearchResultSongListAdapter(int layoutResId, @Nullable List<SongListInfoBean> data) {
        super(layoutResId, data);
        if (layoutResId == R.layout.item_song_list_set){
            this.style = 1;
            this.currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();
        }else {
            this.style = 2;
        }
    }

    /**
     * Does nothing in style 2, where no play status is shown.
     */
    public void updateCurrentPlayList(){
        if (style == 1){
            this.currentPlayListId = MusicListManage.getInstance().getCurrentPlayListId();
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final SongListInfoBean item) {
        LoadImageUtil.loadNetImage(mContext, item.listCoverUrl, helper.<ImageView>getView(R.id.img_cover));
        helper.setText(R.id.tv_list_name, item.listName);
        if (style == 1){
            helper.setText(R.id.tv_listener_number, String.valueOf(item.listenNum));
            ItemPlayStatusView ipsv = helper.getView(R.id.img_play_status);
            ipsvList.add(ipsv);
            // For example, currentPlayListId "L1" with item.listId "L1" is selected while music
            // plays and unselected while paused.
            ipsv.setSelected(currentPlayListId.equals(item.listId) && MusicManager.getInstance().isPlaying());
            ipsv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 当前播放音乐列表点击
                    if (MusicListManage.getInstance().getCurrentPlayListId().equals(item.listId)){
                        if (MusicManager.getInstance().isPlaying()){
                            MusicManager.getInstance().pauseMusic();
                        }else {
                            MusicManager.getInstance().playMusic();
                        }
                    }else {
                        getSongListDetail(item.listId);// 不是当前播放列表
                    }
                }
            });
        }else {
            // Shows songNum inside the "共%s首" song-count label.
            helper.setText(R.id.tv_list_size, String.format("共%s首", item.songNum));
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be a BaseAutoAdapterActivity; any other context
                // throws ClassCastException.
                NewSongListActivity.start((BaseAutoAdapterActivity) mContext, item.listId, 1);
            }
        });
    }

    /**
     * Destroys every recorded status view; only style 1 records any, so release has no effect in
     * style 2.
     */
    public void release(){
        // 销毁播放状态View
        if (style == 1 && ipsvList != null){
            for (ItemPlayStatusView ipsv : ipsvList) {
                ipsv.destroyView();
            }
        }
    }


    /**
     * Fetches the list's songs and converts each SongInfoBean to a SongInfo with the same field
     * mapping the song adapter uses. It then stores them as the play list under listId, clearing
     * the previous one, and starts the first song. Threading is set by RxUtil.rxSchedulerHelper.
     */
    public void getSongListDetail(final String listId){
        HttpRequest.getInstance()
                .getSongListInfoNew(listId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongInfoBean>>>() {
                    @Override
                    public void onNext(Response<ArrayList<SongInfoBean>> response) {
                        // data must be non-null. Any other response is routed to onError.
                        if (response.isSuccess() && response.data != null){
                            int size = response.data.size();
                            ArrayList<SongInfo> songInfoList = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                SongInfoBean songInfoBean = response.data.get(i);
                                SongInfo songInfo = new SongInfo();
                                songInfo.setSongUrl(songInfoBean.sourceUrl);
                                songInfo.setSongId(songInfoBean.productionId);
                                songInfo.setArtist(songInfoBean.authorName);
                                songInfo.setSongCover(songInfoBean.coverUrl);
                                songInfo.setSongName(songInfoBean.productionName);
                                songInfoList.add(songInfo);
                            }
                            // An empty song list leaves the current play list and playback
                            // untouched.
                            if (songInfoList.size() > 0){
                                MusicListManage.getInstance().addPlayListAfterClean(listId, songInfoList);
                                MusicManager.getInstance().playMusicByInfo(songInfoList.get(0));
                            }
                        }else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                    // Ignores every error, including unsuccessful responses routed here from
                    // onNext.
                    @Override
                    protected void onError(ApiHttpException e) {

                    }
                });
    }
}
