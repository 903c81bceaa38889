/*
 * Shows each daily entry as a single image. The image comes from entranceImg after
 * StringUtil.processUrlSize with 600. No text or click views are bound here.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.EveryDayInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class EveryDayItemAdapter extends CustomBaseQuickAdapter<EveryDayInfo, BaseViewHolder> {
    public EveryDayItemAdapter(int layoutResId, @Nullable List<EveryDayInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EveryDayInfo item) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.entranceImg, 600), helper.getView(R.id.ied_iv_img));

    }
}
