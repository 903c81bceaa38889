/*
 * Binds each song search result into a row with its cover, title, singer, play count and a flow of
 * label tags. The row whose productionId matches the song MusicManager reports as now playing is
 * shown as selected. That id is captured in the constructor and refreshed by updateCurrentPlay,
 * which rebinds every row. Tapping a row either opens the play screen for the song already
 * playing, or builds a SongInfo from the item, adds it to the play list and starts it. The more
 * button shares a single SongDetailDialog across all rows.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.dialog.SongDetailDialog;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSongAdapter extends CustomBaseQuickAdapter<SongInfoBean, BaseViewHolder> {

    /**
     * Host activity, used both to build the detail dialog and to start the play screen.
     */
    private FragmentActivity mActivity;
    /**
     * Id compared with each item's productionId to choose the selected state; equals is called on
     * it, so it must be non-null whenever rows bind.
     */
    private String currentPlay;
    /**
     * Created on the first more tap and fed the tapped item's data on later taps.
     */
    private SongDetailDialog songDetailDialog;

    public SearchResultSongAdapter(FragmentActivity activity, @Nullable List<SongInfoBean> data) {
        super(R.layout.item_search_result_song, data);
        this.mActivity = activity;
        currentPlay = MusicManager.getInstance().getNowPlayingSongId();
    }

    public void updateCurrentPlay(){
        // Reads the id through getNowPlayingSongInfo, while the constructor uses
        // getNowPlayingSongId.
        currentPlay = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, final SongInfoBean item) {
        ConstraintLayout clayoutParent = helper.getView(R.id.clayout_parent);
        RoundImageView imgCover = helper.getView(R.id.img_cover);
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, imgCover);
        TextView tvSongName = helper.getView(R.id.tv_song_name);
        tvSongName.setText(item.productionName);
        TextView tvSingerName = helper.getView(R.id.tv_singer_name);
        tvSingerName.setText(item.authorName);
        TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        tvPlayNum.setText(String.valueOf(item.productionListenNum));
        // 歌曲标签
        TagFlowLayout tflayoutTag = helper.getView(R.id.tflayout_tag);
        View convertView = helper.getConvertView();
        // Looks for a list stored on the row view under tag_data_key and starts a new empty list
        // when none is found; the item's label names are then appended to whichever list is used.
        ArrayList<String> tagList = (ArrayList<String>) convertView.getTag(R.id.tag_data_key);
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        ArrayList<SongInfoBean.CodeProductionLabel> codeProductionLabels = item.codeProductionLabels;
        if (codeProductionLabels != null) {
            for (int i = 0; i < codeProductionLabels.size(); i++) {
                tagList.add(codeProductionLabels.get(i).labelName);
            }
        }
        // The TagAdapter is cached on the row view. The first bind of a view creates it and
        // attaches it to the TagFlowLayout; later binds of the same recycled view only pass in the
        // new list through setNewData.
        TagAdapter adapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
        if (adapter == null) {
            adapter = new TagAdapter<String>(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                    view.setText(s);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each tag gets an 8pt right margin, converted to pixels, so tags in the flow
                    // do not touch.
                    params.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                    view.setLayoutParams(params);
                    return view;
                }
            };
            convertView.setTag(R.id.tag_adapter_key, adapter);
            tflayoutTag.setAdapter(adapter);
        } else {
            adapter.setNewData(tagList);
        }
        // 正在播放
        boolean isPlaying = currentPlay.equals(item.productionId);
        tvSongName.setSelected(isPlaying);
        tvSingerName.setSelected(isPlaying);
        tflayoutTag.setSelect(isPlaying);
        // 更多界面
        helper.<ImageView>getView(R.id.img_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songDetailDialog == null){
                    songDetailDialog = new SongDetailDialog(mActivity, item);
                }else {
                    songDetailDialog.setNewData(item);
                }
                // Dismissing an open dialog before show means a tap while it is open redisplays it
                // with the new item.
                if (songDetailDialog.isShowing()){
                    songDetailDialog.dismiss();
                }
                songDetailDialog.show();
            }
        });
        clayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the live now-playing id rather than the cached currentPlay, so the tap
                // matches actual playback even before updateCurrentPlay runs.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)){
                    YoboPlayActivity.start(mActivity, item.productionId);
                }else {
                    // Maps the item's fields onto a SongInfo: sourceUrl becomes the song url,
                    // productionId the id, authorName the artist, coverUrl the cover and
                    // productionName the name. The song is added to the play list before playback
                    // is requested.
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
}
