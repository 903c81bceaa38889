/*
 * Shows one horizontal row of recommended songs on the home page, with a tap-to-play action per
 * song and a link to the full list. newInstance packs the label, list id and songs into the
 * fragment's arguments. initData reads the same keys from the Bundle it is handed, fills dataList,
 * and attaches an adapter that shares that list. After that, setDataList refills the shared list
 * in place and updateCurrentPlay refreshes the play indicators. onDetach makes the adapter destroy
 * every play-status view it bound and then drops the adapter, so later calls to setDataList or
 * updateCurrentPlay skip the adapter work.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.home.HomeRecommendModuleBean;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐模块Fragment
 */

public class RecommendModuleFragment extends BaseDynamicModuleFragment {

    /**
     * Used only when "more" is tapped; it stays null unless initData finds it in its Bundle.
     */
    private String listId;
    /**
     * The adapter is built over this same list object, so every update must clear and refill it in
     * place rather than assign a new list.
     */
    private List<HomeRecommendModuleBean> dataList = new ArrayList<>();
    private RecommendModuleAdapter adapter;

    /**
     * The keys "moduleName", "data" and "listId" must match the ones initData reads.
     */
    public static RecommendModuleFragment newInstance(String label, String listId, ArrayList<HomeRecommendModuleBean> dataList) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", label);
        bundle.putParcelableArrayList("data", dataList);
        bundle.putString("listId", listId);
        RecommendModuleFragment fragment = new RecommendModuleFragment();
        fragment.setArguments(bundle);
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
        EventManage.OnEventClick(mActivity, "home_hotRec_click", "home_hotRec_click_type", "歌曲更多");
        // Opens the full song list for listId; the other two arguments are passed through as
        // given.
        NewSongListActivity.start(mActivity, listId, 1, 2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With a null Bundle the label, listId and any rows already set by setDataList stay as
        // they are.
        if (savedInstanceState != null) {
            tv_label.setText(savedInstanceState.getString("moduleName"));
            listId = savedInstanceState.getString("listId");

            ArrayList<HomeRecommendModuleBean> data = savedInstanceState.getParcelableArrayList("data");
            if (data != null) {
                dataList.clear();
                dataList.addAll(data);
            }
        }

        adapter = new RecommendModuleAdapter(dataList);
        rv_data.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Each spacing is given in pt and converted to pixels by DensityUtils, then truncated to
        // int; the first and last items get 32pt in place of 8pt.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration()
                .setLeftSpaces((int)DensityUtils.pt2Px(mContext, 8))
                .setRightSpaces((int)DensityUtils.pt2Px(mContext, 8))
                .setFirstOneLeftSpaces((int)DensityUtils.pt2Px(mContext, 32))
                .setLastOneRightSpaces((int)DensityUtils.pt2Px(mContext, 32));
        rv_data.addItemDecoration(decoration);
        rv_data.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventManage.OnEventClick(mActivity, "home_hotRec_click", "home_hotRec_click_type", "歌曲点击");
                HomeRecommendModuleBean moduleBean = dataList.get(position);
                // Tapping the song that is already loaded opens its player screen. Any other song
                // is wrapped in a SongInfo, appended to the play list, and then started.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(moduleBean.productionId)) {
                    YoboPlayActivity.start(mActivity, moduleBean.productionId);
                } else {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(moduleBean.sourceUrl);
                    songInfo.setSongId(moduleBean.productionId);
                    songInfo.setArtist(moduleBean.authorName);
                    songInfo.setSongCover(moduleBean.coverUrl);
                    songInfo.setSongName(moduleBean.productionName);
                    // The song is added to the play list before playback starts.
                    MusicListManage.getInstance().addSongToPlayList(songInfo);
                    MusicManager.getInstance().playMusicByInfo(songInfo);
                }
            }
        });
    }

    /**
     * 设置数据集
     * @param dataList  数据集
     */
    public void setDataList(String moduleName, ArrayList<HomeRecommendModuleBean> dataList) {
        // The view and adapter checks let this run before initData; the refilled list is then
        // picked up when initData builds the adapter over it.
        if (tv_label != null)
            tv_label.setText(moduleName);
        // A null dataList leaves the current rows untouched, but the label has still been updated.
        if (dataList != null && this.dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Meant to be called when the playing song changes; it does nothing once onDetach has dropped
     * the adapter.
     */
    public void updateCurrentPlay() {
        if (adapter != null)
            adapter.updateCurrentPlay();
    }

    private static class RecommendModuleAdapter extends BaseQuickAdapter<HomeRecommendModuleBean, BaseViewHolder> {

        /**
         * A snapshot of the playing song id, taken at construction and by updateCurrentPlay;
         * convert compares items against it, not against the live value.
         */
        private String currentPlay;
        /**
         * Every play-status view passed through convert is appended here, so release can destroy
         * them all.
         */
        private ArrayList<ItemPlayStatusView> bvList = new ArrayList<>();

        public RecommendModuleAdapter(List<HomeRecommendModuleBean> data) {
            super(R.layout.item_recommend_module, data);
            currentPlay = MusicManager.getInstance().getNowPlayingSongId();
        }

        /**
         * Takes a new snapshot and rebinds every row, so the old and new playing items both redraw
         * their indicators.
         */
        public void updateCurrentPlay() {
            currentPlay = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeRecommendModuleBean item) {
            helper.setText(R.id.tv_song_name, item.productionName);
            helper.setText(R.id.tv_singer, item.authorName);

            RoundImageView imgBlurryCover = helper.getView(R.id.img_blurry_cover);
            RoundImageView imgCover = helper.getView(R.id.img_cover);
            LoadImageUtil.loadBlurImage(mContext, item.coverUrl, imgBlurryCover);
            LoadImageUtil.loadNetImage(mContext, item.coverUrl, imgCover);

            ItemPlayStatusView ipsvPlay = helper.getView(R.id.ipsv_play);
            // Highlighted only when the item matches the snapshot and the player is playing. For
            // example, with currentPlay "a", item "a" and the player paused, the view is not
            // selected.
            ipsvPlay.setSelected(currentPlay.equals(item.productionId) && MusicManager.getInstance().isPlaying());
            bvList.add(ipsvPlay);
            // The cover has its own action: for the loaded song it toggles pause and play instead
            // of opening the player, and it consumes taps that would otherwise reach the item
            // listener.
            imgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventManage.OnEventClick(mContext, "home_hotRec_click", "home_hotRec_click_type", "歌曲播放");
                    // This check reads the live playing id, so it holds even when the snapshot is
                    // stale.
                    if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)) {
                        if (MusicManager.getInstance().isPlaying())
                            MusicManager.getInstance().pauseMusic();
                        else
                            MusicManager.getInstance().playMusic();
                    } else {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setSongUrl(item.sourceUrl);
                        songInfo.setSongId(item.productionId);
                        songInfo.setArtist(item.authorName);
                        songInfo.setSongCover(item.coverUrl);
                        songInfo.setSongName(item.productionName);
                        MusicListManage.getInstance().addSongToPlayList(songInfo);
                        MusicManager.getInstance().playMusicByInfo(songInfo);
                    }
                }
            });
        }

        /**
         * Called only from onDetach; null entries are skipped.
         */
        public void release() {
            for (ItemPlayStatusView ipsvPlay : bvList) {
                if (ipsvPlay != null)
                    ipsvPlay.destroyView();
            }
        }
    }

    @Override
    public void onDetach() {
        // The views are released before the reference is dropped, because once the adapter is null
        // they can no longer be reached.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        super.onDetach();
    }
}
