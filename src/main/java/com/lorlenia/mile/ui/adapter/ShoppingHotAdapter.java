/*
 * Fills grid cards for hot shop entities with the market price, the low price, the moneyPrice
 * value and a thumbnail. The image address is the first comma-separated entry of goodsUrl. Each
 * card also shows a corner-mark image only when the item's hasActivity() returns true.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingHotAdapter extends CustomBaseQuickAdapter<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity, BaseViewHolder> {
    private ActivityIcon activityIcon;

    public ShoppingHotAdapter(int layoutResId, @Nullable List<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity item) {
        helper.setText(R.id.iss_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.iss_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        // Unlike the two prices above, the gold value is set straight from fromMin with 0 as the
        // second argument, with no currency sign.
        helper.setText(R.id.iss_tv_gold_price, PriceFormatUtils.fromMin(item.moneyPrice, 0));

        // goodsUrl must be non-null here. For example, "a.jpg,b.jpg" yields "a.jpg". String.split
        // drops trailing empty strings, so a comma-only value such as ",," gives a zero-length
        // array, and then the whole goodsUrl is passed on.
        String[] spit = item.goodsUrl.split(",");

        LoadImageUtil.loadNetImage(
                mContext,
                StringUtil.processUrlThumbSize(StringUtil.getUrl(spit.length == 0 ? item.goodsUrl : spit[0])),
                (ImageView) helper.getView(R.id.iss_iv_img)
        );

        // The mark view is hidden for items without an activity, but its image load at size 500 is
        // still issued.
        ImageView iv = helper.getView(R.id.isl_iv_img_mark);
        iv.setVisibility(item.hasActivity() ? View.VISIBLE : View.GONE);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.cornerMarkImg, 500), iv);
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
