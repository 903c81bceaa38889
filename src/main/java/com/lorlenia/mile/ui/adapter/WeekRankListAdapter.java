/*
 * Binds weekly ranking rows: each ForbesInfo shows its account name, its icon loaded through
 * StringUtil.processUrlThumbIcon, and its totalLabourMoney as text.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ForbesInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class WeekRankListAdapter extends CustomBaseQuickAdapter<ForbesInfo, BaseViewHolder> {
    public WeekRankListAdapter(int layoutResId, @Nullable List<ForbesInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForbesInfo item) {
        helper.setText(R.id.iwrl_author_name, item.account);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(item.iconImg), helper.getView(R.id.iwrl_image));
        // String.valueOf is needed because BaseViewHolder.setText with a bare int picks the
        // overload that reads it as a string resource id.
        helper.setText(R.id.iwrl_coin_number, String.valueOf(item.totalLabourMoney));
    }
}
