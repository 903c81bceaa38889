/*
 * Fills product cards from shop entities. Each card shows the market price, the low price and the
 * moneyPrice value, plus a thumbnail of the first image listed in goodsUrl. A corner-mark image is
 * shown only for items whose hasActivity() returns true. Every view is set on each bind, so
 * recycled rows carry nothing over from an earlier item.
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

public class ShoppingFirstPublishAdapter extends CustomBaseQuickAdapter<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity, BaseViewHolder> {
    private ActivityIcon activityIcon;

    public ShoppingFirstPublishAdapter(int layoutResId, @Nullable List<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity item) {
        // The two prices use PriceFormatUtils.fromMin with 2 as the second argument and get a yuan
        // sign in front. The gold value below uses 0 and gets no sign.
        helper.setText(R.id.ist_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.ist_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.ist_tv_gold_price, String.valueOf(PriceFormatUtils.fromMin(item.moneyPrice, 0)));
        // StringUtil.getFirstUrl picks one address out of goodsUrl, which is then resolved by
        // getUrl and sized as a thumbnail.
        String firstUrl = StringUtil.getFirstUrl(item.goodsUrl);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(StringUtil.getUrl(firstUrl)), (ImageView) helper.getView(R.id.ist_iv_img));

        // The mark image load is requested whether or not the view is hidden, at size 500 from
        // cornerMarkImg.
        ImageView iv = helper.getView(R.id.isl_iv_img_mark);
        iv.setVisibility(item.hasActivity() ? View.VISIBLE : View.GONE);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.cornerMarkImg, 500), iv);
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
