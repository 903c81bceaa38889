/*
 * Draws the view's text twice: first as an outline, then filled with a shader. It replaces
 * TextView's own text drawing, since onDraw never calls super. Callers configure the two paints
 * through setStyle and may add a shadow to the outline paint. onDraw then centres the string on
 * the baseline. setStyle should run before the first draw; until then both paints keep their
 * defaults.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class SGTextView extends TextView {

    public SGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SGTextView(Context context) {
        this(context, null);
    }

    /**
     * 画笔
     */
    private Paint strokePaint = new Paint();
    private Paint gradientPaint = new Paint();

    public void setStyle(String color, String s_color, String e_color, float strokeWidth, int h) {
        // Parses the three colour strings and converts the stroke width and gradient height from
        // dp to px. It builds a vertical gradient from y = 0 to h dp, clamped past that height.
        setStyle(Color.parseColor(color), dip2px(getContext(), strokeWidth), new LinearGradient(0, 0, 0, dip2px(getContext(), h), new
                int[]{Color.parseColor(s_color), Color.parseColor(e_color)}, null, Shader.TileMode.CLAMP));
    }

    /**
     * 设置风格
     *
     * @param strokeColor 描边颜色
     * @param strokeWidth 描边宽度
     * @param shader      文字渐变色
     */
    public void setStyle(int strokeColor, float strokeWidth, Shader shader) {
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);

        gradientPaint.setAntiAlias(true);
        gradientPaint.setDither(true);
        gradientPaint.setFilterBitmap(true);
        gradientPaint.setShader(shader);
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The text size is copied once here, so a later text size change on the view reaches the
        // paints only when setStyle runs again.
        float textSize = getTextSize();
        strokePaint.setTextSize(textSize);
        gradientPaint.setTextSize(textSize);
    }

    public void setShadowLayer(float radius, float dx, float dy, String shadowColor) {
        // Only the outline paint gets the shadow, so the gradient fill drawn on top carries none.
        strokePaint.setShadowLayer(radius, dx, dy, Color.parseColor(shadowColor));
    }

    /**
     * 绘制文字，先描边再渐变填充，x,y表示文字左下角底线的坐标
     *
     * @param canvas 画布
     * @param text   文字
     * @param width  控件宽度
     * @param x      x坐标
     * @param y      y坐标
     */
    private void drawText(Canvas canvas, String text, int width, float x, float y) {
        canvas.drawText(text, x, y, strokePaint);
        canvas.drawText(text, x, y, gradientPaint);
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest. For example, 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated
        // to 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        //优先获取宽度
        int w = getMeasuredWidth();
        // A zero width means no measure pass has set a width yet. The view measures itself
        // unconstrained and widens by two stroke widths, so the outline fits on both sides.
        if (w == 0) {
            measure(0, 0);
            w = (int) (getMeasuredWidth() + strokePaint.getStrokeWidth() * 2);
            setWidth(w);
        }
        float y = getBaseline();
        // Centres on the outline paint's text width. For example, w = 200 and a text width of 80
        // gives x = 60.
        float x = (w - strokePaint.measureText(text)) / 2;

        drawText(canvas, text, w, x, y);
    }

}
