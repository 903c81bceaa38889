/*
 * Binds the user's beats with name, duration, cover and one status label. The label shows draft,
 * pending review, private, or rejected, and is removed for an approved public beat.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MyBeatListAdapter extends CustomBaseQuickAdapter<MyProduction, BaseViewHolder> {
    public MyBeatListAdapter(int layoutResId, @Nullable List<MyProduction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProduction item) {

        helper.setText(R.id.imsob_tv_production_name, item.productionName);
        helper.setText(R.id.imsob_tv_mins, item.mins);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.coverUrl), helper.getView(R.id.imsob_iv_img),
                R.drawable.shape_gray, R.drawable.shape_gray);

        TextView tvPrivate = helper.getView(R.id.imp_tv_private);
        // The label is first made visible again, because a recycled row may have been set to GONE
        // by an approved public item.
        tvPrivate.setVisibility(View.VISIBLE);
        // A status of 0 means a draft whatever its audit value. Otherwise isAudit 0 means pending
        // and 1 means approved, where the label shows only for a private item. Any other isAudit
        // value, such as 2, means rejected.
        if(item.status==0){// 草稿
            tvPrivate.setText("草稿箱");
        }else{
            if (item.isAudit == 0) {// 待审核
                tvPrivate.setText("待审核");
            } else if (item.isAudit == 1) {// 审核通过
                if (item.isPrivate()) {// 仅自己可见
                    tvPrivate.setText("仅自己可见");
                } else {
                    tvPrivate.setVisibility(View.GONE);
                }
            } else {// 审核不通过
                tvPrivate.setText("审核不通过");
            }
        }
    }
}
