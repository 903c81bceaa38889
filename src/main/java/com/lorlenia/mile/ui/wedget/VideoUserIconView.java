/*
 * Draws a circular avatar and, when switched on, paints a badge bitmap over its bottom-right
 * corner; the bitmap is decoded once from resources when the view is built.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lorlenia.mile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoUserIconView extends CircleImageView {

    private Bitmap mVBitmap;
    private Paint mPaint;
    private boolean isShowV;

    public VideoUserIconView(Context context) {
        super(context);
        init(context);
    }

    public VideoUserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoUserIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        mVBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_v);

        mPaint = new Paint();
        mPaint.setAntiAlias(false);
        mPaint.setFilterBitmap(true);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn at its own pixel size after the circle, so its right and bottom edges
        // meet the view's edges; for a 120 px view and a 30 px bitmap it starts at 90,90.
        if (isShowV) {
            canvas.drawBitmap(mVBitmap, getMeasuredWidth() - mVBitmap.getWidth(), getMeasuredHeight() - mVBitmap.getHeight(), mPaint);
        }
    }

    public void showV(boolean isShowV){
        // Only stores the switch and does not invalidate, so the change shows at the next redraw.
        this.isShowV = isShowV;
    }
}
