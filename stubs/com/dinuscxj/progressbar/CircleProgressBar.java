// Stand-in for com.dinuscxj.progressbar.CircleProgressBar: a View drawing progress/max as an arc round a track, with the formatter's text in the centre.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG), mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100, mProgress;
    private ProgressFormatter mFormatter = (progress, max) -> (max == 0 ? 0 : (int) (100L * progress / max)) + "%";

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    public CircleProgressBar(Context context) { this(context, null); }

    /**
     * Only View reads attrs here; the library's XML styling attributes for colours, stroke width,
     * style and text size are ignored, and the fixed paints below are always used.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(2 * density);
        mTrackPaint.setColor(0x40FFFFFF);
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setColor(Color.WHITE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        mFormatter = formatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mTrackPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mRect, mTrackPaint);
        float sweep = mMax <= 0 ? 0 : 360f * Math.max(0, Math.min(mProgress, mMax)) / mMax;
        canvas.drawArc(mRect, -90, sweep, false, mProgressPaint);
        if (mFormatter != null) {
            CharSequence text = mFormatter.format(mProgress, mMax);
            if (text != null) {
                float y = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
                canvas.drawText(text, 0, text.length(), mRect.centerX(), y, mTextPaint);
            }
        }
    }
}
