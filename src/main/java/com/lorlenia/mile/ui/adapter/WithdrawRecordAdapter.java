/*
 * Binds withdrawal history rows with the date, the status text from getStatusDesc, the amount
 * after a yuan sign and the bank name, and hides the divider under the final row.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.WithdrawRecordInfo;

import java.util.List;

public class WithdrawRecordAdapter extends CustomBaseQuickAdapter<WithdrawRecordInfo, BaseViewHolder> {
    public WithdrawRecordAdapter(int layoutResId, @Nullable List<WithdrawRecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordInfo item) {
        // With 4 items, positions 0 to 2 keep their divider and position 3 hides it; the check
        // runs at bind time, so it uses the count when the row is drawn.
        helper.setVisible(R.id.iwr_line, helper.getAdapterPosition() != getItemCount() - 1);
        helper.setText(R.id.iwr_tv_date, item.createDate);
        helper.setText(R.id.iwr_tv_status, item.getStatusDesc());
        helper.setText(R.id.iwr_tv_amount, String.format("¥%s", item.actualMoney));
        helper.setText(R.id.iwr_bank_name, item.bankName);
    }
}
