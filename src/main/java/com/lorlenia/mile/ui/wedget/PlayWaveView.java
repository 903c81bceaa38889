/*
 * Draws an audio waveform as one vertical bar per second, with a shorter mirrored reflection under
 * the midline, and scrolls it so the current second sits at the horizontal centre. setOriginalData
 * thins the samples into filterData and fixes allTime; onMeasure turns the width into a bar count;
 * onDraw picks the visible slice around currentTime and tints the bars left of centre as played.
 * currentTime and the sub-second pixel offset are shared by the player path (setCurrentTime) and
 * the drag path (the gesture listener). interceptSetCurrent makes the player path ignore updates
 * while a drag that began during playback is in progress.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lzx.starrysky.manager.MusicManager;

import java.util.ArrayList;
import java.util.List;

public class PlayWaveView extends View {

    private int mWidth;
    private int mHeight;

    private Paint unPlayColorPaint;
    private Paint xferModePaint;

    private double[] originalData;
    private double[] filterData;

    private List<Integer> data = new ArrayList<>();
    private int maxSize = 120;
    // 已播放颜色
    private int playColor = Color.parseColor("#A3F310");
    // 未播放颜色
    private int unPlayColor = Color.parseColor("#FFFFFF");
    // 已播放颜色 深色
    private int playColorDark = Color.parseColor("#DDF1BA");
    // 未播放颜色 深色
    private int unPlayColorDark = Color.parseColor("#EDEDEE");


    // 画笔宽度
    private float paintWidth = 6;
    // 画笔间距
    private float paintMargin = 1;


    // 屏幕中可绘制的数量
    private int screenCanDrawCount = 0;
    // 阴影间距
    private int shadowMargin = 10;
    // 投影长度的模数
    private float shadowLengthModulus = 0.7f;

    // 线的顶部圆形半径
    private int lineTopCircleRadius = 3;

    // 画笔的宽度和间隔
    private float paintWidthAndMargin = paintWidth + paintMargin;
    /**
     * Centre of the view in pixels, set in onMeasure; onDraw uses midPointHeight as the bar
     * baseline and midPointWidth as the position of the current second.
     */
    private int midPointHeight;
    private int midPointWidth;
    /**
     * Half of the even bar count, i.e. how many seconds fit on each side of the centre.
     */
    private int halfWidthCanDrawCount;

    public static float frameInTime = 0.1f;

    /**
     * Index of the last bar. It is 0 before any data and -1 after empty data, and both make onDraw
     * return at once.
     */
    private int allTime;

    // 移动偏移量，数据会按秒移动，那么需要自定义偏移量细腻的移动
    private int offset = 0;
    // 每个offset单位对应的毫秒数
    private float offsetMillisecond = 166.66667f;
    /**
     * offset runs from 0 to MAX_OFFSET pixels. Six steps of offsetMillisecond cover one second, so
     * the bars slide by up to 6 of their 7-pixel pitch before the next whole second takes over.
     */
    private final int MAX_OFFSET = 6;
    // 屏幕宽度
    private int screenWidth;

    private int currentTime = 0;
    private long currentTimeL = 0;

    private String allTimeStr = "";

    /**
     * With SRC_IN, each tint rectangle drawn in onDraw shows only where bars already have pixels,
     * so it recolours the bars without filling the gaps between them.
     */
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    // 拦截用户设置播放时间,防止冲突
    private boolean interceptSetCurrent;

    public PlayWaveView(Context context) {
        this(context, null);
    }

    public PlayWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 使用软件绘制以支持 Xfermode
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaint();
        init();
    }

    private void initPaint() {
        unPlayColorPaint = new Paint();
        unPlayColorPaint.setStrokeWidth(paintWidth);
        unPlayColorPaint.setColor(unPlayColor);
        unPlayColorPaint.setAntiAlias(true);

        xferModePaint = new Paint();
        xferModePaint.setStrokeWidth(paintWidth);
        xferModePaint.setAntiAlias(true);
        xferModePaint.setXfermode(xfermode);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        midPointHeight = mHeight / 2;
        midPointWidth = mWidth / 2;
        // Bars per screen at a 7-pixel pitch, rounded up to even so the centre has equal halves:
        // 1080 px gives 154 (half 77), and 1085 px gives 155, bumped to 156 (half 78).
        screenCanDrawCount = (int) (mWidth / paintWidthAndMargin);
        if (screenCanDrawCount % 2 == 1) {
            screenCanDrawCount++;
        }
        halfWidthCanDrawCount = screenCanDrawCount / 2;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (allTime <= 0) {
            return;
        }
        int start = 0;
        int end = 0;

        // a is the number of seconds already played and b the number left; b stays 0 once
        // currentTime passes allTime.
        int a = currentTime;
        if (currentTime != 0) {
            a = currentTime;
        }
        int b = 0;
        if (currentTime <= allTime) {
            b = allTime - currentTime;
        }
        end = filterData.length - 1;
        // The window normally spans currentTime ± halfWidthCanDrawCount; near the start it begins
        // at 0, and near the end it stops at the last bar.
        if (a > 0 && a >= halfWidthCanDrawCount) {
            start = a - halfWidthCanDrawCount;
        }
        if (b > 0 && b > halfWidthCanDrawCount) {
            end = a + halfWidthCanDrawCount;
        }

        // A full window needs no anchoring. With half 77 and currentTime 100, bars 23..177 are
        // drawn from x = 0, and bar 100 lands at index 77, x = 539, next to the centre.
        if ((end - start + 1) >= screenCanDrawCount) {
            int index = 0;
            for (int i = start; i <= end; i++) {
                // Sample values are scaled by 100 px, so 0.5 gives a 50 px bar above the midline
                // with a dot capping each end.
                double realValue = filterData[i] * 100;
                float left = index * paintWidthAndMargin - offset;
                float right = left;
                float top = (float) (midPointHeight - realValue);
                float bottom = midPointHeight;
                canvas.drawCircle(left, top, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawCircle(left, bottom, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawLine(left, top, right, bottom, unPlayColorPaint);


                // The reflection starts shadowMargin below the midline and is 0.7 times as long: a
                // 50 px bar gets a reflection from mid+10 to mid+45.
                top = bottom + shadowMargin;
                bottom = (float) (top + realValue * shadowLengthModulus);
                canvas.drawCircle(left, top, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawCircle(left, bottom, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawLine(left, top, right, bottom, unPlayColorPaint);
                index++;
            }
        } else {
            // At the start the strip is shifted right so bar a still sits at the centre: width
            // 1080 and a = 10 give oX = 540 - 70 + 3 = 473, which puts bar 10 at 543. When start >
            // 0 (near the end), oX stays 0 and bars are drawn from the left edge.
            int oX = 0;
            if (start == 0) {
                if (a == 0) {
                    oX = midPointWidth + (int) (paintWidth / 2f);
                } else {
                    int xIndex = (int) (a * paintWidthAndMargin);
                    int x = midPointWidth - xIndex;
                    oX = x + (int) (paintWidth / 2f);
                }
            }
            int index = 0;
            for (int i = start; i <= end; i++) {
                double realValue = filterData[i] * 100;
                float left = index * paintWidthAndMargin + oX - offset;
                float right = left;
                float top = (float) (midPointHeight - realValue);
                float bottom = midPointHeight;
                canvas.drawCircle(left, top, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawCircle(left, bottom, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawLine(left, top, right, bottom, unPlayColorPaint);


                top = bottom + shadowMargin;
                bottom = (float) (top + realValue * shadowLengthModulus);
                canvas.drawCircle(left, top, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawCircle(left, bottom, lineTopCircleRadius, unPlayColorPaint);
                canvas.drawLine(left, top, right, bottom, unPlayColorPaint);
                index++;
            }
        }

        // The tint boundary is half a margin left of centre. The upper rectangle reaches one dot
        // radius below the midline and the lower ones start one radius above the reflection, so
        // the end dots are covered too. The unplayed upper half keeps the bars' own colour and so
        // gets no rectangle.
        float playLineStartX = midPointWidth - (paintMargin / 2f);
        // 绘制已播放进度
        xferModePaint.setColor(playColor);
        canvas.drawRect(0, 0, playLineStartX, midPointHeight + lineTopCircleRadius, xferModePaint);
        xferModePaint.setColor(playColorDark);
        float playShadowTop = midPointHeight + shadowMargin - lineTopCircleRadius;
        canvas.drawRect(0, playShadowTop, playLineStartX, mHeight, xferModePaint);


        // 绘制未播放进度
        xferModePaint.setColor(unPlayColorDark);
        canvas.drawRect(playLineStartX, playShadowTop, mWidth, mHeight, xferModePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data every touch is consumed and ignored. Returning true in all cases keeps this
        // view receiving the rest of the gesture.
        if (originalData == null || originalData.length == 0 || filterData.length == 0) {
            return true;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        // When the drag ends or is cancelled, report the chosen second and release the intercept so
        // the player can drive setCurrentTime again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Zeroing offset snaps the strip to the whole second being reported. playTimeChange is
            // sent before the intercept is lifted, so player updates resume only after the chosen
            // second has been sent.
            offset = 0;
            if (mCallback != null) {
                mCallback.playTimeChange(currentTime);
            }
            invalidate();
            interceptSetCurrent = false;
            if (mCallback != null) {
                mCallback.interceptSetCurrent(false);
            }
        }
        return true;
    }

    /**
     * Built in a field initializer, which runs after the View constructor, so getContext() is
     * already set.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 保留原始方向，用于判断滑动方向
            float rawDistanceX = distanceX;
            // distanceX is the previous x minus the current x. A positive value means the finger
            // moved left (forward in time) and a negative one means it moved right (back in time);
            // only the magnitude is used below.
            if (distanceX < 0) {
                distanceX *= -1;
            }
            if (distanceY < 0) {
                distanceY *= -1;
            }
            // Only mostly horizontal scrolls move the time; vertical ones just redraw.
            if (distanceY < distanceX) {
                // 拦截SetCurrentTime,但是在暂停状态的时候不拦截
                if (!interceptSetCurrent && MusicManager.getInstance().isPlaying()) {
                    interceptSetCurrent = true;
                    if (mCallback != null) {
                        mCallback.interceptSetCurrent(true);
                    }
                }
                // Whole seconds come from distance / paintWidth and the pixel remainder from
                // distance % 7, so a 20 px scroll moves 3 seconds and 6 offset pixels.
                int newOffset = (int) (distanceX % paintWidthAndMargin);
                if (rawDistanceX < 0) {
                    if (currentTime > 0) {
                        currentTime -= (int) (distanceX / paintWidth);
                        if (currentTime < 0) {
                            currentTime = 0;
                        }
                        // 往回时间大于0时才有offset效果
                        if (currentTime > 0) {
                            if (offset >= 0) {
                                offset -= newOffset;
                                // Going below zero borrows a second: offset wraps to MAX_OFFSET
                                // and currentTime drops by one.
                                if (offset < 0) {
                                    offset = MAX_OFFSET;
                                    currentTime--;
                                }
                            }
                        } else {
                            // 时间等于0则顶部设置0offset
                            offset = 0;
                            currentTime = 0;
                        }
                    }
                } else {
                    if (currentTime < allTime) {
                        currentTime += (int) (distanceX / paintWidth);
                        if (currentTime > allTime) {
                            currentTime = allTime;
                        }
                        // 时间等于总时间则底部设置0offset
                        if (currentTime < allTime) {
                            offset += newOffset;
                            // Reaching MAX_OFFSET carries into the next second and resets offset
                            // to 0.
                            if (offset >= MAX_OFFSET) {
                                offset = 0;
                                currentTime++;
                            }
                        } else {
                            currentTime = allTime;
                            offset = 0;
                        }
                    }
                }
                // Both callbacks get the same second after every horizontal scroll step, including
                // steps that hit a limit and change nothing.
                if (mCallback != null) {
                    mCallback.currentTime(currentTime);
                }
                if (mCallback != null) {
                    mCallback.playTimeSeek(currentTime);
                }
            }
            invalidate();
            return true;
        }
    });


    /**
     * null leaves the current data untouched. Empty data clears both arrays and sets allTime to -1
     * so nothing is drawn.
     */
    public void setOriginalData(double[] data) {
        if (data == null) {
            return;
        }
        if (data.length == 0) {
            originalData = new double[0];
            filterData = new double[0];
            allTime = -1;
            invalidate();
            return;
        }
        originalData = data;
        // Keeps every odd-indexed sample, halving the data. For example, 10 samples give a
        // filterData of length 5 holding samples 1, 3, 5 and 7, with slot 4 left at 0.0, and
        // allTime becomes 4.
        filterData = new double[originalData.length / 2];
        for (int i = 1; i < filterData.length; i++) {
            filterData[i - 1] = originalData[i * 2 - 1];
        }
        allTime = filterData.length - 1;
        invalidate();
    }

    /**
     * Takes a position in milliseconds: 12400 ms gives second 12 and offset 400 / 166.67 = 2.
     * Positions outside 0..allTime change no state but still trigger a redraw, and calls are
     * dropped while a drag holds the intercept.
     */
    public void setCurrentTime(long playTime) {
        if (interceptSetCurrent) {
            return;
        }
        int time = (int) (playTime / 1000);

        if (time >= 0 && time <= allTime) {
            int newOffset = (int) ((playTime % 1000) / offsetMillisecond);
            // If the second and the step are unchanged, return without redrawing.
            if (offset == newOffset && currentTime == time) {
                return;
            }
            offset = newOffset;
            currentTimeL = playTime;
            currentTime = time;

        }
        invalidate();
    }

    /**
     * Formats seconds as mm:ss without wrapping minutes into hours, so 3725 gives 62:05; zero or
     * negative input gives 00:00.
     */
    public String timeInt2TimeStr(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int minute = second / 60;
        second = second % 60;
        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = String.valueOf(second);
        }
        return minuteStr + ":" + secondStr;
    }


    private PlayWaveProgressCallback mCallback;

    /**
     * playTimeChange receives the second chosen when a drag ends, and currentTime and playTimeSeek
     * receive the second after each horizontal scroll step. interceptSetCurrent gets true when a
     * drag during playback starts blocking setCurrentTime, and false when the touch ends.
     */
    public interface PlayWaveProgressCallback {
        void playTimeProgress(int playTime);

        void playTimeChange(long playTime);

        void currentTime(int currentTime);

        void playTimeSeek(int second);

        void interceptSetCurrent(boolean intercept);
    }

    public void setProgressChangeCallback(PlayWaveProgressCallback callback) {
        this.mCallback = callback;
    }

    private void init() {

    }
}
