/*
 * Lists preset effects, and each row shows the preset's name and the icon resource stored in
 * selectIconId. The adapter holds no state and sets up no clicks of its own.
 */
package com.lorlenia.mile.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PreEffect;

import java.util.List;

public class EqualizerSelectPreAdapter extends CustomBaseQuickAdapter<PreEffect, BaseViewHolder> {

    public EqualizerSelectPreAdapter(int layoutResId, @Nullable List<PreEffect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreEffect item) {
        helper.setText(R.id.item_tv_effect_name, item.preName);
        helper.setImageResource(R.id.item_iv_effect_icon, item.selectIconId);
    }

}
