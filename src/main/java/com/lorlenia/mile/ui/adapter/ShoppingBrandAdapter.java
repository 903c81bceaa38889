/*
 * Shows each brand as an image loaded from its brandUrl. The address is resolved through
 * StringUtil.getUrl and then sized by processUrlThumbSize.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class ShoppingBrandAdapter extends CustomBaseQuickAdapter<Brand, BaseViewHolder> {
    public ShoppingBrandAdapter(int layoutResId, @Nullable List<Brand> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Brand item) {
        // The row's root view is cast directly, so the item layout must have a
        // SelectableRoundedImageView as its root, or the cast fails.
        SelectableRoundedImageView imageView = (SelectableRoundedImageView) helper.itemView;
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(StringUtil.getUrl(item.brandUrl)), imageView);
    }
}
