/*
 * Draws an equalizer chart: a grid of ten vertical and thirteen horizontal lines, each band's gain
 * as text near the bottom, and a smooth curve through one point per band. setData stores the band
 * list and initData turns each gain into a point height; onMeasure derives the grid spacing from
 * the measured size and reruns initData, so data set before layout still gets correct heights.
 * onDraw places each point's x on its vertical line while drawing the grid, then joins the points
 * with cubic segments.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class EqCurveView extends View {
    private Paint mLinePaint, mCurvePaint, mTextPaint;

    /**
     * Vertical and horizontal grid line counts; the first and last lines sit on the view edges.
     */
    private int column = 10, row = 13;
    private int mMeasuredHeight;
    private int mMeasuredWidth;
    private float mAvgRow;
    private float mAvgColumn;
    private Path mPath;
    /**
     * One point per band; y comes from initData and x is filled in by onDraw from the grid line
     * positions.
     */
    private List<Point> mPoints = new ArrayList<>();
    private List<Eq> data = new ArrayList<>();
    /**
     * Reused control points for the cubic segments, created in onMeasure so onDraw allocates none.
     */
    private Point p3;
    private Point p4;
    private int textPaddingBottom = SizeUtils.dp2px(15);

    public EqCurveView(Context context) {
        super(context);
        init();
    }


    public EqCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EqCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void setData(List<Eq> data) {
        this.data = data;
        initData();
        invalidate();
    }

    private void initData() {
        mPoints.clear();
        for (int i = 0; i < data.size(); i++) {
            Eq eq = data.get(i);
            Point point = new Point();
            mPoints.add(point);
            // Zero gain sits on the vertical centre and each grid row spans two gain units; e.g. a
            // height of 1200 gives mAvgRow 100, so a gain of 6 lands at 600 minus 300, i.e. y 300.
            point.y = (int) (mMeasuredHeight / 2f - eq.gain / 2f * mAvgRow);

        }
    }

    private void init() {
        mTextPaint = new Paint();
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(1);

        mTextPaint.setColor(ColorUtil.getColor(R.color.gray));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(SizeUtils.sp2px(10));

        mCurvePaint = new Paint();
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePaint.setColor(ColorUtil.getColor(R.color.yellow));
        mCurvePaint.setAntiAlias(true);
        mCurvePaint.setStrokeWidth(10);
        mCurvePaint.setStrokeCap(Paint.Cap.ROUND);

        // Placeholder points at (0, 0) until setData or onMeasure rebuilds the list through
        // initData.
        for (int i = 0; i < column; i++) {
            mPoints.add(new Point(0, 0));
        }
        mPath = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredHeight = getMeasuredHeight();
        mMeasuredWidth = getMeasuredWidth();
        mAvgRow = mMeasuredHeight / (row - 1f);
        mAvgColumn = mMeasuredWidth / (column - 1f);
        initData();
        p3 = new Point();
        p4 = new Point();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        float x;
        float y;
        //首尾两条线各向内缩1px，避免贴边
        for (int i = 0; i < column; i++) {
            if (i == 0){
                x = i * mAvgColumn + 1;
            }else if (i == column - 1){
                x = i * mAvgColumn - 1;
            }else {
                x = i * mAvgColumn;
            }
            canvas.drawLine(x, 1, x, mMeasuredHeight-1, mLinePaint);
            if (!ListUtil.isEmpty(mPoints)){
                mPoints.get(i).x = (int) x;
            }
            if (!ListUtil.isEmpty(data)){
                String text = String.valueOf(data.get(i).gain);
                float v = x;
                if (i == column -1){
                    // The last label is moved left by its own width plus 3 px so it ends inside
                    // the right edge instead of starting there.
                    v = x - mTextPaint.measureText(text) - 3;
                }
                canvas.drawText(text, v, mMeasuredHeight - textPaddingBottom, mTextPaint);
            }
        }
        for (int i = 0; i < row; i++) {
            if (i == 0){
                y = i * mAvgRow + 1;
            }else if (i == row - 1){
                y = i * mAvgRow - 1;
            }else {
                y = i * mAvgRow;
            }
            canvas.drawLine(1, y, mMeasuredWidth-1, y, mLinePaint);
        }

        for (int i = 0; i < mPoints.size(); i++) {
            Point point = mPoints.get(i);
            if (i != mPoints.size() - 1) {
                Point point2 = mPoints.get(i + 1);
                // Both control points share the horizontal midpoint, one at each end's height, so
                // every segment leaves and enters its points horizontally and the curve stays
                // smooth across joins.
                int averageX = (point.x + point2.x) / 2;
                p3.y = point.y;
                p3.x = averageX;
                p4.y = point2.y;
                p4.x = averageX;
                if (i == 0){
                    //点的位置移到mPoint0
                    mPath.moveTo(point.x, point.y);
                }
                mPath.cubicTo(p3.x, p3.y, p4.x, p4.y, point2.x, point2.y);
            }
        }
        // With no points the path is empty and nothing is drawn.
        if (ListUtil.isEmpty(mPoints)){
            return;
        }
        canvas.drawPath(mPath, mCurvePaint);
    }

}
