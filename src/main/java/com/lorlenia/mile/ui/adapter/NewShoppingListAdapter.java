/*
 * Binds each shop entity of a shopping-list component to one product row, showing its name, three
 * prices, a cover image and an optional corner-mark badge, all set in convert each time the base
 * quick adapter binds a row.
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

/**
 * 新版 商品展示
 */
public class NewShoppingListAdapter extends CustomBaseQuickAdapter<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity, BaseViewHolder> {
    private ActivityIcon activityIcon;

    public NewShoppingListAdapter(int layoutResId, @Nullable List<ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingListInfo.ContentEntity.ComponentDataEntity.ShopEntity item) {
        helper.setText(R.id.isl_tv_name, item.goodsName);
        // Market and low prices are formatted by PriceFormatUtils.fromMin with two decimals and a
        // ¥ prefix, while moneyPrice just below uses zero decimals.
        helper.setText(R.id.isl_tv_old_price, String.format("¥%s", PriceFormatUtils.fromMin(item.marketPrice, 2)));
        helper.setText(R.id.isl_tv_new_price, String.format("¥%s", PriceFormatUtils.fromMin(item.lowPrice, 2)));
        helper.setText(R.id.isl_tv_gold_price, String.format("¥%s", PriceFormatUtils.fromMin(item.moneyPrice, 0)));
        // Only the first URL taken from goodsUrl is used; it is normalized by StringUtil.getUrl
        // and then passed through processUrlSize with 400 before loading.
        String imgUrl = StringUtil.getFirstUrl(item.goodsUrl);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(StringUtil.getUrl(imgUrl), 400), helper.<ImageView>getView(R.id.isl_iv_img));
        // The badge is hidden unless hasActivity() is true, and its visibility is set on every
        // bind because a recycled row keeps the previous item's state; the badge image is
        // requested either way, sized with 500.
        ImageView ivCornerMark = helper.getView(R.id.isl_iv_img_mark);
        ivCornerMark.setVisibility(item.hasActivity() ? View.VISIBLE : View.GONE);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.cornerMarkImg, 500), ivCornerMark);
    }

    public void setActivityIcon(ActivityIcon activityIcon) {
        this.activityIcon = activityIcon;
    }

}
