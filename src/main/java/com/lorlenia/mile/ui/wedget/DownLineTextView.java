/*
 * A TextView that draws a line across its full width at its bottom edge, using the text paint, so
 * the line takes the text colour.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SizeUtils;

public class DownLineTextView extends AppCompatTextView {

    private int mMeasuredHeight;
    private int mMeasuredWidth;

    public DownLineTextView(Context context) {
        super(context);
    }

    public DownLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 1 dp stroke is set only when inflated with attributes; the one-argument constructor
        // keeps the paint's default stroke width.
        getPaint().setStrokeWidth(SizeUtils.dp2px(1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes feed onDraw, which runs after measuring.
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, mMeasuredHeight, mMeasuredWidth, mMeasuredHeight, getPaint());
    }
}
