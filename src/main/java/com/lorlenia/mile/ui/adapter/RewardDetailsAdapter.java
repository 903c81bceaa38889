/*
 * Binds reward records into rows showing the account name, the reward amount as plain text, and an
 * avatar loaded from the network.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.RewardList;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.util.List;

/**
 * 我的打赏
 */
public class RewardDetailsAdapter extends CustomBaseQuickAdapter<RewardList, BaseViewHolder> {

    public RewardDetailsAdapter(int layoutResId, @Nullable List<RewardList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardList item) {
        helper.setText(R.id.ird_tv_user_name, item.account);
        // String.valueOf prints the amount as stored, without number formatting.
        helper.setText(R.id.ird_tv_reward_number, String.valueOf(item.rewardMoney));
        // Both extra drawables passed to the loader are the gray shape.
        LoadImageUtil.loadNetImage(mContext, item.iconImg, helper.getView(R.id.ird_img),
                R.drawable.shape_gray, R.drawable.shape_gray);

    }
}
