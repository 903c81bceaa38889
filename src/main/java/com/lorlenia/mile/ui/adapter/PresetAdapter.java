/*
 * Shows each CustomEqualizer preset as a row whose only bound content is its presetName text.
 */
package com.lorlenia.mile.ui.adapter;

import static com.lorlenia.mile.R.id.*;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.audio.CustomEqualizer;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;

import java.util.List;

public class PresetAdapter extends CustomBaseQuickAdapter<CustomEqualizer.Preset, BaseViewHolder> {


    public PresetAdapter(int layoutResId, @Nullable List<CustomEqualizer.Preset> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomEqualizer.Preset item) {
        helper.setText(ip_tv_pre_name, item.presetName);
    }
}
