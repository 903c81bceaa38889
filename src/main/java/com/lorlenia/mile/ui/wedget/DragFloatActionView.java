/*
 * Inflates a layout into a frame that the user can drag within its parent and that slides to the
 * nearer side edge when released. onTouchEvent records the parent size on ACTION_DOWN, moves the
 * view by each raw-pointer delta while clamping it inside that size, and on ACTION_UP calls
 * moveHide to animate x to 0 or to the right edge. Taps reach the base click handling only when no
 * drag happened and the view already rests at one side, as isNotDrag decides. onDetachedFromWindow
 * cancels both kinds of slide animation.
 */
package com.lorlenia.mile.ui.wedget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.R;

public class DragFloatActionView extends FrameLayout {

    /**
     * Parent size captured on each ACTION_DOWN; MOVE does nothing while either value is still zero
     * or less.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * Raw screen coordinates of the previous event, so each MOVE applies only the delta since the
     * last one.
     */
    private int lastX;
    private int lastY;
    private ViewGroup parent;
    private boolean isDrag;
    /**
     * Kept so the left-side slide started by moveHide can be cancelled on detach.
     */
    private ObjectAnimator mOa;

    public DragFloatActionView(Context context) {
        this(context, null);
    }

    public DragFloatActionView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = View.inflate(context, R.layout.view_drag_float_action, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//处理该ViewGroup的触摸事件
        boolean isConsume = true;//只要onTouch监听事件就视为消费事件,即说onTouch事件的处理不交给父容器处理

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://按下
                setAlpha(1.0f);
                setPressed(true);
                isDrag = false;
                getParent().requestDisallowInterceptTouchEvent(true);//限制父容器不能拦截子容器事件
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    parent = ((ViewGroup) getParent());
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The fields are ints, so this skips moves until a DOWN has recorded a positive
                // parent width and height.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isDrag = false;
                    break;
                }

                setAlpha(1.0f);
                int dx = x - lastX;
                int dy = y - lastY;
                //计算偏移量，刷新视图
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // A move that rounds to no pixel change leaves isDrag as it was, so it neither
                // starts a drag nor ends one.
                if (distance == 0) {
                    break;
                }
                isDrag = true;

                //限制移动范围[屏幕内]
                float desX = getX() + dx;
                float desY = getY() + dy;
                // Keeps the view fully inside the parent; e.g. with parentWidth 1080 and a 120 px
                // wide view, desX is clamped to the range 0 to 960.
                if (desX < 0) desX = 0;
                else if (desX > parentWidth-getWidth()) {
                    desX = parentWidth-getWidth();
                }

                if (desY < 0) desY = 0;
                else if (desY +getHeight() > parentHeight)
                    desY = parentHeight - getHeight();

                setX(desX);
                setY(desY);

                //再次记录新的坐标点
                lastX = x;
                lastY = y;
                Log.i("aa","isDrag="+isDrag+"getX="+getX()+";getY="+getY()+";parentWidth="+parentWidth);
                break;
            case MotionEvent.ACTION_UP://松手
                // Slides to an edge whenever the view was dragged or rests away from both edges;
                // an undragged view already at an edge is left to the click path below.
                if (!isNotDrag()) { //拖动了，不消费，恢复相关状态
                    setPressed(false);
                    moveHide(x);
                }
                break;
        }
        // super.onTouchEvent runs only when isNotDrag() is true, so clicks and pressed state go to
        // the base class only then; the event is reported unconsumed just when that call also
        // declines it, and consumed otherwise.
        return isNotDrag() && !super.onTouchEvent(event) ? false: isConsume;
    }

    private boolean isNotDrag() {
        // True when no drag happened in this gesture and x equals either 0 or the rightmost
        // position, parentWidth minus the view width.
        return isDrag == false && (getX() == 0 || getX() == parentWidth-getWidth());//如果没有移动且击中边上的位置，触发点击事件
    }

    /**
     * 靠边隐藏，按松手位置移到左边或右边
     *
     * @param x 松手时的屏幕横坐标
     */
    private void moveHide(int x) {
        // Picks the side from the release point against half the parent width; e.g. parentWidth
        // 1080, width 120 and getX 500 give xBy(460), ending at x 960.
        if (x >= parentWidth / 2) {

            animate().setInterpolator(new DecelerateInterpolator()).setDuration(300)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {

            mOa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
            mOa.setInterpolator(new DecelerateInterpolator());
            mOa.setDuration(300);
            mOa.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both slide animators so neither keeps writing x after the view leaves the window.
        animate().cancel();
        if (mOa != null){
            mOa.cancel();
        }
        LogUtils.i(getClass().getSimpleName() + "  >>>   onDetachedFromWindow  ");
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Dims the view to 30% opacity; ACTION_DOWN and MOVE set it back to full.
            setAlpha(0.3f);
        }
    };

    private void myRunable() {
        handler.removeCallbacks(runnable);//清除之前的Runnable，每次重新 触摸和弹起不要冲突
        handler.postDelayed(runnable, 2000);//延迟2s执行此方法
    }

}
