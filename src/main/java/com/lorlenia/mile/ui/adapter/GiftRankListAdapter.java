/*
 * Binds gift ranking rows with a name, two counts, an icon and a rank mark. The first three
 * adapter positions get a medal background on the rank view and the matching flag image, with the
 * number text blanked. Later positions show a plain 1-based number and transparent images. The
 * flag view is visible only when rewardId is non-empty.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.GiftRankInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class GiftRankListAdapter extends CustomBaseQuickAdapter<GiftRankInfo.RewardPersonListEntity, BaseViewHolder> {
    @Override
    protected void opAnima() {// 不需要添加动画
    }

    public GiftRankListAdapter(int layoutResId, @Nullable List<GiftRankInfo.RewardPersonListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRankInfo.RewardPersonListEntity item) {
        helper.setText(R.id.igr_tv_name, item.rewardName);
        helper.setText(R.id.igr_tv_8coin_num, String.valueOf(item.countLabourMoney));
        helper.setText(R.id.igr_tv_gold_num, String.valueOf(item.count8Money));
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(item.rewardIconImg), (ImageView) helper.getView(R.id.igr_iv_icon));
        TextView tvNo = helper.getView(R.id.igr_tv_no);
        helper.setVisible(R.id.igr_iv_flag, StringUtils.isEmpty(item.rewardId) ? false : true);
        ImageView ivFlag = helper.getView(R.id.igr_iv_flag);
        switch (helper.getAdapterPosition()) {
            case 0:
                tvNo.setBackgroundResource(R.drawable.gift_list_one);
                ivFlag.setImageResource(R.drawable.reward_user_flag_1);
                // The text is cleared because row views are recycled, and a row that last showed a
                // number would keep it under the medal.
                tvNo.setText("");
                break;
            case 1:
                tvNo.setBackgroundResource(R.drawable.gift_list_two);
                ivFlag.setImageResource(R.drawable.reward_user_flag_2);
                tvNo.setText("");
                break;
            case 2:
                tvNo.setBackgroundResource(R.drawable.gift_list_three);
                ivFlag.setImageResource(R.drawable.reward_user_flag_3);
                tvNo.setText("");
                break;
            default:
                // Transparent resources wipe any medal or flag left over from a recycled top-three
                // row. Example: position 3 shows "4".
                tvNo.setBackgroundResource(R.drawable.transparent);
                tvNo.setText(String.valueOf(helper.getAdapterPosition() + 1));
                ivFlag.setImageResource(R.drawable.transparent);
                break;
        }

    }
}
