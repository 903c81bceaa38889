/*
 * Binds real-name authentication image slots, each showing a caption and a picture, and reports
 * taps on the picture as a child click.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.io.File;
import java.util.List;

/**
 * 实名认证
 */
public class RealNameAuthImgAdapter
        extends CustomBaseQuickAdapter<ApplyAuthImgInfo, BaseViewHolder> {

    public RealNameAuthImgAdapter(int layoutId, @Nullable List<ApplyAuthImgInfo> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyAuthImgInfo data) {
        holder.setText(R.id.iaa_desc, data.desc);

        ImageView ivImg = holder.getView(R.id.iaa_iv_img);
        // A local filePath takes precedence over imgUrl, so a freshly picked file replaces the
        // server image. With both set, the file loads; with only imgUrl, it loads from the
        // network. With both empty, the slot falls back to the defIcon drawable resource.
        if (!StringUtils.isEmpty(data.filePath) || !StringUtils.isEmpty(data.imgUrl)) {
            if (!StringUtils.isEmpty(data.filePath)) {
                LoadImageUtil.loadFileImage(mContext, new File(data.filePath), ivImg);
            } else {
                LoadImageUtil.loadNetImage(mContext, data.imgUrl, ivImg);
            }
        } else {
            holder.setImageResource(R.id.iaa_iv_img, data.defIcon);
        }

        holder.addOnClickListener(R.id.iaa_iv_img);
    }
}
