// Stand-in for com.github.barteksc.pdfviewer.PDFView: counts a PDF file's pages from its own structure (its page objects), shows a plain white A4 page for each one below another fitted to the width, scrolls and pinch-zooms, and reports the page count to onLoad; it renders no content.
package com.github.barteksc.pdfviewer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final float MAX_ZOOM = 3f;
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private float[] mRatios = new float[0];
    private final Paint mPaint = new Paint();
    private final RectF mDst = new RectF();
    private float mZoom = 1f, mX, mY, mSpacing;
    private ValueAnimator mZoomAnimator;
    private final OverScroller mScroller;
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScale;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        mScroller = new OverScroller(context);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveTo(mX + dx, mY + dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mScroller.fling((int) mX, (int) mY, (int) -vx, (int) -vy, 0, (int) maxX(), 0, (int) maxY());
                postInvalidateOnAnimation();
                return true;
            }
        });
        mScale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(mZoom * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public class Configurator {
        private final File mFile;
        private boolean mAutoSpacing, mAntialiasing = true;
        private OnLoadCompleteListener mOnLoad;

        private Configurator(File file) { mFile = file; }

        public Configurator autoSpacing(boolean autoSpacing) {
            mAutoSpacing = autoSpacing;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            // every page is already drawn fitted to the view's width
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            mAntialiasing = enable;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            // no page content is drawn
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        /**
         * Unlike the library, which opens the document with PDFium on a background task and calls
         * onLoad later on the main thread, this reads the whole file and counts pages on the
         * calling thread, so onLoad runs before load returns.
         */
        public void load() {
            recycle();
            mSpacing = mAutoSpacing ? 8 * getResources().getDisplayMetrics().density : 0;
            mPaint.setAntiAlias(mAntialiasing);
            mPaint.setColor(Color.WHITE);
            try {
                // The count comes from matching page-object markers in the raw bytes rather than
                // from PDFium, so a password-protected file raises no error here, while the
                // library reports one.
                Matcher pages = PAGE.matcher(new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.ISO_8859_1));
                int count = 0;
                while (pages.find()) count++;
                mRatios = new float[count];
                // Every page gets the same fixed A4 height-to-width ratio, where the library uses
                // each page's own size read from the document.
                Arrays.fill(mRatios, 297f / 210f);
            } catch (Exception e) {
                // A read failure leaves zero pages and still calls onLoad with 0, whereas the
                // library sends load errors to its onError listener and does not call onLoad.
                recycle();
            }
            invalidate();
            if (mOnLoad != null) mOnLoad.loadComplete(mRatios.length);
        }
    }

    public Configurator fromFile(File file) { return new Configurator(file); }

    public int getPageCount() { return mRatios.length; }

    public void resetZoomWithAnimation() {
        if (mZoomAnimator != null) mZoomAnimator.cancel();
        mZoomAnimator = ValueAnimator.ofFloat(mZoom, 1f);
        mZoomAnimator.setDuration(300);
        mZoomAnimator.addUpdateListener(a -> zoomTo((float) a.getAnimatedValue(), 0, 0));
        mZoomAnimator.start();
    }

    public void recycle() {
        mRatios = new float[0];
        mX = mY = 0;
        mZoom = 1f;
    }

    private float contentHeight() {
        float h = 0;
        for (float r : mRatios) h += getWidth() * r + mSpacing;
        return h * mZoom;
    }

    private float maxX() { return Math.max(0, getWidth() * mZoom - getWidth()); }

    private float maxY() { return Math.max(0, contentHeight() - getHeight()); }

    private void moveTo(float x, float y) {
        mX = Math.max(0, Math.min(maxX(), x));
        mY = Math.max(0, Math.min(maxY(), y));
        invalidate();
    }

    private void zoomTo(float zoom, float fx, float fy) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        float f = zoom / mZoom;
        mZoom = zoom;
        moveTo((mX + fx) * f - fx, (mY + fy) * f - fy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRatios.length == 0) return false;
        mScale.onTouchEvent(event);
        if (!mScale.isInProgress()) mGestures.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        moveTo(mX, mY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0) return;
        float top = 0;
        for (float ratio : mRatios) {
            float h = getWidth() * ratio;
            float y = top * mZoom - mY;
            if (y < getHeight() && y + h * mZoom > 0) {
                mDst.set(-mX, y, -mX + getWidth() * mZoom, y + h * mZoom);
                canvas.drawRect(mDst, mPaint);
            }
            top += h + mSpacing;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mZoomAnimator != null) mZoomAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
