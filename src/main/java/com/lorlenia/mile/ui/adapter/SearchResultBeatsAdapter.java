/*
 * Binds beat search results to rows with a cover, name, author plus duration, listen count, price
 * and label tags, and highlights the row whose production ID matches the playing song. The playing
 * ID is read from MusicManager when the adapter is built and again in updateCurrentPlay, which
 * rebinds every row. Tapping a row opens the player if that beat is already playing, or else
 * queues and plays it. Tapping the card button opens BuyBeatActivity for that beat.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.BuyBeatActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.ArrayList;

public class SearchResultBeatsAdapter extends CustomBaseQuickAdapter<FolderSongBean, BaseViewHolder> {

    private FragmentActivity mActivity;
    /**
     * Holds the production ID of the song playing at construction or at the last updateCurrentPlay
     * call; each bind compares it to item.productionId.
     */
    private String currentPlaySongId;

    public SearchResultBeatsAdapter(FragmentActivity activity, @Nullable ArrayList<FolderSongBean> data) {
        super(R.layout.item_search_result_beats, data);
        this.mActivity = activity;
        currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
    }

    public void updateCurrentPlay() {
        currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
        // Rebinding all rows moves the highlight from the previous song to the new one.
        notifyDataSetChanged();
    }

    @SuppressWarnings("all")
    @Override
    protected void convert(BaseViewHolder helper, final FolderSongBean item) {
        ConstraintLayout mLayh = (ConstraintLayout) helper.getView(R.id.clayout_parent);
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, (ImageView) helper.getView(R.id.img_beat_cover));
        TextView tvBeat = (TextView) helper.getView(R.id.tv_beat_name);
        tvBeat.setText(item.productionName);
        TextView tvAuthor = (TextView) helper.getView(R.id.tv_beat_author);
        // Positional arguments put the author first, then the duration, separated by one space.
        tvAuthor.setText(String.format("%1$s %2$s", item.authorName, item.mins));
        helper.setText(R.id.tv_listen_num, String.valueOf(item.productionListenNum));

        TextView tvGold = (TextView) helper.getView(R.id.tv_price);
        // A price of exactly the string "0" shows the free label with no icon; any other value is
        // shown as is, with the coin icon on its left. Compound drawables are set on both paths,
        // so a recycled view does not keep the icon.
        if ("0".equals(item.ususMoney)) {
            tvGold.setText("免费");
            tvGold.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tvGold.setText(item.ususMoney);
            tvGold.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_coin), null, null, null);
        }

        TagFlowLayout flOilList = helper.getView(R.id.tflayout_tag);

        View convertView = helper.getConvertView();
        // Reuses a list stored on the view if there is one, otherwise makes a new list, and
        // refills it with only the label names.
        ArrayList<String> tagData = (ArrayList<String>) convertView.getTag(R.id.tag_data_key);
        if (tagData == null) {
            tagData = new ArrayList<>();
        } else {
            tagData.clear();
        }
        if (item.codeProductionLabels != null) {
            for (int i = 0; i < item.codeProductionLabels.size(); i++) {
                tagData.add(item.codeProductionLabels.get(i).labelName);
            }
        }
        // The TagAdapter is cached on the convert view. It is created and attached on the view's
        // first bind and given new data through setNewData on later binds.
        TagAdapter<String> tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter<String>(tagData) {
                @Override
                public View getView(FlowLayout parent, int position, String data) {
                    TextView view = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                    view.setText(data);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                    view.setLayoutParams(layoutParams);
                    return view;
                }
            };
            convertView.setTag(R.id.tag_adapter_key, tagAdapter);
            flOilList.setAdapter(tagAdapter);
        } else {
            tagAdapter.setNewData(tagData);
        }

        // The selected state drives the highlight styling of the name, author and tags.
        boolean isSelect = currentPlaySongId.equals(item.productionId);
        tvBeat.setSelected(isSelect);
        tvAuthor.setSelected(isSelect);
        flOilList.setSelect(isSelect);

        RelativeLayout rlayCard = (RelativeLayout) helper.getView(R.id.rlayout_btn);
        rlayCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyBeatActivity.start(mContext, item.productionId);
            }
        });
        mLayh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check uses MusicManager's current ID at tap time, not the cached
                // currentPlaySongId, so it holds even if updateCurrentPlay was not called.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)) {
                    YoboPlayActivity.start(mActivity, item.productionId);
                } else {
                    // The SongInfo carries the URL, ID, artist, cover and name. It is added to the
                    // play list before playMusicByInfo starts it.
                    SongInfo mSongInfo = new SongInfo();
                    mSongInfo.setSongUrl(item.sourceUrl);
                    mSongInfo.setSongId(item.productionId);
                    mSongInfo.setArtist(item.authorName);
                    mSongInfo.setSongCover(item.coverUrl);
                    mSongInfo.setSongName(item.productionName);
                    MusicListManage.getInstance().addSongToPlayList(mSongInfo);
                    MusicManager.getInstance().playMusicByInfo(mSongInfo);
                }
            }
        });
    }
}
