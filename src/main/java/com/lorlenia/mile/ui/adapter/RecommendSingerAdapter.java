/*
 * Binds recommended singers as a name plus a circular avatar loaded from iconImg.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.utils.LoadImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecommendSingerAdapter extends CustomBaseQuickAdapter<RecommendSingerBean, BaseViewHolder> {


    /**
     * Set in the constructor and used for avatar loading in convert, in place of the base
     * adapter's own context field.
     */
    private Context mContext;

    public RecommendSingerAdapter(Context context, int layoutId, @Nullable List<RecommendSingerBean> data) {
        super(layoutId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendSingerBean item) {
        helper.setText(R.id.tv_singer_name, item.nickname);
        CircleImageView view = helper.getView(R.id.civ_singer_photo);
        LoadImageUtil.loadNetImage(mContext, item.iconImg, view);
    }
}
