/*
 * Shows recommended beats as cards with the work name, author name and cover. Before loading, the
 * cover URL is rewritten by StringUtil.processUrlSize with 500, rather than by the thumbnail
 * helpers used elsewhere in this package.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class BeatsRecommendAdapter extends CustomBaseQuickAdapter<ProductionInfo,BaseViewHolder> {
    public BeatsRecommendAdapter(int layoutResId, @Nullable List<ProductionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductionInfo item) {
        helper.setText(R.id.ibr_tv_song_name,item.productionName);
        helper.setText(R.id.ibr_tv_author_name,item.authorName);
        LoadImageUtil.loadNetImage(mContext,StringUtil.processUrlSize(item.coverUrl,500),(ImageView)
                helper.getView(R.id.ibr_iv_img));

    }
}
