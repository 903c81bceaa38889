/*
 * Draws a horizontal progress bar as two round-capped lines along the vertical centre: a
 * full-length track and, over it, a line proportional to currentProgress. Stroke widths depend on
 * the measured height, so onMeasure sets them again. The fluent setters rebuild both paints
 * through init and take effect on the next draw, while setCurrentProgress redraws at once.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class ProgressView extends View {

    private Paint mFirstPaint,mSecondPaint;
    private int firstColor = Color.GRAY;
    private int secondColor = Color.RED;
    private int maxProgress = 100;
    private int currentProgress = 0;
    private int mMeasuredHeight;
    private int mMeasuredWidth;
    /**
     * Pixels by which the track stroke is thinner than the progress stroke, so the progress line
     * overhangs the track on both sides.
     */
    private int offset = SizeUtils.dp2px(3);

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView setOffset(int offset){
        this.offset = offset;
        init();
        return this;
    }

    public ProgressView setFirstColor(int firstColor){
        this.firstColor = firstColor;
        init();
        return this;
    }

    public ProgressView setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        init();
        return this;
    }

    public ProgressView setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    private void init() {
        mFirstPaint = new Paint();
        mFirstPaint.setStrokeCap(Paint.Cap.ROUND);
        mFirstPaint.setAntiAlias(true);
        mFirstPaint.setColor(firstColor);

        mSecondPaint = new Paint();
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStrokeCap(Paint.Cap.ROUND);
        mSecondPaint.setColor(secondColor);

        // Uses the last measured height. Before the first measure this height is 0, and onMeasure
        // then sets the widths again.
        float secondStrokeWidth = mMeasuredHeight / 2f;
        mFirstPaint.setStrokeWidth(secondStrokeWidth - offset);
        mSecondPaint.setStrokeWidth(secondStrokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
        float cellWidth = mMeasuredHeight / 2f;
        mFirstPaint.setStrokeWidth(cellWidth - offset);
        mSecondPaint.setStrokeWidth(cellWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both lines start at x = h/2, and the full length ends at width - h/2. Width 400, height
        // 20 and max 100 give step 3.9 and a track from 10 to 390; at progress 50 the progress
        // line ends at 195. Round caps add half a stroke beyond each end.
        float step = (mMeasuredWidth - mMeasuredHeight / 2f) / maxProgress;

        canvas.drawLine((mMeasuredHeight / 2f),(mMeasuredHeight / 2f), maxProgress * step,mMeasuredHeight / 2f, mFirstPaint);
        canvas.drawLine((mMeasuredHeight / 2f),(mMeasuredHeight / 2f), currentProgress * step,mMeasuredHeight / 2f, mSecondPaint);

    }
}
