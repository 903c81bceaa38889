/*
 * Lists bank cards with bank name and card number. The right swipe menu is passed out as a child
 * click.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MyBankInfo;

import java.util.List;

public class MyBankCardAdapter extends CustomBaseQuickAdapter<MyBankInfo, BaseViewHolder> {
    public MyBankCardAdapter(int layoutResId, @Nullable List<MyBankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankInfo item) {
        helper.setText(R.id.imbc_bank_name,item.bankName);
        helper.setText(R.id.imbc_card_number,item.bankId);

        // menu_right is the only view passed out as a child click, so the host receives its taps
        // by that id.
        helper.addOnClickListener(R.id.menu_right);
    }
}
