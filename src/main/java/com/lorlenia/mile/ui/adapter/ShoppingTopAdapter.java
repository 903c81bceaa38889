/*
 * Fills cards for activity goods entities with the market price, the low price, the moneyPrice
 * value and a thumbnail of the first address taken from goodsUrl. An activity-entry icon is shown
 * on every card while an ActivityIcon is set, and hidden on every card otherwise. Prices use
 * fromMin with 2 as the second argument for the money values and 0 for the gold value.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShopActivity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingTopAdapter extends CustomBaseQuickAdapter<ShopActivity.ActivitySpuEntity, BaseViewHolder> {
    private ActivityIcon activityIcon;

    public ShoppingTopAdapter(int layoutResId, @Nullable List<ShopActivity.ActivitySpuEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopActivity.ActivitySpuEntity item) {
        helper.setText(R.id.ist_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.ist_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.ist_tv_gold_price, String.valueOf(PriceFormatUtils.fromMin(item.moneyPrice, 0)));
        // StringUtil.getFirstUrl selects the address, which is then resolved by getUrl and sized
        // as a thumbnail before loading.
        String firstUrl = StringUtil.getFirstUrl(item.goodsUrl);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(StringUtil.getUrl(firstUrl)), (ImageView) helper.getView(R.id.ist_iv_img));

        // setActivityIcon does not redraw, so rows that are already bound change only when they
        // are bound again.
        helper.setVisible(R.id.ist_iv_activity_icon, activityIcon != null);//活动入口
        // Without an icon, an empty string is passed as the address, so the load call still runs
        // while the view is hidden.
        LoadImageUtil.loadNetImage(
                mContext,
                activityIcon == null ? "" : activityIcon.activityImg,
                (ImageView) helper.getView(R.id.ist_iv_activity_icon)
        );
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
