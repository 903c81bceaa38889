/*
 * Shows recommended authors as an account name and an icon. The icon URL is first rewritten by
 * StringUtil.processUrlThumbSize before loading. No child views are registered for clicks.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class AuthorRecommendAdapter extends CustomBaseQuickAdapter<AuthorInfo,BaseViewHolder> {
    public AuthorRecommendAdapter(int layoutResId, @Nullable List<AuthorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorInfo item) {
        helper.setText(R.id.iar_name,item.account);
        LoadImageUtil.loadNetImage(mContext,StringUtil.processUrlThumbSize(item.iconImg),(ImageView) helper.getView(R.id
                .iar_iamgeview));
    }
}
