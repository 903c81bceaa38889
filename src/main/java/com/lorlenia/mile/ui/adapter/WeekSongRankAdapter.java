/*
 * Binds weekly song-chart rows: cover, title, author with its mins text, a rank number taken from
 * the row's position, and a trend label whose text, color and left icon are chosen from
 * contrastStatus. Clicks on the row's menu button go to the adapter's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class WeekSongRankAdapter extends CustomBaseQuickAdapter<SongListInfo, BaseViewHolder> {
    /**
     * Both arrow drawables are loaded once per adapter and shared by every row that shows a trend.
     */
    private final Drawable mUpDrawable = DrawableUtils.getDrawable(R.drawable.hot_week_up);
    private final Drawable mDownDrawable = DrawableUtils.getDrawable(R.drawable.hot_week_down);

    public WeekSongRankAdapter(int layoutResId, @Nullable List<SongListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongListInfo item) {
        helper.setText(R.id.irshb_tv_author_name_add_time, String.format("%s %s", item.authorName, item.mins));
        helper.setText(R.id.irshb_tv_song_name, item.productionName);
        // Position 0 shows rank 1, so the order of the data list is the ranking on screen.
        helper.setText(R.id.irshb_tv_index, String.valueOf(helper.getAdapterPosition() + 1));
        helper.addOnClickListener(R.id.irshb_bt_menu);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), helper.getView(R.id.irshb_iv_img));
        String str;
        TextView view = helper.getView(R.id.irshb_tv_sort_rate);
        // Every branch sets color and icon, since a recycled row would otherwise keep the previous
        // row's arrow. For example, status 1 with contrastLastRank 3 shows a yellow "3" with the
        // up arrow, and any status not listed falls back to the gray "new" look.
        switch (item.contrastStatus) {
            case -1://下降
                str = String.valueOf(item.contrastLastRank);
                view.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(view, mDownDrawable);
                break;
            case 0://新升
                str = "new";
                view.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(view, null);
                break;
            case 1://上升
                str = String.valueOf(item.contrastLastRank);
                view.setTextColor(ColorUtil.getColor(R.color.yellow));
                DrawableUtils.setLeftDrawable(view, mUpDrawable);
                break;
            case 2://守位
                str = "-";
                view.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(view, null);
                break;
            default://新升
                str = "new";
                view.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(view, null);
                break;
        }
        helper.setText(R.id.irshb_tv_sort_rate, str);
    }
}
