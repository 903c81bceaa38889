// Stand-in for com.jgd.lrcview.LrcView: parses LRC text ([mm:ss.xx] tags, several per line, [offset:]), follows the play time to the current line and draws the lines centred with it highlighted; dragging shows a timeline whose play button reports that line's time.
package com.jgd.lrcview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {
    private static final Pattern TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");
    private static final Pattern OFFSET = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*]", Pattern.CASE_INSENSITIVE);
    private static final long TIMELINE_KEEP = 3000;
    private final List<Line> mLines = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG), mCurrentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mDivider, mPlaySize;
    private int mCurrentLine, mLayoutWidth = -1;
    private float mOffset, mLastY, mDownY;
    private boolean mDragging, mTimelineShown;
    private ValueAnimator mAnimator;
    private OnPlayClickListener mOnPlayClickListener;
    private String mUrl;
    private final Runnable mHideTimeline = () -> {
        mTimelineShown = false;
        scrollToLine(mCurrentLine);
    };

    public interface OnPlayClickListener {
        boolean onPlayClick(long time);
    }

    static class Line {
        final long time;
        final String text;
        StaticLayout layout, normal;
        float top;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    public LrcView(Context context) { this(context, null); }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(15 * density);
        mPaint.setColor(0x99FFFFFF);
        mCurrentPaint.setTextSize(16 * density);
        mCurrentPaint.setColor(Color.WHITE);
        mTimelinePaint.setColor(0x80FFFFFF);
        mTimelinePaint.setStrokeWidth(density);
        mTimelinePaint.setTextSize(11 * density);
        mDivider = 14 * density;
        mPlaySize = 20 * density;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) { mOnPlayClickListener = listener; }

    public void loadLrc(String lrc, ParseLrcListener listener) {
        mUrl = null;
        setLines(parse(lrc));
        if (listener != null) listener.onParseFinish(!mLines.isEmpty(), lrc);
    }

    public void loadLrcByUrl(final String url, final ParseLrcListener listener) {
        mUrl = url;
        setLines(new ArrayList<Line>());
        if (url == null || url.isEmpty()) {
            if (listener != null) listener.onParseFinish(false, "");
            return;
        }
        new Thread(() -> {
            String text = download(url);
            mHandler.post(() -> {
                if (!url.equals(mUrl)) return;
                setLines(parse(text));
                if (listener != null) listener.onParseFinish(!mLines.isEmpty(), text);
            });
        }).start();
    }

    private static String download(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    static List<Line> parse(String lrc) {
        List<Line> lines = new ArrayList<>();
        if (lrc == null) return lines;
        long offset = 0;
        Matcher om = OFFSET.matcher(lrc);
        if (om.find()) offset = Long.parseLong(om.group(1));
        for (String raw : lrc.split("\\r?\\n|\\r")) {
            Matcher m = TAG.matcher(raw.trim());
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                String frac = m.group(3);
                long ms = frac == null ? 0 : Long.parseLong(frac) * (frac.length() == 1 ? 100 : frac.length() == 2 ? 10 : 1);
                times.add(Math.max(0, Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + ms - offset));
                end = m.end();
            }
            String text = raw.trim().substring(end).trim();
            for (Long t : times) lines.add(new Line(t, text));
        }
        Collections.sort(lines, (a, b) -> Long.compare(a.time, b.time));
        return lines;
    }

    private void setLines(List<Line> lines) {
        if (mAnimator != null) mAnimator.cancel();
        mHandler.removeCallbacks(mHideTimeline);
        mLines.clear();
        mLines.addAll(lines);
        mCurrentLine = 0;
        mTimelineShown = false;
        mLayoutWidth = -1;
        mOffset = 0;
        invalidate();
    }

    public void updateTime(long time) {
        if (mLines.isEmpty()) return;
        int line = findLine(time);
        if (line != mCurrentLine) {
            mCurrentLine = line;
            if (!mTimelineShown && !mDragging) scrollToLine(line);
            else invalidate();
        }
    }

    int findLine(long time) {
        int lo = 0, hi = mLines.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            if (mLines.get(mid).time <= time) lo = mid;
            else hi = mid - 1;
        }
        return lo;
    }

    private void prepareLayouts() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || width == mLayoutWidth) return;
        mLayoutWidth = width;
        float top = 0;
        for (Line line : mLines) {
            line.layout = new StaticLayout(line.text, mCurrentPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            line.normal = new StaticLayout(line.text, mPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            line.top = top;
            top += line.layout.getHeight() + mDivider;
        }
        mOffset = offsetOf(mCurrentLine);
    }

    private float offsetOf(int line) {
        Line l = mLines.get(line);
        return getHeight() / 2f - (l.top + (l.layout == null ? 0 : l.layout.getHeight() / 2f));
    }

    private void scrollToLine(int line) {
        if (mLines.isEmpty() || mLayoutWidth <= 0) {
            invalidate();
            return;
        }
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOffset, offsetOf(line));
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(a -> {
            mOffset = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private int centreLine() {
        float centre = getHeight() / 2f - mOffset;
        int best = 0;
        for (int i = 0; i < mLines.size(); i++) if (mLines.get(i).top <= centre) best = i;
        return best;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLayoutWidth = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLines.isEmpty()) return;
        prepareLayouts();
        int centre = mTimelineShown ? centreLine() : -1;
        for (int i = 0; i < mLines.size(); i++) {
            Line line = mLines.get(i);
            float y = line.top + mOffset;
            if (y + line.layout.getHeight() < 0 || y > getHeight()) continue;
            canvas.save();
            canvas.translate(getPaddingLeft(), y);
            (i == mCurrentLine ? line.layout : line.normal).draw(canvas);
            canvas.restore();
        }
        if (centre >= 0) {
            float cy = getHeight() / 2f;
            Path play = new Path();
            play.moveTo(getPaddingLeft(), cy - mPlaySize / 2);
            play.lineTo(getPaddingLeft() + mPlaySize * 0.86f, cy);
            play.lineTo(getPaddingLeft(), cy + mPlaySize / 2);
            play.close();
            canvas.drawPath(play, mCurrentPaint);
            String time = formatTime(mLines.get(centre).time);
            float tw = mTimelinePaint.measureText(time);
            canvas.drawLine(getPaddingLeft() + mPlaySize * 1.5f, cy, getWidth() - getPaddingRight() - tw - mDivider, cy, mTimelinePaint);
            canvas.drawText(time, getWidth() - getPaddingRight() - tw, cy - (mTimelinePaint.ascent() + mTimelinePaint.descent()) / 2, mTimelinePaint);
        }
    }

    private static String formatTime(long ms) { return String.format(Locale.getDefault(), "%02d:%02d", ms / 60000, ms / 1000 % 60); }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLines.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeCallbacks(mHideTimeline);
                if (mAnimator != null) mAnimator.cancel();
                mLastY = mDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mDivider / 2) mDragging = mTimelineShown = true;
                if (mDragging) {
                    float min = offsetOf(mLines.size() - 1), max = offsetOf(0);
                    mOffset = Math.max(min, Math.min(max, mOffset + event.getY() - mLastY));
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean tapPlay = !mDragging && mTimelineShown && event.getX() < getPaddingLeft() + mPlaySize * 2
                        && Math.abs(event.getY() - getHeight() / 2f) < mPlaySize;
                mDragging = false;
                if (tapPlay && mOnPlayClickListener != null) {
                    long time = mLines.get(centreLine()).time;
                    if (mOnPlayClickListener.onPlayClick(time)) {
                        mTimelineShown = false;
                        mCurrentLine = findLine(time);
                        scrollToLine(mCurrentLine);
                        return true;
                    }
                }
                if (mTimelineShown) mHandler.postDelayed(mHideTimeline, TIMELINE_KEEP);
                else if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mHideTimeline);
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
