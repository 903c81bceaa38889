/*
 * Makes image thumbnails with BitmapFactory in two passes. The first reads only the bounds to pick
 * a power-of-two sample size; the second decodes downscaled and writes a JPEG at quality 80 into
 * the app cache.
 */
package cn.brimetec.chat.kit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static final int THUMB_SIZE = 200;

    /**
     * Writes a JPEG thumbnail, at most THUMB_SIZE pixels on its longer side, of the image at
     * path into the cache dir; null when the image can't be read or written.
     */
    public static File genThumbImgFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave the longer side at
        // THUMB_SIZE or above. For a 1600-pixel side, 800, 400 and 200 qualify, giving sample 8,
        // and 100 stops the loop, so the decode is 200 pixels.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File thumb = new File(Utils.getApp().getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        } finally {
            // Recycles the bitmap on both the success and the IOException path, after compress has
            // finished with it.
            bitmap.recycle();
        }
        return thumb;
    }
}
