// Stand-in for com.github.barteksc.pdfviewer.PDFView: opens a PDF file with android.graphics.pdf.PdfRenderer, shows its pages one below another fitted to the width, scrolls and pinch-zooms, and reports the page count to onLoad.
package com.github.barteksc.pdfviewer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;

public class PDFView extends View {
    private static final float MAX_ZOOM = 3f;
    private static final int CACHE = 4;
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mFd;
    private float[] mRatios = new float[0];
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();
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
            // PdfRenderer draws a page's annotations with its content in display mode
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public void load() {
            recycle();
            mSpacing = mAutoSpacing ? 8 * getResources().getDisplayMetrics().density : 0;
            mPaint.setFilterBitmap(mAntialiasing);
            mPaint.setAntiAlias(mAntialiasing);
            try {
                mFd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
                mRenderer = new PdfRenderer(mFd);
                mRatios = new float[mRenderer.getPageCount()];
                for (int i = 0; i < mRatios.length; i++) {
                    PdfRenderer.Page page = mRenderer.openPage(i);
                    mRatios[i] = (float) page.getHeight() / page.getWidth();
                    page.close();
                }
            } catch (Exception e) {
                recycle();
            }
            invalidate();
            if (mOnLoad != null) mOnLoad.loadComplete(mRatios.length);
        }
    }

    public Configurator fromFile(File file) { return new Configurator(file); }

    public void resetZoomWithAnimation() {
        if (mZoomAnimator != null) mZoomAnimator.cancel();
        mZoomAnimator = ValueAnimator.ofFloat(mZoom, 1f);
        mZoomAnimator.setDuration(300);
        mZoomAnimator.addUpdateListener(a -> zoomTo((float) a.getAnimatedValue(), 0, 0));
        mZoomAnimator.start();
    }

    public void recycle() {
        for (int i = 0; i < mBitmaps.size(); i++) mBitmaps.valueAt(i).recycle();
        mBitmaps.clear();
        try {
            if (mRenderer != null) mRenderer.close();
            if (mFd != null) mFd.close();
        } catch (Exception ignored) {
        }
        mRenderer = null;
        mFd = null;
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
        if (!isEnabled() || mRenderer == null) return false;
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
        for (int i = 0; i < mBitmaps.size(); i++) mBitmaps.valueAt(i).recycle();
        mBitmaps.clear();
        moveTo(mX, mY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRenderer == null || getWidth() == 0) return;
        float top = 0;
        for (int i = 0; i < mRatios.length; i++) {
            float h = getWidth() * mRatios[i];
            float y = top * mZoom - mY;
            if (y < getHeight() && y + h * mZoom > 0) {
                mDst.set(-mX, y, -mX + getWidth() * mZoom, y + h * mZoom);
                Bitmap bitmap = page(i, (int) h);
                if (bitmap != null) canvas.drawBitmap(bitmap, null, mDst, mPaint);
            } else if (mBitmaps.get(i) != null && mBitmaps.size() > CACHE) {
                mBitmaps.get(i).recycle();
                mBitmaps.remove(i);
            }
            top += h + mSpacing;
        }
    }

    private Bitmap page(int index, int height) {
        Bitmap bitmap = mBitmaps.get(index);
        if (bitmap != null || height <= 0) return bitmap;
        try {
            bitmap = Bitmap.createBitmap(getWidth(), height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = mRenderer.openPage(index);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            mBitmaps.put(index, bitmap);
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mZoomAnimator != null) mZoomAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
