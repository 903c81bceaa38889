/*
 * Shows a wall of gift images, one per row, each loaded from giftImg after
 * StringUtil.processUrlSize rewrites the URL with the size argument 400.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.GiftRankInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class GiftWallAdapter extends CustomBaseQuickAdapter<GiftRankInfo.GiftWillEntity, BaseViewHolder> {
    public GiftWallAdapter(int layoutResId, @Nullable List<GiftRankInfo.GiftWillEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRankInfo.GiftWillEntity item) {
        // The image is the only view this adapter sets in the row.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.giftImg, 400), (ImageView) helper.getView(R.id.igw_img));
    }
}
