/*
 * Fills each brand-wall cell with the brand's logo, loading brandData.brandUrl through
 * StringUtil.getUrl and then processUrlThumbSize.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ShoppingListInfo.ContentEntity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * Item clicks are handled by a listener the caller sets, as convertBrand does.
 */
public class NewShoppingBrandAdapter extends CustomBaseQuickAdapter<ContentEntity.ComponentDataEntity.BrandWallListEntity, BaseViewHolder> {
    public NewShoppingBrandAdapter(int layoutResId, @Nullable List<ContentEntity.ComponentDataEntity.BrandWallListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentEntity.ComponentDataEntity.BrandWallListEntity item) {
        // The cell layout's root must itself be a SelectableRoundedImageView, since itemView is
        // cast to it directly.
        SelectableRoundedImageView view = (SelectableRoundedImageView) helper.itemView;
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(StringUtil.getUrl(item.brandData.brandUrl)),view);
    }
}
