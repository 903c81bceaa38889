/*
 * Lists coin detail rows with a 1-based index, a description, the raw date string and a signed
 * amount taken from price, tinted gray for deductions and yellow otherwise.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.utils.ColorUtil;

import java.util.List;

public class GoldDetailsAdapter extends CustomBaseQuickAdapter<GoldDetail, BaseViewHolder> {
    public GoldDetailsAdapter(int layoutResId, @Nullable List<GoldDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldDetail item) {
        // Adapter position plus one, so the first row reads 1.
        helper.setText(R.id.igd_tv_index, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.igd_tv_desc, item.content);
        helper.setText(R.id.igd_tv_date, item.updateDate);
        helper.setText(R.id.igd_tv_amount, String.format("%s%s", item.isSub() ? "-" : "+", item.price));
        // Colour and sign both follow isSub(). Example: a deduction with price 30 shows "-30" in
        // gray.
        helper.setTextColor(R.id.igd_tv_amount, ColorUtil.getColor(item.isSub() ? R.color.color_9B9B9B : R.color.yellow));
    }
}
