/*
 * Binds gift-reward rows: each row shows the rewarder name, a gift icon and a rank flag. Rows
 * whose rewardId is empty show a bundled default icon and hide the flag; the others load a
 * thumbnail of rewardIconImg with a gray placeholder and error image. The three flag drawables are
 * loaded once per adapter, shared by all rows, and picked by the row's adapter position.
 */
package com.lorlenia.mile.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class GiftListAdapter extends CustomBaseQuickAdapter<PlayProductionInfo.RewardListEntity, BaseViewHolder> {
    /**
     * Used for position 0 and also for every position past 2 through the default branch.
     */
    private final Drawable mDrawable1 = DrawableUtils.getDrawable(R.drawable.reward_user_flag_1);
    private final Drawable mDrawable2 = DrawableUtils.getDrawable(R.drawable.reward_user_flag_2);
    private final Drawable mDrawable3 = DrawableUtils.getDrawable(R.drawable.reward_user_flag_3);

    public GiftListAdapter(int layoutResId, @Nullable List<PlayProductionInfo.RewardListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayProductionInfo.RewardListEntity item) {
        helper.setText(R.id.ig_tv_user_name, item.rewardName);
        if (StringUtils.isEmpty(item.rewardId)) {
            // An empty rewardId takes this branch, so a local icon is shown instead of a network
            // load.
            LoadImageUtil.loadResImage(mContext, R.drawable.def_gift_icon,
                    (ImageView) helper.getView(R.id.ig_iv_img));
        } else {
            LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(item.rewardIconImg),
                    (ImageView) helper.getView(R.id.ig_iv_img),
                    R.drawable.shape_gray, R.drawable.shape_gray);
        }
        // The flag is hidden in exactly the case where the default icon was loaded above.
        helper.setVisible(R.id.ig_iv_flag, StringUtils.isEmpty(item.rewardId) ? false : true);
        ImageView iv_flag = helper.getView(R.id.ig_iv_flag);
        // Example: positions 0, 1 and 2 get flags 1, 2 and 3; position 7 falls to the default
        // branch and gets flag 1.
        switch (helper.getAdapterPosition()) {
            case 0:
                iv_flag.setImageDrawable(mDrawable1);
                break;
            case 1:
                iv_flag.setImageDrawable(mDrawable2);
                break;
            case 2:
                iv_flag.setImageDrawable(mDrawable3);
                break;
            default:
                iv_flag.setImageDrawable(mDrawable1);
                break;
        }
    }
}
