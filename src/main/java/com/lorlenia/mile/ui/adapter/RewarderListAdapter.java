/*
 * Shows rewarders' avatars from a list of image URLs, each loaded as a small-icon thumbnail into a
 * circular image.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 打赏列表
 */
public class RewarderListAdapter extends CustomBaseQuickAdapter<String, BaseViewHolder> {

    public RewarderListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * 隐藏动画
     */
    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The row's root view is itself cast to CircleImageView, so the item layout must have that
        // view as its root; both fallback drawables are the gray shape.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSmallIcon(item),
                (CircleImageView) helper.itemView, R.drawable.shape_gray, R.drawable.shape_gray);
    }


}
