/*
 * Shrinks an image file for upload in the background and hands the result to a listener on the
 * main thread. The public compress runs the private one on the io scheduler. The private method
 * reads only the bounds, picks a power-of-two sample size, decodes the image and writes a new JPEG
 * into the app cache directory. Any exception reaches onError.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传前压缩图片：长边不超过 MAX_SIZE，JPEG 质量 QUALITY，写入缓存目录
 */
public class CompressorUtil {

    public static final int MAX_SIZE = 1280;
    public static final int QUALITY = 80;

    public interface CompressListener {
        void onSuccess(File file);

        void onError(Throwable throwable);
    }

    public static void compress(Context context, File file, CompressListener listener) {
        File dir = context.getCacheDir();
        Observable.fromCallable(() -> compress(file, dir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    private static File compress(File file, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles until the long side divided by sample fits: 4000×3000 gives 4000, 2000, then
        // 1000 at sample 4, so the result is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // This also catches an unreadable file, whose bounds decode leaves the sample at 1.
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + file);
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        if (!ImageUtils.save(bitmap, out, Bitmap.CompressFormat.JPEG, QUALITY, true)) {
            throw new IOException("压缩图片失败: " + out);
        }
        return out;
    }
}
