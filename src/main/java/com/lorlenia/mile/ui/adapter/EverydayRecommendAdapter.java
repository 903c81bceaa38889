/*
 * Binds ranked song rows: name, author and mins, a 1-based index, a cover thumbnail and a menu
 * button registered for child clicks. A rank-change label takes its text, color and arrow from
 * contrastStatus. The label is shown only when the value set through setType is 3 or 4.
 */
package com.lorlenia.mile.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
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

public class EverydayRecommendAdapter extends CustomBaseQuickAdapter<SongListInfo, BaseViewHolder> {
    /**
     * Starts at 0, which hides the rank label. A new value affects only rows bound after it is
     * set.
     */
    private int type;
    /**
     * The arrow drawables are loaded once per adapter and shared by every row.
     */
    private final Drawable mUpDrawable = DrawableUtils.getDrawable(R.drawable.hot_week_up);
    private final Drawable mDownDrawable = DrawableUtils.getDrawable(R.drawable.hot_week_down);

    public void setType(int type) {
        this.type = type;
    }



    public EverydayRecommendAdapter(int layoutResId, @Nullable List<SongListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongListInfo item) {
        helper.setText(R.id.irshb_tv_song_name, item.productionName);
        helper.setText(R.id.irshb_tv_author_name_add_time, String.format("%s %s", item.authorName, item.mins));
        // The index is the holder's adapter position plus one, so the first row shows "1".
        helper.setText(R.id.irshb_tv_index, String.valueOf(helper.getAdapterPosition() + 1));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), helper.getView(R.id.irshb_iv_img), R.drawable.shape_gray, R.drawable.shape_gray);
        helper.setVisible(R.id.irshb_bt_menu, true);
        helper.addOnClickListener(R.id.irshb_bt_menu);

        String rateString;
        TextView tvSortRate = helper.getView(R.id.irshb_tv_sort_rate);
        // Every branch sets both the text color and the left drawable, clearing the drawable with
        // null where needed. Recycled views would otherwise keep the previous row's arrow or
        // color. Any status value not listed here displays the same way as status 0.
        switch (item.contrastStatus) {
            case 0://新入
                rateString= "new";
                tvSortRate.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(tvSortRate,null);
                break;
            case 1://上升
                // Rising and falling rows both show contrastLastRank. Only the color and the arrow
                // differ between them.
                rateString = String.valueOf(item.contrastLastRank);
                tvSortRate.setTextColor(ColorUtil.getColor(R.color.yellow));
                DrawableUtils.setLeftDrawable(tvSortRate,mUpDrawable);
                break;
            case 2://不变
                rateString = "-";
                tvSortRate.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(tvSortRate,null);
                break;
            case -1://下降
                rateString = String.valueOf(item.contrastLastRank);
                tvSortRate.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(tvSortRate,mDownDrawable);
                break;
            default:
                rateString= "new";
                tvSortRate.setTextColor(ColorUtil.getColor(R.color.gray_d));
                DrawableUtils.setLeftDrawable(tvSortRate,null);
                break;
        }
        helper.setText(R.id.irshb_tv_sort_rate, rateString);
        helper.getView(R.id.irshb_tv_sort_rate).setVisibility(type == 3 || type == 4 ? View.VISIBLE : View.GONE);
    }
}
