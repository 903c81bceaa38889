/*
 * Package-private list of preset effects. The entry whose isSelect flag is set shows its selected
 * icon and a yellow name, and getCurrentPreEffect reports that entry.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.utils.ColorUtil;

import java.util.List;

class RecEffectAdapter
        extends CustomBaseQuickAdapter<PreEffect, BaseViewHolder> {

    public RecEffectAdapter(int layoutId, @Nullable List<PreEffect> data) {
        super(layoutId, data);
    }

    @Override
    protected void opAnima() {
        // no_op
    }

    @Override
    protected void convert(BaseViewHolder helper, PreEffect item) {
        helper.setText(R.id.ier_tv_name, item.preName);
        helper.setImageResource(R.id.ier_iv_icon, item.iconId);
        ((ImageView) helper.getView(R.id.ier_iv_icon))
                .setImageResource(item.isSelect ? item.selectIconId : item.iconId);
        // The name colour follows the same flag as the icon: yellow when selected, page_bg
        // otherwise.
        helper.setTextColor(R.id.ier_tv_name, ColorUtil.getColor(item.isSelect ? R.color.yellow : R.color.page_bg));
    }

    /**
     * Scans getData() in order and returns the first entry with isSelect set, so if several are
     * flagged the earliest wins. With none selected or an empty list it returns null, which
     * callers must handle.
     */
    public PreEffect getCurrentPreEffect() {
        PreEffect selectedEffect = null;
        for (PreEffect preEffect : getData()) {
            if (preEffect.isSelect) {
                selectedEffect = preEffect;
                break;
            }
        }

        return selectedEffect;
    }
}
