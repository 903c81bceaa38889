/*
 * Draws either a play triangle or three animated bars depending on the selected state, with
 * setSelected driving a repeating animator whose phase feeds onDraw. The animator is created on
 * the first selection, cancelled on deselect or detach, and released by destroyView. A selection
 * after destroyView builds a new animator.
 */
package com.lorlenia.mile.ui.wedget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play state of a list item: a play triangle when paused, bouncing bars while selected (playing).
 * destroyView stops the bar animation for good.
 */
public class ItemPlayStatusView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ValueAnimator mAnimator;
    /**
     * Animation angle from 0 to 2π, one full cycle every 900 ms.
     */
    private float mPhase;

    public ItemPlayStatusView(Context context) {
        this(context, null);
    }

    public ItemPlayStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FFD100"));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            if (mAnimator == null) {
                mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
                mAnimator.setDuration(900);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.addUpdateListener(a -> {
                    mPhase = (float) a.getAnimatedValue();
                    invalidate();
                });
            }
            // Selecting an item that is already animating does not restart the cycle.
            if (!mAnimator.isStarted()) mAnimator.start();
        } else if (mAnimator != null) {
            mAnimator.cancel();
        }
        invalidate();
    }

    public void destroyView() {
        if (mAnimator != null) {
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only cancels; the animator is kept, so selecting the view again restarts it.
        if (mAnimator != null) mAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float l = getPaddingLeft(), t = getPaddingTop();
        if (isSelected()) {
            // The width is split into five slots, with bars in slots 0, 2 and 4. For example, a
            // width of 50 px gives 10 px bars starting at 0, 20 and 40.
            float bar = w / 5;
            for (int i = 0; i < 3; i++) {
                // The height fraction runs from 0.3 to 1.0, and each bar is offset by 1.1 rad. At
                // phase 0 the bars stand at 0.3, about 0.92 and about 0.87 of the height, drawn up
                // from the bottom.
                float level = 0.3f + 0.7f * (float) Math.abs(Math.sin(mPhase + i * 1.1));
                float left = l + bar * (2 * i);
                canvas.drawRect(left, t + h * (1 - level), left + bar, t + h, mPaint);
            }
        } else {
            mPath.reset();
            // The triangle spans 20% to 90% of the width and points right, with its tip at mid
            // height.
            mPath.moveTo(l + w * 0.2f, t);
            mPath.lineTo(l + w * 0.9f, t + h / 2);
            mPath.lineTo(l + w * 0.2f, t + h);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
