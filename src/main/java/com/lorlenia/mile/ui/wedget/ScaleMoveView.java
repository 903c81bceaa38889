/*
 * Draws a horizontal ruler of maxPosition equal steps between a left and a right icon, with an
 * arrow bitmap above the tick at currentPosition. Tapping within the left or right icon's
 * horizontal span moves the arrow one step, kept within 0..maxPosition. The view then repaints and
 * reports the new position to the listener. onMeasure fixes the height from the arrow bitmap and
 * caches the measured size. onDraw and onTouchEvent both read that cached size, so they rely on a
 * measure pass having run.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.ColorUtil;

public class ScaleMoveView extends View {
    private int bgColor;
    private int scaleColor;
    private int yellowColor;
    /**
     * Number of steps on the ruler; 20 steps give 21 ticks, indexed 0 to 20.
     */
    private int maxPosition;
    /**
     * Starts on the centre step, which is also the tick drawn in yellow.
     */
    private int currentPosition;
    private Bitmap mScaleMoveArrowBitmap;
    private Bitmap mScaleMoveLeftBitmap;
    private Bitmap mScaleMoveRightBitmap;
    private Paint mBgPaint;
    private Paint mScalePaint;
    private Paint mLeftRightPaint;
    private int mArrowBitmapHeight;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    /**
     * x of the last ACTION_DOWN, compared with the release x to decide which icon was tapped.
     */
    private float down_x;
    private float up_x;
    private OnChangePositionListener mOnChangePositionListener;

    public ScaleMoveView(Context context) {
        super(context);
        this.bgColor = ColorUtil.getColor(R.color.white_20);
        this.scaleColor = ColorUtil.getColor(R.color.color_9B9B9B);
        this.yellowColor = ColorUtil.getColor(R.color.yellow);
        this.maxPosition = 20;
        this.currentPosition = maxPosition / 2;
        init();
    }

    public ScaleMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bgColor = ColorUtil.getColor(R.color.white_20);
        this.scaleColor = ColorUtil.getColor(R.color.color_9B9B9B);
        this.yellowColor = ColorUtil.getColor(R.color.yellow);
        this.maxPosition = 20;
        this.currentPosition = maxPosition / 2;
        init();
    }

    public ScaleMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bgColor = ColorUtil.getColor(R.color.white_20);
        this.scaleColor = ColorUtil.getColor(R.color.color_9B9B9B);
        this.yellowColor = ColorUtil.getColor(R.color.yellow);
        this.maxPosition = 20;
        this.currentPosition = maxPosition / 2;
        init();
    }

    private void init() {
        //设置画笔背景色
        this.mBgPaint = new Paint();
        this.mBgPaint.setColor(bgColor);
        this.mBgPaint.setAntiAlias(true);

        this.mScalePaint = new Paint();
        this.mScalePaint.setColor(scaleColor);
        this.mScalePaint.setAntiAlias(true);

        this.mLeftRightPaint = new Paint();
        this.mLeftRightPaint.setFilterBitmap(true);
        this.mLeftRightPaint.setAntiAlias(true);

        // Decoded once per view. Their pixel sizes drive the whole geometry, so swapping these
        // drawables changes the ruler layout.
        this.mScaleMoveArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale_move_arrow);
        this.mScaleMoveLeftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale_move_left);
        this.mScaleMoveRightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale_move_right);
        this.mArrowBitmapHeight = mScaleMoveArrowBitmap.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent spec and the offered height is ignored. Height is 1.5 times the
        // arrow height, e.g. a 40 px arrow gives a 60 px view.
        setMeasuredDimension(measureWidth, mArrowBitmapHeight + mArrowBitmapHeight / 2);
        this.mMeasuredWidth = getMeasuredWidth();
        this.mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The side icons sit on the bottom edge, and leftTop is where that icon band starts; both
        // icons use the left icon's height. The background runs from half an icon width to the
        // same inset on the right, so each icon covers half of its end.
        float leftTop = mMeasuredHeight - mScaleMoveLeftBitmap.getHeight();
        int leftRange = mScaleMoveLeftBitmap.getWidth();
        float middle = mScaleMoveLeftBitmap.getHeight();
        float left = mScaleMoveLeftBitmap.getWidth() / 2.f;
        float bottom = mMeasuredHeight;
        //绘制背景
        canvas.drawRect(left, leftTop, mMeasuredWidth - left, bottom, mBgPaint);

        //绘制左右图标
        canvas.drawBitmap(mScaleMoveLeftBitmap, 0, leftTop, mLeftRightPaint);
        canvas.drawBitmap(mScaleMoveRightBitmap, mMeasuredWidth - mScaleMoveRightBitmap.getWidth(), leftTop, mLeftRightPaint);

        // Ticks start 4 dp inside the left icon. Example: width 300 px, icon 30 px and 4 dp = 12
        // px give leftMargin 42, a usable width of 216 and a step length of 216 / 20 = 10.8 px.
        int leftMargin = leftRange + SizeUtils.dp2px(4.0F);
        int width = mMeasuredWidth - leftMargin * 2;
        float startX = leftMargin;
        // The baseline runs through the vertical centre of the icon band.
        float startY = middle / 2 + leftTop;
        float stopX = mMeasuredWidth - leftMargin;
        float stopY = startY;
        //绘制基准线
        canvas.drawLine(startX, startY, stopX, stopY, mScalePaint);
        float length = (width * 1f) / maxPosition;
        int shotHeight = SizeUtils.dp2px(5.0F);
        int longGap = SizeUtils.dp2px(2.0F);

        // Runs maxPosition + 1 times so both ends of the ruler get a tick.
        for (int i = 0; i < maxPosition + 1; i++) {
            float x1 = startX + length * i;
            float y1 = startY;
            float x2 = x1;
            float y2 = y1 + shotHeight;
            //大格子
            if (i % 5 == 0) {
                // Every fifth tick (0, 5, 10, 15, 20 with 20 steps) also rises above the baseline
                // and reaches 2 dp further down.
                y1 = y1 - shotHeight;
                y2 = y2 + longGap;
            }
            // The centre tick spans the full icon band in yellow. The else branch restores grey
            // because the one paint is shared by every tick and by the next draw's baseline.
            if (i == maxPosition / 2) {
                y1 = leftTop;
                y2 = bottom;
                mScalePaint.setColor(yellowColor);
            } else {
                mScalePaint.setColor(scaleColor);
            }
            //绘制大小坐标
            canvas.drawLine(x1, y1, x2, y2, mScalePaint);
        }

        //绘制箭头
        float arrow_margin_left = startX + currentPosition * length - (mScaleMoveArrowBitmap.getWidth() / 2.f);
        float arrow_margin_top = 0;
        // The arrow is centred on the current tick and drawn from the top of the view. With the
        // figures above, position 10 puts its centre at 42 + 10 × 10.8 = 150.
        canvas.drawBitmap(mScaleMoveArrowBitmap, arrow_margin_left, arrow_margin_top, mLeftRightPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionID = event.getAction();
        switch (actionID) {
            case MotionEvent.ACTION_DOWN:
                down_x = event.getX();
                // Claiming the down event is what lets the view receive the matching up or cancel.
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel takes the same path as a release, using its own x.
            case MotionEvent.ACTION_CANCEL:
                up_x = event.getX();
                // Both the press and the release must lie within the left icon's width from the
                // left edge. A press on one icon released elsewhere changes nothing.
                if (down_x <= mScaleMoveLeftBitmap.getWidth() && up_x <= mScaleMoveLeftBitmap.getWidth()) {
                    // At position 0 here, or maxPosition on the right, the tap is consumed with no
                    // repaint and no callback.
                    if (currentPosition == 0) {
                        return true;
                    }
                    currentPosition -= 1;
                    invalidate();
                    if (mOnChangePositionListener != null) {
                        // The position is already updated when the listener runs; isLeft tells it
                        // which icon moved the arrow.
                        mOnChangePositionListener.onChangePosition(currentPosition, true);
                    }
                } else if (down_x >= mMeasuredWidth - mScaleMoveRightBitmap.getWidth() && up_x >= mMeasuredWidth - mScaleMoveRightBitmap.getWidth()) {
                    if (currentPosition == maxPosition) {
                        return true;
                    }
                    currentPosition += 1;
                    invalidate();
                    if (mOnChangePositionListener != null) {
                        mOnChangePositionListener.onChangePosition(currentPosition, false);
                    }
                }
                return true;
        }
        return true;
    }

    public void setOnChangePositionListener(OnChangePositionListener listener) {
        this.mOnChangePositionListener = listener;
    }

    /**
     * Called once after each one-step move, never for taps at a limit or outside both icons.
     */
    public interface OnChangePositionListener {
        void onChangePosition(int position, boolean isLeft);
    }
}
