/*
 * Binds song rows and highlights the one whose productionId equals the song id MusicManager
 * reports as now playing. That id is read at construction and again in updatePlayInfo, which
 * rebinds every row. Each row fills a tag flow layout through a TagAdapter stored on the row view.
 * Taps on a row's play status view go to the OnItemPlayListener. Every play status view that gets
 * bound is kept in cacheViewList so release can destroy it.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzx.starrysky.manager.MusicManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.home.GuessLikeBean;
import com.lorlenia.mile.ui.wedget.ItemPlayStatusView;
import com.lorlenia.mile.ui.wedget.RoundImageView;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

public class GuessLikeAdapter extends BaseQuickAdapter<GuessLikeBean, BaseViewHolder> {
    /**
     * The green colour marks the " - author" part of the playing row; the gray span below is used
     * for all other rows.
     */
    private ForegroundColorSpan greenForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A3F310"));
    private ForegroundColorSpan grayForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#898989"));
    /**
     * One size span instance is applied to every row's author part.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null, 24), false);
    /**
     * The same list object passed to the constructor. The last row is found in getData(), which
     * setNewData may replace.
     */
    private ArrayList<GuessLikeBean> dataList;
    /**
     * A view is appended on each convert call, so a recycled view can appear here more than once.
     */
    private ArrayList<ItemPlayStatusView> cacheViewList = new ArrayList<>();
    /**
     * This value is not refreshed on its own; callers must call updatePlayInfo when playback
     * changes.
     */
    private String currentPlayId;

    public GuessLikeAdapter(Context context, @Nullable ArrayList<GuessLikeBean> data) {
        super(R.layout.item_guess_like, data);
        currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
        this.dataList = data;
    }

    public void updatePlayInfo() {
        currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessLikeBean item) {
        ConstraintLayout constraintLayout = helper.getView(R.id.clayout_parent);

        final RoundImageView ivCover = helper.getView(R.id.img_cover);
        LoadImageUtil.loadNetImage(mContext, item.coverUrl, ivCover);

        final TextView tvName = helper.getView(R.id.tv_song_name);
        final TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        final ItemPlayStatusView itemPlayStatusView = helper.getView(R.id.img_play_status);

        tvPlayNum.setText(item.productionListenNum);

        TagFlowLayout tagFlowLayout = helper.getView(R.id.tflayout_tag);
        View convertView = helper.getConvertView();
        // If the row view carries a list under tag_data_key, that list is cleared and refilled;
        // otherwise a new list is made.
        ArrayList<String> dataList = (ArrayList<String>) convertView.getTag(R.id.tag_data_key);
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        ArrayList<GuessLikeBean.CodeProductionLabel> tags = item.codeProductionLabels;
        // Null labels leave the list empty, so the row shows no tags.
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                dataList.add(tags.get(i).labelName);
            }
        }
        // The TagAdapter is created once per row view and kept under tag_adapter_key. Later
        // bindings pass the new labels through setNewData instead of attaching a new adapter.
        TagAdapter tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter<String>(dataList) {
                @Override
                public View getView(FlowLayout parent, int position, String tagStr) {
                    TextView textView = (TextView) View.inflate(mContext, R.layout.item_tag_guess_like, null);
                    textView.setText(tagStr);
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each tag gets a right margin of 8pt, converted to pixels.
                    layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                    textView.setLayoutParams(layoutParams);
                    return textView;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    // The song this row holds now, not the one it was first bound to.
                    GuessLikeBean bound = getData().get(helper.getLayoutPosition() - getHeaderLayoutCount());
                    return !StringUtil.isEmpty(currentPlayId) && currentPlayId.equals(bound.productionId);
                }
            };
            convertView.setTag(R.id.tag_adapter_key, tagAdapter);
            tagFlowLayout.setAdapter(tagAdapter);
        } else {
            tagAdapter.setNewData(dataList);
        }

        // Only the last item's parent layout is selected. Example: with 10 items, the item at
        // index 9 is selected. indexOf uses equals, so for equal items only the first match
        // counts.
        constraintLayout.setSelected(getData().indexOf(item) == getData().size() - 1);


        boolean isSame = false;
        if (!StringUtil.isEmpty(currentPlayId) && currentPlayId.equals(item.productionId)) {
            isSame = true;
        }
        if (isSame) {
            // The spans run from the end of productionName to the end of the text, so only " -
            // author" is recoloured and resized. Example: "ab - cd" has length 7 and is spanned
            // over 2..7.
            SpannableString spannableString = new SpannableString(item.productionName + " - " + item.authorName);
            spannableString.setSpan(greenForegroundColorSpan, item.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, item.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
            // The indicator is selected only while the matching song is actually playing, not
            // while it is paused.
            if (MusicManager.getInstance().isPlaying()) {
                itemPlayStatusView.setSelected(true);
            } else {
                itemPlayStatusView.setSelected(false);
            }
        } else {
            SpannableString spannableString = new SpannableString(item.productionName + " - " + item.authorName);
            spannableString.setSpan(grayForegroundColorSpan, item.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, item.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
            itemPlayStatusView.setSelected(false);
        }
        // Reset on every bind so that recycled rows drop the playing style.
        tvName.setSelected(isSame);
        tvPlayNum.setSelected(isSame);
        tagFlowLayout.setSelect(isSame);

        // A new listener is set on each bind, so the tap reports the item currently in the row.
        itemPlayStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemPlayClick(item);
                }
            }
        });
        cacheViewList.add(itemPlayStatusView);
    }

    private GuessLikeAdapter.OnItemPlayListener mListener;

    public void setOnItemPlayClickListener(GuessLikeAdapter.OnItemPlayListener listener) {
        mListener = listener;
    }

    public void release() {
        for (ItemPlayStatusView cacheItemView : cacheViewList) {
            if (cacheItemView != null) {
                cacheItemView.destroyView();
            }
        }
    }

    /**
     * Called with the row's item when its play status view is tapped.
     */
    public interface OnItemPlayListener {
        void onItemPlayClick(GuessLikeBean guessLikeBean);
    }
}
