/*
 * Lists beat-shop authors with a small thumbnail icon and an account name. Each row has a follow
 * button that is visible only when the author is not already followed. Clicks on that button go to
 * the child-click listener.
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

public class BeatShopAuthorAdapter extends CustomBaseQuickAdapter<AuthorInfo,BaseViewHolder> {

    public BeatShopAuthorAdapter(int layoutResId, @Nullable List<AuthorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorInfo item) {
        LoadImageUtil.loadNetImage(mContext,StringUtil.processUrlSmallThumb(item.iconImg),(ImageView)
                helper.getView(R.id.ibsa_img_icon));
        helper.setText(R.id.ibsa_tv_name,item.account);
        helper.addOnClickListener(R.id.ibsa_attention);
        // Visibility is set on every bind, so a recycled row does not keep the follow button state
        // from another author.
        helper.setVisible(R.id.ibsa_attention,!item.isFocus());

    }
}
