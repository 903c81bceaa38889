/*
 * Fills list rows for goods entities with the name, market price, low price, moneyPrice value,
 * product image and an optional corner mark. The product image comes from the first address in
 * goodsUrl, which is resolved and then requested at size 500. Every field is set on each bind.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingListAdapter extends CustomBaseQuickAdapter<ShoppingInfo.GoodsSpuListEntity, BaseViewHolder> {
    private ActivityIcon activityIcon;

    public ShoppingListAdapter(int layoutResId, @Nullable List<ShoppingInfo.GoodsSpuListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShoppingInfo.GoodsSpuListEntity item) {
        helper.setText(R.id.isl_tv_name, item.goodsName);
        // Both prices pass 2 as fromMin's second argument and get a yuan sign. The gold value
        // below passes 0 and is shown without a sign.
        helper.setText(R.id.isl_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.isl_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.isl_tv_gold_price, String.format("%s", PriceFormatUtils.fromMin(item.moneyPrice, 0)));
        // Unlike the grid adapters, this image goes through processUrlSize with 500 rather than
        // processUrlThumbSize.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(StringUtil.getUrl(StringUtil.getFirstUrl(item.goodsUrl)), 500), (ImageView) helper.getView(R.id.isl_iv_img));

        // The mark shows only when hasActivity() is true, while its image load at size 500 runs
        // either way.
        ImageView iv = helper.getView(R.id.isl_iv_img_mark);
        iv.setVisibility(item.hasActivity() ? View.VISIBLE : View.GONE);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.cornerMarkImg, 500), iv);
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }
}
