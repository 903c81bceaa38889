/*
 * Binds mall goods rows: a name, a yuan price and a coin price converted by
 * PriceFormatUtils.fromMin2Int with argument 2, a thumbnail, an optional activity tag image and an
 * optional corner mark. Visibility is set on both branches because rows are recycled and would
 * otherwise keep the previous item's state.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

/**
 * 商城的商品详情列表Adapter
 */
public class GoodsListAdapter extends CustomBaseQuickAdapter<ShoppingInfo.GoodsSpuListEntity, BaseViewHolder> {


    public GoodsListAdapter(ArrayList<ShoppingInfo.GoodsSpuListEntity> data) {
        // The layout is fixed to item_mall_shopping_list, so callers pass only the data.
        super(R.layout.item_mall_shopping_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingInfo.GoodsSpuListEntity item) {
        helper.setText(R.id.tv_commodity_des, item.goodsName);
        helper.setText(R.id.tv_price_rmb, String.format("¥%s", String.valueOf(PriceFormatUtils.fromMin2Int(item.lowPrice, 2))));
        helper.setText(R.id.tv_price_coin, String.valueOf(PriceFormatUtils.fromMin2Int(item.moneyPrice, 2)));
        LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(item.thumb), (ImageView) helper.getView(R.id.img_commodity_pic));
        ImageView ivTags = helper.getView(R.id.img_tag);
        // An empty activityTags hides the tag with GONE, so it takes no space in the row.
        if (StringUtil.isEmpty(item.activityTags)) {
            ivTags.setVisibility(View.GONE);
        } else {
            ivTags.setVisibility(View.VISIBLE);
            LoadImageUtil.loadNetImage(mContext, StringUtil.getUrl(item.activityTags), ivTags);
        }
        ImageView cornerMarkImg = helper.getView(R.id.img_corner_mark);
        // Only activityStatus 1 shows the corner mark; any other value uses INVISIBLE, which keeps
        // its space. cornerMarkImg is loaded as given, without StringUtil.getUrl.
        if (item.activityStatus == 1) {
            cornerMarkImg.setVisibility(View.VISIBLE);
            LoadImageUtil.loadNetImage(mContext, item.cornerMarkImg, cornerMarkImg);
        } else {
            cornerMarkImg.setVisibility(View.INVISIBLE);
        }
    }


}
