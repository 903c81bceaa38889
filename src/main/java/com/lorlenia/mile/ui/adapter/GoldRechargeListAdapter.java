/*
 * Binds coin recharge options: the coin amount, an optional bonus label and the price prefixed
 * with "¥".
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.Recharge;

import java.util.List;

/**
 * for 充值金币的Adapter
 */
public class GoldRechargeListAdapter extends CustomBaseQuickAdapter<Recharge, BaseViewHolder> {


    public GoldRechargeListAdapter(int layoutResId, @Nullable List<Recharge> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {// 不需要设置动画
    }

    @Override
    protected void convert(BaseViewHolder helper, Recharge item) {
        helper.setText(R.id.igr_tv_value, String.format("%s", item.rechangeValue));
        // A bonus of zero or less leaves the label empty. Example: giveValue 20 shows "送20".
        helper.setText(R.id.igr_tv_give_value, item.giveValue <= 0 ? "" : String.format("送%s", item.giveValue));
        helper.setText(R.id.igr_tv_money, String.format("¥%s", item.rechargeAmount));
    }


}
