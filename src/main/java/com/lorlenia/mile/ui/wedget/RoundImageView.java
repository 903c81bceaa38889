/*
 * Clips the image drawing to a rounded rectangle covering the whole view, with the radius read
 * once at construction.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

import com.lorlenia.mile.R;

/**
 * Cover image clipped to rounded corners (4dp unless riv_radius says otherwise).
 */
public class RoundImageView extends SelectableRoundedImageView {

    /**
     * The path and rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default radius of 4dp in pixels, e.g. 12px at density 3, used when riv_radius is absent.
        mRadius = 4 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            mRadius = ta.getDimension(R.styleable.RoundImageView_riv_radius, mRadius);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving before the clip and restoring to that count confines the clip to this view's own
        // drawing.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
