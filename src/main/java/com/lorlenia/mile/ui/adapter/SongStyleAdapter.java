/*
 * Shows each music style as its codeName text above an icon that is loaded from iconImg at size
 * 500.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class SongStyleAdapter extends CustomBaseQuickAdapter<StyleClass, BaseViewHolder> {
    public SongStyleAdapter(int layoutResId, @Nullable List<StyleClass> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StyleClass item) {
        helper.setText(R.id.iss_tv_name, item.codeName);
        LoadImageUtil.loadNetImage(
                mContext,
                StringUtil.processUrlSize(item.iconImg, 500),
                (ImageView) helper.getView(R.id.iss_iv_img)
        );
    }
}
