/*
 * Shows received coupons as rows with an icon, a description and a receive button. The button's
 * label comes from getButtonText(), and the button is enabled only while status is 0. Taps on the
 * button and the icon are registered as child clicks for a listener set by the adapter's owner.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class NewGiftAdapter extends CustomBaseQuickAdapter<MessageCount.MessageInfoEntity.RecievedConponInfoEntity, BaseViewHolder> {

    public NewGiftAdapter(int layoutResId, @Nullable List<MessageCount.MessageInfoEntity.RecievedConponInfoEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Empty override, so nothing runs when the base class calls opAnima.
     */
    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCount.MessageInfoEntity.RecievedConponInfoEntity entity) {
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(entity.iconImg), (ImageView) helper.getView(R.id.ing_iv_icon));
        helper.setText(R.id.ing_tv_desc, entity.desc);
        helper.setText(R.id.ing_bt_receive, entity.getButtonText());
        helper.setEnabled(R.id.ing_bt_receive, entity.status == 0);
        helper.addOnClickListener(R.id.ing_bt_receive);
        helper.addOnClickListener(R.id.ing_iv_icon);
    }
}
