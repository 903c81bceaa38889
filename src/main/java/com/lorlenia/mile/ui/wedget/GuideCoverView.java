/*
 * Fills the whole view with a translucent dark colour and erases one circle from it. The circle is
 * placed by setCircleCoordinate, which also triggers a redraw.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dimmed cover of a guide with a clear circle around the control being explained.
 */
public class GuideCoverView extends View {

    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mCenter;
    private int mRadius;

    public GuideCoverView(Context context) {
        this(context, null);
    }

    public GuideCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Drawing in a software layer lets the CLEAR paint erase to transparent, so the content
        // beneath shows through the circle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * @param center circle centre in screen coordinates
     */
    public void setCircleCoordinate(int[] center, int radius) {
        mCenter = center;
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#B3000000"));
        if (mCenter != null) {
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            // Converts the screen centre to view coordinates: a centre of (500, 900) with the view
            // at (0, 72) on screen is drawn at (500, 828). Without a centre, only the dim colour
            // is drawn.
            canvas.drawCircle(mCenter[0] - loc[0], mCenter[1] - loc[1], mRadius, mClearPaint);
        }
    }
}
