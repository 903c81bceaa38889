/*
 * Shows one vertical seek bar per equalizer band, with the bar's progress equal to the band gain
 * plus 12. User drags write the gain back into the Eq item and forward the event to one shared
 * listener. Progress changes made by code update neither the item nor the listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.ui.wedget.MyVerticalSeekBar;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class EqualizerListAdapter extends CustomBaseQuickAdapter<Eq, BaseViewHolder> {

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;

    public EqualizerListAdapter(int layoutResId, @Nullable List<Eq> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, final Eq item) {
        MyVerticalSeekBar seekBar = helper.getView(R.id.item_sb);
        // The offset of 12 maps gains onto non-negative progress values: gain -12 gives 0, gain 0
        // gives 12 and gain 5 gives 17.
        seekBar.setProgress((item.gain + 12));
        // A new listener replaces the old one on each bind, so a recycled bar writes only to the
        // item it currently shows.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                /*
                 * 可以调节时
                 */
                if (fromUser) {
                    // Undoes the offset, so progress 15 gives gain 3. The forwarded listener
                    // receives the raw progress, not the gain. setOnSeekBarChangeListener must be
                    // called before any user drag, because this field is called without a null
                    // check.
                    item.gain = progress-12;
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        helper.setText(R.id.ie_tv_frequency, StringUtil.numberFormatTok(item.frequency));

    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = mOnSeekBarChangeListener;
    }
}
