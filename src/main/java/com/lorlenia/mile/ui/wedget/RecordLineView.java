/*
 * Stacks two seek bars from an inflated layout and keeps them on the same value. A user drag on
 * either bar is copied to the other, and every event from both is forwarded to a single outer
 * listener. setMax, setProgress and setEnable apply to both bars, while the getters read only the
 * first one, which the syncing keeps equal to the second.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.lorlenia.mile.R;

public class RecordLineView extends LinearLayout {

    private SeekBar mSeekBar;
    private SeekBar mSeekBarLine;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public RecordLineView(Context context) {
        this(context, null);
    }

    public RecordLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initListener();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_record_line, this);
        setOrientation(LinearLayout.VERTICAL);
        mSeekBar = findViewById(R.id.vrl_seek_bar);
        mSeekBarLine = findViewById(R.id.vrl_seek_bar_line);
    }

    /**
     * The outer listener hears both bars, so the SeekBar argument tells which one fired. It may be
     * set after construction, and null stops forwarding.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    private void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // Only user changes are mirrored. The copied setProgress reaches the other bar's
                // listener with fromUser false, so the change does not echo back. As a result the
                // outer listener usually gets two onProgressChanged calls per user step, one from
                // each bar.
                if (fromUser) {
                    mSeekBarLine.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        mSeekBarLine.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                // The same mirroring, from the second bar to the first.
                if (fromUser) {
                    mSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setEnable(boolean enable){
        mSeekBar.setEnabled(enable);
        mSeekBarLine.setEnabled(enable);
    }

    public void setMax(int max){
        mSeekBar.setMax(max);
        mSeekBarLine.setMax(max);
    }

    /**
     * Setting both bars from code reports fromUser false, so no mirroring runs. The outer listener
     * may still hear one onProgressChanged from each bar whose value changes.
     */
    public void setProgress(int progress){
        mSeekBar.setProgress(progress);
        mSeekBarLine.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public int getMaxProgress() {
        return mSeekBar.getMax();
    }
}
