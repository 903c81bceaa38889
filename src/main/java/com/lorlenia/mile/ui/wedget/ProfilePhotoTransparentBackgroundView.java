/*
 * Fills a translucent cap across the top of the oval inscribed in the view. The cap is a segment
 * cut off by a horizontal chord whose depth comes from the exceedHeight attribute.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlenia.mile.R;

public class ProfilePhotoTransparentBackgroundView extends View {

    private float width,height;
    // 超出Layout高度
    private float exceedHeight;
    // 半径
    private float radius;
    // 绘制Arc高度
    private float coverHeight;

    public ProfilePhotoTransparentBackgroundView(Context context) {
        this(context, null);
    }

    public ProfilePhotoTransparentBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TransparentBackgroundView);
        exceedHeight = a.getDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        radius = width / 2;
        // Distance from the centre up to the chord. When the view is square, the segment above the
        // chord is radius - coverHeight = exceedHeight deep.
        coverHeight = radius - exceedHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#66101114"));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, width, height);

        // Half-angle of the chord ends from the horizontal; the arc is symmetric about 270°, the
        // top. Width 200 and exceedHeight 40 give radius 100, coverHeight 60, angle ≈ 36.87°,
        // start ≈ 216.87° and sweep ≈ 106.26°. With useCenter false and the default fill style,
        // the chord closes the arc into a filled segment.
        float angle = (float) Math.toDegrees(Math.asin(coverHeight / radius));
        float startAngle = 180 + angle;
        float sweepAngle = 180 - angle * 2;

        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }
}
