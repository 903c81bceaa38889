/*
 * Lists coin changes: each row shows a description, a signed total and the update time split into
 * a time-of-day line and a calendar-date line.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.GoldDetail;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 金币明细
 */
public class GoldChangeDetailsAdapter extends CustomBaseQuickAdapter<GoldDetail, BaseViewHolder> {

    public GoldChangeDetailsAdapter(int layoutResId, @Nullable List<GoldDetail> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, GoldDetail item) {
        helper.setText(R.id.igcd_type_desc, item.content);
        // The sign follows isSub(). Example: isSub() true with moneyTotalNum 50 gives "-50", and
        // false gives "+50".
        helper.setText(R.id.igcd_value, String.format("%s%s", item.isSub() ? "-" : "+", item.moneyTotalNum));

        // The date string is parsed only once, so both lines below are formatted from the same
        // instant in the device's default locale.
        long timeStamp = TimeUtils.string2Millis(item.updateDate);
        String hour = TimeUtils.millis2String(timeStamp, new SimpleDateFormat("HH:mm:ss", Locale.getDefault()));
        String date = TimeUtils.millis2String(timeStamp, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        helper.setText(R.id.igcd_hour, hour);
        helper.setText(R.id.igcd_year, date);
    }
}
