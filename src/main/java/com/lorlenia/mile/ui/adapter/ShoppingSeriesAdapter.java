/*
 * Fills series cards for GoodsHot items with the prices, a thumbnail of the first comma-separated
 * address in goodsUrl, and an activity-entry icon. The icon is shown on every row while an
 * ActivityIcon is set through setActivityIcon, and hidden on every row otherwise. The icon state
 * is read only inside convert.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.GoodsHot;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingSeriesAdapter extends CustomBaseQuickAdapter<GoodsHot, BaseViewHolder> {
    private ActivityIcon activityIcon;

    public ShoppingSeriesAdapter(int layoutResId, @Nullable List<GoodsHot> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsHot item) {
        helper.setText(R.id.iss_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.iss_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.iss_tv_gold_price, PriceFormatUtils.fromMin(item.moneyPrice, 0));

        // goodsUrl must be non-null. A comma-only value such as "," splits to an empty array, so
        // the whole string is used instead of the first entry.
        String[] spit = item.goodsUrl.split(",");

        LoadImageUtil.loadNetImage(
                mContext,
                StringUtil.processUrlThumbSize(StringUtil.getUrl(spit.length == 0 ? item.goodsUrl : spit[0])),
                (ImageView) helper.getView(R.id.iss_iv_img)
        );

        // setActivityIcon triggers no redraw, so rows that are already bound keep their earlier
        // icon state until they are bound again.
        helper.setVisible(R.id.iss_iv_activity_icon, activityIcon != null);//活动入口

        // With no icon set, an empty string is passed as the address, so the load call still runs
        // on the hidden view.
        LoadImageUtil.loadNetImage(
                mContext,
                activityIcon == null ? "" : activityIcon.activityImg,
                (ImageView) helper.getView(R.id.iss_iv_activity_icon)
        );
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
