/*
 * Sizes the layout by deriving one dimension from the measure spec of the other and passing
 * RelativeLayout an EXACTLY spec for it.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlenia.mile.R;

/**
 * 按比例布局：mWith为0时高度=宽度*ratio，否则宽度=高度*ratio；代码创建时需调用setRatio，否则比例为0
 */
public class RatioLayout extends RelativeLayout {

    private float ratio;
    private int mWith;

    public RatioLayout(@NonNull Context context) {
        super(context);
        init(null);
    }

    public RatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RatioLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        if(attrs == null){
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Missing attributes default to ratio 1 and mode 0, the width-driven case.
        ratio = a.getFloat(0, 1f);
        mWith = a.getInt(1,0);
        a.recycle();
    }

    public void setRatio(float ratio){
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * setHeight and setWidth need layout params already assigned, because they edit them in place
     * before asking for a new layout.
     */
    public void setHeight(int height){
        getLayoutParams().height = height;
        requestLayout();
    }

    public void setWidth(int width){
        getLayoutParams().width = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mWith == 0){
            // Only the spec size is used, not its mode, and the product is truncated: a 1080 px
            // width with ratio 0.5625 gives an exact height of 607.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * ratio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * ratio), MeasureSpec.EXACTLY), heightMeasureSpec);
        }

    }
}
