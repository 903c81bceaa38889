/*
 * Binds past ranking entries: rank number, avatar with a corner flag, account name, a value and a
 * movement indicator against the previous ranking. The type field set through setType drives the
 * value format for every row, while each item's contrastStatus drives the movement text, color and
 * arrow. The three drawables are loaded once per adapter and shared by all rows.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.RankUserInfo;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 往期排行版
 */
public class RankListDetailsAdapter extends CustomBaseQuickAdapter<RankUserInfo, BaseViewHolder> {
    /**
     * Loaded once at construction so rows reuse the same Drawable instances instead of fetching
     * them on each bind.
     */
    private final Drawable mUpDrawable = DrawableUtils.getDrawable(R.drawable.hot_week_up);
    private final Drawable mDownDrawable = DrawableUtils.getDrawable(R.drawable.hot_week_down);
    private final Drawable mRankGoldDrawable = DrawableUtils.getDrawable(R.drawable.rank_gold_icon);
    /**
     * Stays 0 until setType is called, which lands in the default branch: the plain value with the
     * gold icon.
     */
    private int type;

    public RankListDetailsAdapter(int layoutResId, @Nullable List<RankUserInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Does not refresh rows already bound; call it before data is shown or notify the adapter
     * afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankUserInfo item) {
        helper.setText(irshb_tv_index, String.valueOf(item.rank));
        UserIconView imageView = helper.getView(irshb_iv_img);
        // The corner flag and the avatar share one UserIconView; the avatar URL goes through
        // processUrlSmallThumb and loads into its inner circle image view.
        imageView.setFlag(item.cornerMarkImg, mContext);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.iconImg), imageView.getCircleImageView());
        helper.setText(irldu_tv_user_name, item.account);

        TextView numTv = helper.getView(irldu_tv_num);

        String valueStr;
        // Types 1 and 4 show the plain value with the gold icon, 2 and 5 prefix ¥, 3 and 6 append
        // 首; for value 12, type 2 gives ¥12 and type 3 gives 12首.
        switch (type) {
            case 1:
                valueStr = String.valueOf(item.value);
                DrawableUtils.setLeftDrawable(numTv, mRankGoldDrawable);
                break;
            case 2:
                valueStr = String.format("¥%s", item.value);
                // Passing null clears a gold icon that a recycled view may still carry.
                DrawableUtils.setLeftDrawable(numTv, null);
                break;
            case 3:
                valueStr = String.format("%s首", item.value);
                DrawableUtils.setLeftDrawable(numTv, null);
                break;

            case 4:
                valueStr = String.valueOf(item.value);
                DrawableUtils.setLeftDrawable(numTv, mRankGoldDrawable);
                break;
            case 5:
                valueStr = String.format("¥%s", item.value);
                DrawableUtils.setLeftDrawable(numTv, null);
                break;
            case 6:
                valueStr = String.format("%s首", item.value);
                DrawableUtils.setLeftDrawable(numTv, null);
                break;
            default:
                valueStr = String.valueOf(item.value);
                DrawableUtils.setLeftDrawable(numTv, mRankGoldDrawable);
        }

        helper.setText(irldu_tv_num, valueStr);


        String rateStr;
        TextView leftTv = helper.getView(irshb_tv_sort_rate);
        // contrastStatus 1 shows contrastLastRank in yellow with the up arrow, -1 shows it in gray
        // with the down arrow, 2 shows - and 0 or any other value shows new, the last two in
        // black_s with no icon.
        switch (item.contrastStatus) {
            case 0:
                rateStr = "new";
                leftTv.setTextColor(ColorUtil.getColor(R.color.black_s));
                DrawableUtils.setLeftDrawable(leftTv, null);
                break;
            case 1:
                rateStr = String.valueOf(item.contrastLastRank);
                leftTv.setTextColor(ColorUtil.getColor(R.color.yellow));
                DrawableUtils.setLeftDrawable(leftTv, mUpDrawable);
                break;
            case -1:
                rateStr = String.valueOf(item.contrastLastRank);
                leftTv.setTextColor(ColorUtil.getColor(R.color.gray));
                DrawableUtils.setLeftDrawable(leftTv, mDownDrawable);
                break;
            case 2:
                rateStr = "-";
                leftTv.setTextColor(ColorUtil.getColor(R.color.black_s));
                DrawableUtils.setLeftDrawable(leftTv, null);
                break;
            default:
                rateStr = "new";
                leftTv.setTextColor(ColorUtil.getColor(R.color.black_s));
                DrawableUtils.setLeftDrawable(leftTv, null);
        }
        helper.setText(irshb_tv_sort_rate, rateStr);
    }
}
