/*
 * Adds no behaviour of its own: all three constructors pass straight to AppCompatCheckBox, so
 * checked state and clicks are handled entirely by the parent class.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box drawn by its image (android:button), e.g. the mute and solo toggles of a track.
 */
public class ImageCheckBox extends AppCompatCheckBox {

    public ImageCheckBox(Context context) {
        super(context);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
