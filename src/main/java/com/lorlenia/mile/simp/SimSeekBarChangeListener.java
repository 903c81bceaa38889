/*
 * Leaves touch start and touch stop as no-ops, so subclasses only need to implement
 * onProgressChanged.
 */
package com.lorlenia.mile.simp;

import android.widget.SeekBar;

/**
 * @description: seekbar简单实现OnSeekBarChangeListener
 */
public abstract class SimSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
