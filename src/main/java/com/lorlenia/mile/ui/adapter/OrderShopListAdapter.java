/*
 * Renders the goods lines inside one goods order: title and color split out of goodsName,
 * quantity, paid amount and the SKU image. Gold-paid lines show a unit icon instead of a ¥ prefix.
 * OrderListAdapter creates it as the nested list of each goods-order row.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

class OrderShopListAdapter extends CustomBaseQuickAdapter<OrderInfo.GoodsOrderInfoListEntity, BaseViewHolder> {


    public OrderShopListAdapter(int layoutResId, @Nullable List<OrderInfo.GoodsOrderInfoListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo.GoodsOrderInfoListEntity item) {
        // goodsName is split on the literal 颜色: marker; "T恤颜色:红" yields ["T恤", "红"], so the title
        // is T恤 and the attribute line 颜色:红. A name without the marker yields one element and an
        // empty attribute line, and a name made only of markers yields an empty array, hence the
        // length 0 fallback to the full name.
        String[] name = item.goodsName.split("颜色:");
        View paySymbol = helper.getView(irsl_iv_unit);
        // Gold-paid lines show the bare two-decimal amount next to the unit icon; others hide the
        // icon and prefix ¥.
        if (item.isGoldPayType()) {
            helper.setText(irsl_tv_amount, String.format("%s", PriceFormatUtils.fromMin(item.payAmount, 2)));
            paySymbol.setVisibility(View.VISIBLE);
        } else {
            paySymbol.setVisibility(View.GONE);
            helper.setText(irsl_tv_amount, String.format("¥%s", PriceFormatUtils.fromMin(item.payAmount, 2)));
        }
        helper.setText(irsl_tv_title, name.length == 0 ? item.goodsName : name[0]);
        // Quantity reads as x followed by number, e.g. x2.
        helper.setText(irsl_tv_number, "x" + item.number);
        helper.setText(irsl_tv_attrs, name.length > 1 ? "颜色:" + name[1] : "");
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(StringUtil.getUrl(item.skuUrl), 500), helper.<ImageView>getView(irsl_iv_img));
    }
}
