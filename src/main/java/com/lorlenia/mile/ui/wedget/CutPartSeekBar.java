/*
 * Draws a horizontal playback track with a draggable progress dot and, outside DEFAULT status, two
 * draggable cut lines that bound a selected section. Positions are integers from 0 to maxProgress.
 * Each marker turns its position into a pixel x by multiplying by mAvg, the pixels per unit that
 * initSpec computes from the measured width, and onDraw adds the side padding. A press goes to
 * onTouchEvent, which picks the marker under it; processTouch then moves that marker, keeps cut
 * start and end apart and the dot inside them, and reports changes to the listener. Labels show
 * times, treating positions as milliseconds.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.TimeUtil;

public class CutPartSeekBar extends View {

    /**
     * DEFAULT shows only the dot and fills the track from its left end to the dot; CUT hides the
     * dot and shows the cut lines; PLAYING shows both, with the fill running between the cut
     * lines.
     */
    public static final int DEFAULT = 0;
    public static final int CUT = 1;
    public static final int PLAYING = 2;


    private int status = DEFAULT;
    private int defProgressColor = ColorUtil.getColor(R.color.gray);
    private int progressColor = ColorUtil.getColor(R.color.base_green);
    private int textColor = Color.WHITE;
    private int textSize = SizeUtils.sp2px(8);
    private int bgColor = Color.TRANSPARENT;
    private Paint defProgressPaint;
    private Paint progressPaint;

    private int progressLineHeight = SizeUtils.dp2px(3); // 这是进度条的高定，剪切线也默认也是
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    /**
     * The upper end of the position range; processTouch ignores positions above it, and initSpec
     * divides the track width by it.
     */
    private int maxProgress = 100;
    private int paddingTopHeight = SizeUtils.dp2px(10); //所有东西离上边的距离

    private int paddingLRHeight = SizeUtils.dp2px(10); //所有东西离左右两边距离
    /**
     * For a 1000 px wide view with 30 px side padding and maxProgress 100, this is (1000 - 60) /
     * 100 = 9.4 px per unit; it stays 0 until the first measure.
     */
    private float mAvg; // 每个单位之间的距离
    /**
     * 资源
     */
    private DragViewInfo mProgressPointView;
    /**
     * The vertical centre of the track, shifted down from the midpoint by half of
     * paddingTopHeight; markers use it as their y.
     */
    private float mLineCenter;
    private DragViewInfo mCutStartView;
    private DragViewInfo mCutEndView;
    private CutPartSeekBarActionListener mCutPartSeekBarActionListener;
    private TextViewInfo mStartTextView;
    private TextViewInfo mEndTextView;
    private int linePadding = SizeUtils.dp2px(10); //点击时的误差
    /**
     * The minimum distance in position units kept between cut start and end: with the start at
     * 10000, the end can only be dragged above 15000.
     */
    private int startAndEndOffset = 5000; // 开始截断和结束截断的允许误差
    private int linePaddingTopHeight = SizeUtils.dp2px(4);

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Repaints so the new status takes effect at once.
     */
    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    public void setCutPartSeekBarActionListener(CutPartSeekBarActionListener mCutPartSeekBarActionListener) {
        this.mCutPartSeekBarActionListener = mCutPartSeekBarActionListener;
    }

    /**
     * Moves the dot without notifying the listener.
     */
    public void setProgress(int progress){
      mProgressPointView.setPosition(progress);
      LogUtils.i(">>>>" + progress);
       invalidate();
    }

    /**
     * Recomputes mAvg for the new range; markers keep their current x until their position is set
     * again or the view is re-measured.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        initSpec();
        invalidate();
    }

    public int getStartTime() {
        return mCutStartView.getPosition();
    }

    public int getEndTime() {
        return mCutEndView.getPosition();
    }


    /**
     * 初始化画笔
     */
    private void init() {
        // The constructor reaches this branch before measuring, while mAvg and mLineCenter are
        // still 0, so every marker starts at the origin.
        if (mProgressPointView == null) {
            // 初始化资源
            mProgressPointView = new DragViewInfo(ColorUtil.getColor(R.color.base_green), 0, SizeUtils.dp2px(10));
            // The first argument of each DragViewInfo is its colour; cut lines get a 3 dp width
            // and the dot 10 dp, which is used as its diameter.
            int width = ColorUtil.getColor(R.color.base_green);
            int width1 = SizeUtils.dp2px(3);
            mCutStartView = new DragViewInfo(width, 0, width1);
            mCutEndView = new DragViewInfo(width, 0, width1);

            mStartTextView = new TextViewInfo(textSize, textColor, bgColor);
            mEndTextView = new TextViewInfo(textSize, textColor, bgColor);

            // 初始化画笔
            defProgressPaint = createPaint(defProgressColor);
            defProgressPaint.setStrokeWidth(progressLineHeight);
            defProgressPaint.setStrokeCap(Paint.Cap.ROUND);

            progressPaint = createPaint(progressColor);
            progressPaint.setStrokeWidth(progressLineHeight);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);

        } else {
            // On later calls from onMeasure, setting each position again recomputes x with the
            // current mAvg, and y moves to the new track centre.
            mProgressPointView.y = mLineCenter;
            mCutStartView.y = mLineCenter;
            mCutEndView.y = mLineCenter;
            mProgressPointView.setPosition(mProgressPointView.getPosition());
            mCutStartView.setPosition(mCutStartView.getPosition());
            mCutEndView.setPosition(mCutEndView.getPosition());
        }
    }

    public void setEndTime(int endTime){
       mCutEndView.setPosition(endTime);
        invalidate();
    }

    public CutPartSeekBar(Context context) {
        super(context);
        init();
    }

    public CutPartSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CutPartSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();

        // initSpec must run before init so that the recomputed marker x values use the new mAvg.
        initSpec();
        init();
    }

    private void initSpec() {
        mLineCenter = (mMeasuredHeight + paddingTopHeight) / 2.0f;
        mAvg = (float) (mMeasuredWidth - (paddingLRHeight * 2)) / maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画进度条
        canvas.drawLine(paddingLRHeight, mLineCenter,
                mMeasuredWidth - paddingLRHeight, mLineCenter, defProgressPaint);
        // 画播放进度
        float startX = status == DEFAULT ? paddingLRHeight : mCutStartView.getX() + paddingLRHeight;
        // The fill ends at the dot in DEFAULT and at the cut end line otherwise, so in CUT and
        // PLAYING it starts at the cut start.
        float endX = (status == DEFAULT ? mProgressPointView : mCutEndView).getX()
                + paddingLRHeight;
        canvas.drawLine(startX,
                mProgressPointView.getY(), endX,
                mProgressPointView.getY(), progressPaint);


        // 画进度按钮
        if (status != CUT) {
            // The dot's width serves as its diameter, hence the radius of width / 2.
            canvas.drawCircle(mProgressPointView.getX() + paddingLRHeight,
                    mProgressPointView.getY(), mProgressPointView.getWidth() / 2f, mProgressPointView.getPaint());
        }

        if (status != DEFAULT) {
            //画左剪切线
            canvas.drawLine(mCutStartView.getX() + paddingLRHeight, paddingTopHeight + linePaddingTopHeight,
                    mCutStartView.getX() + paddingLRHeight, mMeasuredHeight - linePaddingTopHeight,
                    mCutStartView.getPaint());
            //画右剪切线
            canvas.drawLine(mCutEndView.getX() + paddingLRHeight, paddingTopHeight + linePaddingTopHeight,
                    mCutEndView.getX() + paddingLRHeight, mMeasuredHeight - linePaddingTopHeight,
                    mCutEndView.getPaint());
        }

        // Labels draw themselves only while shown, which is while a cut line is pressed.
        mStartTextView.draw(canvas);
        mEndTextView.draw(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                processTouch(x);
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // Only in DEFAULT and PLAYING can the dot be grabbed; its hit zone runs from half
                // its width left of its x to twice its width right of it.
                boolean isSelectProgress = false;
                if (status == DEFAULT || status == PLAYING) {
                    isSelectProgress = (x >= mProgressPointView.getX() - mProgressPointView.getWidth() / 2
                            &&
                            x <= mProgressPointView.getX() + mProgressPointView.getWidth() * 2
                    );
                    mProgressPointView.setSelect(isSelectProgress);
                }
                // 如果按下的的是播放点就不再判断其他的控件
                if (isSelectProgress || status == DEFAULT) {
                    return true;
                }


                // Cut line hit zones widen by linePadding on the left and twice that on the right,
                // so a press need not land exactly on a thin line.
                boolean isSelectStartCut = (x >= mCutStartView.getX() - mCutStartView.getWidth() - linePadding
                        &&
                        x <= mCutStartView.getX() + mCutStartView.getWidth() +
                                linePadding * 2
                );
                boolean isSelectEndCut =
                        (x >= mCutEndView.getX() - mCutEndView.getWidth() - linePadding &&
                                x <= mCutEndView.getX() + mCutEndView.getWidth() + linePadding * 2);
                mStartTextView.setShow(isSelectStartCut);
                mEndTextView.setShow(isSelectEndCut);


                // When the press falls in both zones, only the start line is selected, though both
                // labels are shown.
                if (!isSelectProgress) {
                    if (isSelectStartCut) {
                        mCutStartView.setSelect(isSelectStartCut);
                    } else {
                        mCutEndView.setSelect(isSelectEndCut);
                    }
                }


                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // The release point is applied as a final move before every selection and label is
                // cleared.
                processTouch(x);

                // 取消状态显示
                mEndTextView.setShow(false);
                mStartTextView.setShow(false);
                mProgressPointView.setSelect(false);
                mCutStartView.setSelect(false);
                mCutEndView.setSelect(false);
                invalidate();

                break;
        }
        // Always consuming the event keeps this view receiving the rest of the gesture.
        return true;
    }

    private void processTouch(float x) {
        // Truncates the pixel offset to whole units: at 9.4 px per unit, x = 470 gives position
        // 50. Positions below 0 or above maxProgress are dropped, not clamped.
        int position = (int) (x / mAvg);
        if (position < 0 || position > maxProgress) {
            return;
        }

        Log.i("ttt", "position >> " + position);

        if (mProgressPointView.isSelect()) {
            // An unchanged position returns early, which also skips the cut line checks below for
            // this event.
            if (mProgressPointView.getPosition() == position) {
                return;
            }

            // 拖动时, 不能超过当前可以播放的位置,
            if (getStatus() != DEFAULT) {
                // Outside DEFAULT the dot cannot leave the cut section; a drag beyond it leaves
                // the dot where it was.
                if (position > mCutEndView.getPosition() || position < mCutStartView.getPosition()) {
                    return;
                }
            }
            mProgressPointView.setPosition(position);
            if (mCutPartSeekBarActionListener != null) {
                mCutPartSeekBarActionListener.onProgressChange(position);
            }

        }
        if (mCutStartView.isSelect()) {

            if (mCutStartView.getPosition() == position) {
                return;
            }

            // The start must stay more than startAndEndOffset below the end, so a drag that would
            // close the gap is ignored.
            if (position >= mCutEndView.getPosition() - startAndEndOffset) {
                return;
            }

            mStartTextView.setPosition(position);
            mCutStartView.setPosition(position);
            // Dragging the start past the dot pushes the dot to the new start; the listener hears
            // only onCutStartChange for this move.
            if (mProgressPointView.getPosition() <= position) {
                mProgressPointView.setPosition(position);
            }
            if (mCutPartSeekBarActionListener != null) {
                mCutPartSeekBarActionListener.onCutStartChange(position);
            }
        }
        if (mCutEndView.isSelect()) {
            if (mCutEndView.getPosition() == position) {
                return;
            }
            if (position <= mCutStartView.getPosition() + startAndEndOffset) {
                return;
            }
            mEndTextView.setPosition(position);
            mCutEndView.setPosition(position);

            // Pulling the end below the dot sends the dot back to the cut start, and the listener
            // is told of that progress change.
            if (position < mProgressPointView.getPosition()) {
                mProgressPointView.setPosition(mCutStartView.getPosition());
                if (mCutPartSeekBarActionListener != null) {
                    mCutPartSeekBarActionListener.onProgressChange(mCutStartView.getPosition());
                }
            }

            if (mCutPartSeekBarActionListener != null) {
                mCutPartSeekBarActionListener.onCutEndChange(position);
            }
        }
    }

    public Paint createPaint(int color) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(color);
        return mPaint;
    }

    /**
     * A draggable marker: position in units and x in pixels from the track's left end, kept in
     * step by setPosition.
     */
    class DragViewInfo {

        private int color;
        private int position;
        private float x;
        private float y;
        private Paint mPaint;
        private int width;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setPosition(int position) {
            this.position = position;
            // x uses the mAvg current at the time of the call.
            this.x = position * mAvg;
        }

        public Paint getPaint() {
            return mPaint;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getColor() {
            return color;
        }

        public int getPosition() {
            return position;
        }

        public int getWidth() {
            return width;
        }

        public DragViewInfo(int color, int position, int width) {
            this.color = color;
            this.position = position;
            this.width = width;
            this.x = mAvg * position;
            this.y = mLineCenter;
            initPaint(color);
        }

        private void initPaint(int color) {
            mPaint = createPaint(color);
            // The stroke width equals the marker width, which sets the thickness of a cut line.
            mPaint.setStrokeWidth(width);
        }
    }


    /**
     * A time label drawn near the top while its cut line is pressed; its text and x come from
     * setPosition.
     */
    class TextViewInfo {
        private int textSize;
        private int textColor;
        private int bgColor;
        private String text;
        private float x;
        private float y;
        private Paint textBgPaint, textPaint;
        private int position;
        private boolean isShow;

        RectF rectF = new RectF(0, 0, 0, 0);

        public TextViewInfo(int textSize, int textColor, int bgColor) {
            this.textSize = textSize;
            this.textColor = textColor;
            this.bgColor = bgColor;
            // Labels sit near the top edge, above the cut lines, which start at paddingTopHeight +
            // linePaddingTopHeight.
            this.y = linePaddingTopHeight;
            initPaint();
        }

        public void draw(Canvas canvas) {
            // Nothing is drawn while the label is hidden or before setPosition has produced its
            // text.
            if (!isShow) {
                return;
            }

            if (StringUtils.isEmpty(text)) {
                return;
            }

            // The background box is textSize tall and as wide as the measured text, starting at
            // the label's x.
            rectF.left = x;
            rectF.bottom = y + textSize;
            rectF.top = y;
            rectF.right = x + textPaint.measureText(text);

            //画背景
            canvas.drawRoundRect(rectF, 6, 6, textBgPaint);

            //画文字
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

            // Places the baseline so the font's height is centred in the box: the box centre plus
            // half the font height, minus the descent below the baseline.
            float textY = (rectF.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(text, rectF.centerX(), textY, textPaint);
        }


        private void initPaint() {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(textSize);
            // Centre alignment makes drawText's x the middle of the text, which is why draw passes
            // the box's centerX.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(textColor);

            textBgPaint = new Paint();
            textBgPaint.setAntiAlias(true);
            textBgPaint.setStyle(Paint.Style.FILL);
            textBgPaint.setColor(bgColor);
            textBgPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        public void setPosition(int position) {
            this.position = position;
            this.x = position * mAvg;
            // Positions are treated as milliseconds: 65000 becomes 65 seconds before secToTime
            // formats it.
            this.text = TimeUtil.secToTime(position / 1000);
        }

        public void setTextPaint(Paint textPaint) {
            this.textPaint = textPaint;
        }

        public void setTextBgPaint(Paint textBgPaint) {
            this.textBgPaint = textBgPaint;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public void setText(String text) {
            this.text = text;
        }
    }


    /**
     * Receives positions from 0 to maxProgress while the user drags; calls come only from touch
     * handling, not from setProgress or setEndTime.
     */
    public interface CutPartSeekBarActionListener {
        void onProgressChange(int position);

        void onCutStartChange(int position);

        void onCutEndChange(int position);
    }
}
