/*
 * Draws five rounded bars of random heights as a bouncing level meter and, once started,
 * reshuffles the heights on a background thread about every 150 ms. onMeasure sizes the grid and
 * fills numberList with the heights 1 to 5, and onDraw turns each height into a bar. RunThread
 * shuffles that shared list and posts invalidate back to the UI thread. The pause and run flags
 * are the only link between the thread and the view, and the first onDraw clears pause, so
 * shuffling waits until the bars have been drawn once.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class BeatView extends View {
    private Paint mPaint;
    private int viewWidth;
    private int viewHeight;
    private int singleWidth;
    private int singleHeight;
    /**
     * Five bars across nine equal columns, laid out as bar, gap, bar and so on, ending with a bar.
     */
    private int showCount = 5;
    private int allCount = 9;
    private Context mContext;
    private ArrayList<Integer> numberList;
    private boolean pause = true;
    private boolean run = true;
    private boolean firstDrawn = false;
    private RunThread runThread;

    public BeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context,attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer division: a 180 by 100 view gives columns 20 wide and height steps of 20, and
        // any leftover width stays empty on the right.
        singleWidth = viewWidth/allCount;
        singleHeight = viewHeight/showCount;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#A3F310"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(singleWidth);
        // Rebuilt on every measure pass, so the heights restart from a fresh shuffle whenever the
        // view is measured again.
        numberList = new ArrayList<>(showCount);
        for (int i = 0;i < showCount;i++) {
            numberList.add(i + 1);
        }
        Collections.shuffle(numberList);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int i = 0 ; i < showCount ; i++){
            RectF rect = new RectF();
            rect.left = i * singleWidth * 2;
            // A height n from 1 to 5 leaves 5 - n steps empty at the top; in the 180 by 100
            // example, n = 3 gives a bar from 40 down to 100, and bar index 2 spans 80 to 100
            // across.
            rect.top = (showCount - numberList.get(i)) * singleHeight ;
            rect.right = rect.left + singleWidth;
            rect.bottom = viewHeight;
            // The corner radius is a fixed 50 px and does not scale with the bar size.
            canvas.drawRoundRect(rect,50,50,mPaint);
        }
        // Unpauses only once, after the first frame.
        if (!firstDrawn) {
            firstDrawn = true;
            pause = false;
        }
    }

    public void pause(){
        pause = true;
    }

    /**
     * The first call creates the thread and later calls only clear pause; run is never set back to
     * true, so after destory the loop has ended and start does not bring it back.
     */
    public void start(){
        if (runThread == null){
            runThread = new RunThread();
            runThread.start();
        }else {
            pause = false;
        }
    }

    public void destory(){
        // The loop sees this only at its next check, so the thread can outlive the call by up to
        // one sleep.
        run = false;
    }

    private void init(Context context,AttributeSet attrs){

    }

    private class RunThread extends Thread{
        @Override
        public void run() {
            while (run){
                // While paused, the loop polls every 500 ms instead of blocking.
                if (pause){
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // Inside the Thread subclass, getId resolves to the thread's id, not the view's.
                Log.w("RunThread","RunThread : " + getId());
                Collections.shuffle(numberList);
                // invalidate is posted so that it runs on the UI thread that owns the view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                    }
                });

                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
