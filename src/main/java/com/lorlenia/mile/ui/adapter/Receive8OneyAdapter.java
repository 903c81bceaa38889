/*
 * Binds rows of received rewards showing the amount, date, count, giver text, the giver's avatar
 * and the gift image. The reward button is reported as a child click.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

/**
 * 我收到的8币
 */
public class Receive8OneyAdapter
        extends CustomBaseQuickAdapter<Money8.Money8Entity, BaseViewHolder> {

    public Receive8OneyAdapter(int layoutId, @Nullable List<Money8.Money8Entity> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Money8.Money8Entity item) {
        helper.setText(R.id.ir8_tv_money, String.valueOf(item.rewardMoney));
        helper.setText(R.id.ir8_tv_date, item.createDate);
        // The count gets an x prefix, so a rewardNum of 3 shows "x3".
        helper.setText(R.id.ir8_tv_count, String.format("x%s", item.rewardNum));
        // account and giftDescription are joined directly, with no separator between them.
        helper.setText(R.id.ir8_tv_content, item.account + item.giftDescription);

        ImageView ivHead = helper.getView(R.id.ir8_iv_img);
        // Both images pass the same gray shape for their two fallback drawables. The avatar goes
        // through the thumbnail URL helper, while the gift image asks processUrlSize for size 600.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.iconImg),
                ivHead, R.drawable.shape_gray, R.drawable.shape_gray);

        ImageView ivGiftIcon = helper.getView(R.id.ir8_iv_gift_icon);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.giftImg, 600),
                ivGiftIcon, R.drawable.shape_gray, R.drawable.shape_gray);

        helper.addOnClickListener(R.id.ir8_bt_reward);
    }
}
