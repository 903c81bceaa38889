/*
 * Binds a ticket goods entry to a row: its name, three prices each prefixed with "¥", and a cover
 * image taken from its goods URL field.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class TicketListAdapter extends CustomBaseQuickAdapter<ShoppingInfo.GoodsSpuListEntity, BaseViewHolder> {

    public TicketListAdapter(int layoutResId, @Nullable List<ShoppingInfo.GoodsSpuListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingInfo.GoodsSpuListEntity item) {

        helper.setText(R.id.isl_tv_name, item.ticketName);
        // The market and low prices are passed to PriceFormatUtils.fromMin with 2 as the second
        // argument, while the money price below uses 0.
        helper.setText(R.id.isl_tv_old_price,
                String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.isl_tv_new_price,
                String.format("¥%s",  PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.isl_tv_gold_price,
                String.format("¥%s",  PriceFormatUtils.fromMin(item.moneyPrice, 0)));


        // The first URL is pulled out of goodsUrl, passed through getUrl, then sized with 400;
        // unlike the other adapters, no placeholder drawable is given.
        String urlString = StringUtil.processUrlSize(StringUtil.getUrl(StringUtil.getFirstUrl(item.goodsUrl)) , 400);

        LoadImageUtil.loadNetImage(mContext, urlString, (ImageView) helper.getView(R.id.isl_iv_img));
    }
}
