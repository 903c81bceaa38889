/*
 * Shows a floating disc with a round cover image that can spin, be dragged anywhere on the screen
 * and be tapped. onTouchEvent tracks the press, moves the view once the pointer passes the touch
 * slop, and on release either reports a tap to the ClickListener or animates the view to the
 * nearer side of the screen. The side background matching that side becomes visible when the slide
 * ends, and both are hidden again while dragging. The rotation animator is built once in the
 * constructor and driven by the start, resume and pause methods.
 */
package com.lorlenia.mile.ui.wedget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.LoadImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class FloatCDViews extends FrameLayout {
    private View parent;
    private View view_left_bg;
    private View view_right_bg;
    private ObjectAnimator rotationAnim;
    private ImageView img_cd_bg;
    private CircleImageView img_cover;
    /**
     * Touch point inside the view at ACTION_DOWN, subtracted from raw positions so the view keeps
     * the same offset under the finger.
     */
    private float downx;
    private float downy;
    private boolean isClick;
    /**
     * Screen size in pixels, used as the drag bounds and the snap target.
     */
    private int maxWidth;
    private int maxHeight;
    private int viewWidth;
    private int viewHeight;
    private int startLacation = 20;
    private Context mContext;
    private int mScaledTouchSlop;
    /**
     * Raw screen position at ACTION_DOWN, compared with later raw positions against the touch
     * slop.
     */
    private int downRrwX;
    private int downRrwY;
    /**
     * ACTION_DOWN time, used to accept a tap only when released within 100 ms.
     */
    private long startTime = 0;
    /**
     * 单击事件回调接口
     */
    public ClickListener mListener;

    public interface ClickListener {
        void click();
    }

    /**
     * 左侧View 动画结束后显示
     */
    private Animator.AnimatorListener leftListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            view_left_bg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * 右侧View 动画结束后显示
     */
    private Animator.AnimatorListener rightListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            view_right_bg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public FloatCDViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCDViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        // init must run first because the animator targets the img_cover it looks up.
        initRotationAnim();
    }

    private void init() {
        mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        parent = View.inflate(mContext, R.layout.view_float_cd, this);
        view_left_bg = parent.findViewById(R.id.view_left_bg);
        view_right_bg = parent.findViewById(R.id.view_right_bg);
        img_cd_bg = parent.findViewById(R.id.img_cd_bg);
        img_cover = parent.findViewById(R.id.img_cover);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //获取屏幕宽高
        maxWidth = dm.widthPixels;
        maxHeight = dm.heightPixels;
        //获取宽高
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // The action is not masked, so events other than down, move and up, including cancel, fall
        // through to the base class.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                clearAnimation();
                //按下的时候记录触摸点在控件内的坐标
                downx = event.getX();
                downy = event.getY();
                downRrwX = (int) event.getRawX();
                downRrwY = (int) event.getRawY();
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                //计算横纵轴移动的距离，判断是否发生移动
                if (Math.abs(x - downRrwX) > mScaledTouchSlop || Math.abs(y - downRrwY) > mScaledTouchSlop) {
                    isClick = false;
                    view_left_bg.setVisibility(View.INVISIBLE);
                    view_right_bg.setVisibility(View.INVISIBLE);
                    //判断是否移动到四个边
                    float moveX = event.getRawX() - downx;
                    float moveY = event.getRawY() - downy;
                    if (moveX < 0) {
                        moveX = 0;
                    } else if (moveX + viewWidth > maxWidth) {
                        moveX = maxWidth - viewWidth;
                    }
                    if (moveY < 0) {
                        moveY = 0;
                    } else if (moveY + viewHeight > maxHeight) {
                        moveY = maxHeight - viewHeight;
                    }
                    this.setY(moveY);
                    this.setX(moveX);
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean isQuickTap = System.currentTimeMillis() - startTime < 100;
                // A tap also needs isClick; a press with no movement held for 100 ms or longer
                // does nothing on release.
                if (isClick && isQuickTap) {
                    //判断是单击还是移动
                    if (mListener != null) {
                        mListener.click();
                    }
                } else if (!isClick) {
                    //计算运动
                    if (getX() + viewWidth / 2 > maxWidth / 2) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(250).setListener(rightListener).xBy(maxWidth - viewWidth - getX()).start();
                    } else {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(250).setListener(leftListener).x(0).start();
                    }
                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 设置监听器
     *
     * @param listener listener
     */
    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    public void setCover(String url) {//设置歌曲封面图片
        LoadImageUtil.loadNetImage(getContext(), url, img_cover);

    }

    public void setDefaultBg(int res) {
        // The resource is set as the cover's background, so it shows behind whatever image is
        // loaded.
        img_cover.setBackgroundResource(res);
    }

    private void initRotationAnim() {
        // One turn every 10 seconds on the cover only, so the disc background stays still.
        rotationAnim = ObjectAnimator.ofFloat(img_cover, "rotation", 0f, 360f);
        rotationAnim.setDuration(10000);
        //-1表示一直转
        rotationAnim.setRepeatCount(-1);
    }

    public void startRotateAnimation() {
        // Pausing and then calling start restarts the spin from 0 degrees.
        if (rotationAnim.isRunning()) {
            rotationAnim.pause();
        }
        img_cover.clearAnimation();
        rotationAnim.start();
    }

    public void resumeRotateAnimation() {
        img_cover.clearAnimation();
        // Continues from the angle where pauseRotateAnimation stopped.
        rotationAnim.resume();
    }

    public void pauseRotateAnimation() {
        rotationAnim.pause();
    }

}
