/*
 * Binds bank entries, showing the bank name with the last four characters of bankId. The name and
 * description are yellow for the entry equal to the selected bank and white for all others.
 * setCurrentBankInfo stores the selection and rebinds every row so the highlight moves.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.utils.ColorUtil;

import java.util.List;

public class SelectBankListAdapter extends CustomBaseQuickAdapter<MyBankInfo, BaseViewHolder> {

    private MyBankInfo currentBankInfo;

    public void setCurrentBankInfo(MyBankInfo currentBankInfo) {
        this.currentBankInfo = currentBankInfo;
        notifyDataSetChanged();
    }

    public SelectBankListAdapter(int layoutResId, @Nullable List<MyBankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankInfo item) {
        // With no current bank set, equals(null) is false, so every row stays white.
        helper.setTextColor(R.id.isbc_bank_name, item.equals(currentBankInfo) ? ColorUtil.getColor(R.color.yellow) : ColorUtil.getColor(R.color.white));
        helper.setTextColor(R.id.isbc_desc, item.equals(currentBankInfo) ? ColorUtil.getColor(R.color.yellow) : ColorUtil.getColor(R.color.white));
        // Requires bankId to have at least four characters, otherwise substring throws; for
        // example, bankId "6222001234" gives "name (1234)".
        helper.setText(R.id.isbc_bank_name, String.format("%s (%s)", item.bankName, item.bankId.substring(item.bankId.length() - 4, item.bankId.length())));
    }
}
