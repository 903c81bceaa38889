/*
 * Lists followed accounts' latest uploads, showing upload time, production name, a count badge and
 * the author icon, which is loaded at thumbnail size. The opAnima hook is overridden with an empty
 * body.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MessageAttentionListAdapter extends CustomBaseQuickAdapter<AttentionAccount, BaseViewHolder> {
    public MessageAttentionListAdapter(int layoutResId, @Nullable List<AttentionAccount> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionAccount item) {
        helper.setText(R.id.ima_tv_time, item.uploadTime);
        // The badge shows only for a positive productionNum. A count of 0 hides it, though its
        // text is still set.
        helper.setVisible(R.id.ima_tv_number, item.productionNum > 0);
        // The count is converted to a String so that setText does not treat the int as a string
        // resource id.
        helper.setText(R.id.ima_tv_number, String.valueOf(item.productionNum));
        helper.setText(R.id.ima_tv_title, item.productionName);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.authorIconImg), helper.getView(R.id.ima_iv_icon));
    }
}
