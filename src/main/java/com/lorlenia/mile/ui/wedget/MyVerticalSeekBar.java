/*
 * Lets AppCompatSeekBar measure and draw as a horizontal bar in swapped dimensions, then rotates
 * the canvas so the track runs up the view. Its own touch handling maps the finger's height to
 * progress and reports to the stored listener, because the superclass's horizontal touch logic no
 * longer matches the screen.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar standing upright: minimum at the bottom, maximum at the top.
 */
public class MyVerticalSeekBar extends AppCompatSeekBar {

    /**
     * Kept here because onTouchEvent reports start, change and stop itself.
     */
    private OnSeekBarChangeListener mListener;

    public MyVerticalSeekBar(Context context) {
        super(context);
    }

    public MyVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar with the width and height constraints swapped, then swaps
        // the result back so the view is tall and thin.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes swapped sizes so the superclass sizes its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting by the height puts the start of the horizontal
        // drawing at the bottom edge.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scroll containers above from taking the drag, then falls through so a tap
                // moves the thumb at once.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartTrackingTouch(this);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Track length along the height. Left and right padding are used because the
                // superclass's horizontal padding lies along the height after rotation.
                int h = getHeight() - getPaddingLeft() - getPaddingRight();
                float y = Math.max(0, Math.min(h, getHeight() - getPaddingLeft() - event.getY()));
                // Example with height 500, padding 20 on each side and max 100: a touch at y 250
                // gives h 460, y 230 and progress 50. Touches below the track clamp to 0.
                int progress = Math.round(getMax() * y / h);
                if (progress != getProgress()) {
                    super.setProgress(progress);
                    // Re-runs the size handling so the thumb is placed for the new progress.
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                    if (mListener != null) mListener.onProgressChanged(this, progress, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
