/*
 * Shows a user's beats as rows with cover, name, author and duration, listen count, price, label
 * tags and a buy button. The row whose production id matches the cached playing song id has its
 * name and author views selected. The cached id is read from MusicManager when the adapter is
 * built and again in updatePlayInfo, which redraws every row. Tapping a row either opens the
 * player for the song already playing or builds a SongInfo, adds it to the play list and starts
 * it.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

/**
 *
 *     个人主页 音乐模块 adapter
 */
public class UserProfileBeatsModuleAdapter extends CustomBaseQuickAdapter<FolderSongBean, BaseViewHolder> {

    /**
     * Compared against each item's productionId in convert; it is not refreshed on its own, so
     * callers must call updatePlayInfo when playback changes.
     */
    private String currentPlaySongId;

    public UserProfileBeatsModuleAdapter(Context context, @Nullable ArrayList<FolderSongBean> data) {
        super(R.layout.item_folder_beats, data);
        currentPlaySongId = MusicManager.getInstance().getNowPlayingSongId();
    }

    /**
     * Reads the id from getNowPlayingSongInfo(), then redraws the whole list so the old and new
     * rows both update their selected state.
     */
    public void updatePlayInfo() {
        currentPlaySongId = MusicManager.getInstance().getNowPlayingSongInfo().getSongId();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderSongBean item) {
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, (ImageView) helper.getView(R.id.img_beat_cover));
        TextView tvName = helper.getView(R.id.tv_beat_name);
        tvName.setText(item.productionName);
        TextView tvAuthor = helper.getView(R.id.tv_beat_author);
        tvAuthor.setText(String.format("%1$s %2$s", item.authorName, item.mins));
        helper.setText(R.id.tv_listen_num, String.valueOf(item.productionListenNum));
        TextView tvPrice = helper.getView(R.id.tv_price);
        // An empty price or the string "0" is shown as "免费" with no coin icon; any other value is
        // shown as given, with the coin icon on the left.
        if (StringUtil.isEmpty(item.ususMoney)
                || "0".equals(item.ususMoney)) {
            tvPrice.setText("免费");
            // The drawables are cleared explicitly because a recycled row may still carry the coin
            // icon from a paid item.
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        } else {
            tvPrice.setText(item.ususMoney);
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_coin);
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }

        TagFlowLayout tagFlowLayout = helper.getView(R.id.tflayout_tag);
        View convertView = helper.getConvertView();
        // The label list is read from the row view's tag under tag_data_key; when there is none, a
        // new list is started.
        ArrayList mStringList = (ArrayList) convertView.getTag(R.id.tag_data_key);
        if (mStringList  == null) {
            mStringList = new ArrayList();
        }
        ArrayList<FolderSongBean.CodeProductionLabel> codeProductionLabels = item.codeProductionLabels;
        if (codeProductionLabels != null) {
            for (int i=0; i<codeProductionLabels.size(); i++) {
                // Only labelName is kept from each label; with a null label list the tag list
                // stays as it was.
                mStringList.add(codeProductionLabels.get(i).labelName);
            }
        }

        // The TagAdapter is created once per row view and stored as a tag, so later binds only
        // hand it the new list through setNewData instead of building another adapter.
        TagAdapter tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
        if (tagAdapter == null) {
            TagAdapter mTagAdapter = new TagAdapter<String>(mStringList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(mContext, R.layout.item_tag_folder_song, null);
                    tv.setText(s);
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each tag gets a right margin of 8 pt converted to pixels, spacing the tags
                    // horizontally.
                    lp.setMargins(0, 0, (int)DensityUtils.pt2Px(mContext,8),0);
                    tv.setLayoutParams(lp);
                    return tv;
                }
            };
            convertView.setTag(R.id.tag_adapter_key, mTagAdapter);
            tagFlowLayout.setAdapter(mTagAdapter);
        } else {
            tagAdapter.setNewData(mStringList);
        }


        // An empty cached id selects nothing; otherwise only the row whose productionId equals it
        // is selected.
        boolean isSelect = !StringUtil.isEmpty(currentPlaySongId) && currentPlaySongId.equals(item.productionId);
        tvName.setSelected(isSelect);
        tvAuthor.setSelected(isSelect);

        RelativeLayout relativeLayout = helper.getView(R.id.llayout_btn);
        // The listener is set on every bind so it captures the item now shown in this recycled
        // row.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyBeatActivity.start(mContext, item.productionId);
            }
        });

        ConstraintLayout relativeLayout2 = helper.getView(R.id.clayout_parent);
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this production is already playing, the player screen opens; otherwise a
                // SongInfo is filled from the item, added to the play list first and then played.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(item.productionId)) {
                    YoboPlayActivity.start(mContext, item.productionId);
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
}
