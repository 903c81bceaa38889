/*
 * Binds selectable entries with a name and a small-thumbnail icon whose corner radius depends on
 * the type given at construction.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.SelectEntity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SelectListAdapter extends CustomBaseQuickAdapter<SelectEntity, BaseViewHolder> {

    private int type;

    public SelectListAdapter(int layoutResId, @Nullable List<SelectEntity> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectEntity item) {
        helper.setText(R.id.isl_tv_name, item.name);
        SelectableRoundedImageView imageView = helper.getView(R.id.isl_iv_icon);
        // The icon url is passed through processUrlSmallThumb before loading.
        String urlThumb = StringUtil.processUrlSmallThumb(item.iconUrl);
        LoadImageUtil.loadNetImage(mContext, urlThumb, imageView);
        // Types 3 and 4 round all four corners by 4dp, and any other type by 25dp; for example,
        // type 1 gives 25.
        int borderRadius = type == 3 || type == 4 ? 4 : 25;
        imageView.setCornerRadiiDP(borderRadius, borderRadius, borderRadius, borderRadius);
    }
}
