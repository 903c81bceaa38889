/*
 * Robolectric shadow that lets tests build a GifDrawable from an asset or raw resource on the JVM.
 * Those constructors buffer the whole stream and take the logical screen width and height from
 * header bytes 6–9. They also add every graphic control extension delay into duration. The
 * handle-based constructor leaves all three values at zero. Drawing, bounds, alpha and color
 * filter do nothing, and start, stop and recycle only set flags that isRunning and isRecycled
 * report back.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.concurrent.ScheduledThreadPoolExecutor;


/**
 * Stand-in for the GIF library's native decoder, which the JVM host can't load: reads the GIF's size and
 * frame delays from its header and blocks, and draws nothing.
 */
@Implements(value = GifDrawable.class, isInAndroidSdk = false)
public class ShadowGifDrawable extends org.robolectric.shadows.ShadowDrawable {
    private int width, height, duration;
    private boolean running, recycled;

    /**
     * Does nothing, so a drawable built from a GifInfoHandle reports zero width, height and
     * duration.
     */
    @Implementation
    protected void __constructor__(GifInfoHandle handle, GifDrawable old, ScheduledThreadPoolExecutor executor,
                                   boolean isRenderingAlwaysNeeded) {
    }

    @Implementation
    protected void __constructor__(AssetManager assets, String name) throws IOException {
        read(assets.open(name));
    }

    @Implementation
    protected void __constructor__(android.content.res.Resources res, int id) throws IOException {
        read(res.openRawResource(id));
    }

    private void read(InputStream stream) throws IOException {
        // try-with-resources closes the stream that the calling constructor opened, even when
        // parsing throws.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            byte[] gif = out.toByteArray();
            // These are the little-endian 16-bit fields of the GIF logical screen descriptor; a
            // stream shorter than 10 bytes throws ArrayIndexOutOfBoundsException here.
            width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
            height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
            // The scan starts past the 13-byte header and screen descriptor and checks every
            // offset for the 0x21 0xF9 0x04 extension start. The bound i + 5 < length keeps both
            // delay bytes in range. Delays are in hundredths of a second, so delay bytes 0x0A 0x00
            // add 100 ms.
            for (int i = 13; i + 5 < gif.length; i++) {
                if ((gif[i] & 0xff) == 0x21 && (gif[i + 1] & 0xff) == 0xf9 && gif[i + 2] == 4) {
                    duration += ((gif[i + 4] & 0xff) | (gif[i + 5] & 0xff) << 8) * 10;
                }
            }
        }
    }

    @Implementation protected int getDuration() { return duration; }
    @Implementation protected int getIntrinsicWidth() { return width; }
    @Implementation protected int getIntrinsicHeight() { return height; }
    @Implementation protected void draw(Canvas canvas) { }
    @Implementation protected void onBoundsChange(android.graphics.Rect bounds) { }
    @Implementation protected boolean setVisible(boolean visible, boolean restart) { return false; }
    @Implementation protected boolean isStateful() { return false; }
    @Implementation protected void start() { running = true; }
    @Implementation protected void stop() { running = false; }
    @Implementation protected boolean isRunning() { return running; }
    @Implementation protected void recycle() { recycled = true; }
    @Implementation protected boolean isRecycled() { return recycled; }
    @Implementation protected int getOpacity() { return -3; }
    private final android.graphics.Paint paint = new android.graphics.Paint();
    @Implementation protected android.graphics.Paint getPaint() { return paint; }
    @Implementation protected void setAlpha(int alpha) { }
    @Implementation protected void setColorFilter(android.graphics.ColorFilter filter) { }
}
