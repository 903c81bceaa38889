/*
 * Renders the beat entries inside one beat order: cover, title, author, an attribute line, price
 * and a currency icon. OrderListAdapter creates it as the nested list of a beat-order row. On a
 * recycled row it is not rebuilt but refilled with setNewData.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

class OrderBeatListAdapter extends CustomBaseQuickAdapter<OrderInfo.BeatOrderEntity, BaseViewHolder> {


    public OrderBeatListAdapter(int layoutResId, @Nullable List<OrderInfo.BeatOrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo.BeatOrderEntity item) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.coverUrl, 300), helper.<ImageView>getView(irsl_iv_img));
        helper.setText(irsl_tv_title, item.beatsName);
        helper.setText(irsl_tv_author_name, item.authorName);
        helper.setText(irsl_tv_attrs, String.format("%s,%s %s", item.getCopyrightDesc(), item.format, item.size));
        helper.setText(irsl_tv_amount, NumberUtil.getPriceStr(item.price));
        // payType 3 shows the gold_coin drawable beside the price; any other value shows coin_8.
        helper.setImageResource(irsl_iv_unit, item.payType == 3 ? R.drawable.gold_coin : R.drawable.coin_8);
        helper.setText(irsl_tv_weight, item.getCopyrightDesc());
    }
}
