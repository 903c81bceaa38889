/*
 * Wraps Glide to display images from URLs, files, bitmaps and resources, and runs downloads off
 * the main thread with RxJava. The download methods build a blocking Glide request on the
 * application context and run it on the io scheduler. They deliver the result or the error to a
 * listener on the main thread, and the file-producing ones share toFile for this. Each returns its
 * Subscription, whose unsubscribe stops the listener from being called. loadBlurImage applies the
 * private BlurTransformation.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片加载（Glide）与图片下载
 */
public class LoadImageUtil {

    public interface DownloadImageListener {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable e);
    }

    public interface DownloadImage2FileListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }

    public interface DownloadImage2DrawableListener {
        void onSuccess(Drawable drawable);

        void onError(Throwable e);
    }

    public static void loadNetImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadNetImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        // The placeholder shows while loading, and error replaces it when the request fails; both
        // are resource ids.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(file).listener(listener).into(imageView);
    }

    public static void loadBitmapImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).into(imageView);
    }

    public static void loadResImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载高斯模糊图
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation()))
                .into(imageView);
    }

    public static Subscription downloadImg2Bitmap(Context context, String url, DownloadImageListener listener) {
        // The application context ties the request to the process rather than to a screen, so
        // destroying an activity does not cancel it.
        final Context app = context.getApplicationContext();
        // submit().get() blocks until the image is ready or fails, which is why the callable runs
        // on the io scheduler. A failure arrives in onError as an ExecutionException.
        return Observable.fromCallable(() -> Glide.with(app).asBitmap().load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    public static Subscription downloadImg2Drawable(Context context, String url, DownloadImage2DrawableListener listener) {
        final Context app = context.getApplicationContext();
        return Observable.fromCallable(() -> Glide.with(app).load(url).submit().get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    /**
     * 下载图片保存到图片目录
     */
    public static Subscription downloadImg2File(Context context, String url, DownloadImage2FileListener listener) {
        final Context app = context.getApplicationContext();
        return toFile(() -> {
            // asFile returns Glide's cached copy of the download, which is then copied out to the
            // picture directory under a timestamped name.
            File cache = Glide.with(app).asFile().load(url).submit().get();
            File dest = new File(FileUtil.getMilePictureDir(), "img_" + System.currentTimeMillis() + ".jpg");
            // A failed copy becomes an exception, so the listener's onError runs instead of
            // onSuccess.
            if (!FileUtils.copy(cache, dest)) {
                throw new IllegalStateException("save image failed: " + dest);
            }
            return dest;
        }, listener);
    }

    /**
     * 取视频第一帧作为封面保存为图片
     */
    public static Subscription mp42Cover(Context context, String videoPath, DownloadImage2FileListener listener) {
        return toFile(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                Bitmap frame = retriever.getFrameAtTime();
                File dest = new File(FileUtil.getTempDir(), "cover_" + System.currentTimeMillis() + ".jpg");
                // A missing frame or a failed save both end in onError, and the finally block
                // releases the retriever in either case.
                if (frame == null || !ImageUtils.save(frame, dest, Bitmap.CompressFormat.JPEG)) {
                    throw new IllegalStateException("no cover from " + videoPath);
                }
                return dest;
            } finally {
                retriever.release();
            }
        }, listener);
    }

    private static Subscription toFile(Callable<File> callable, DownloadImage2FileListener listener) {
        return Observable.fromCallable(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError);
    }

    /**
     * Blurs cheaply by downscaling to a quarter size and blurring that small copy. equals,
     * hashCode and the disk cache key all derive from ID, so Glide treats every instance as the
     * same transformation and can reuse cached results.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.lorlenia.mile.utils.LoadImageUtil.BlurTransformation";

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // A 1080×720 image becomes 270×180 before blurring, and max(1, …) keeps tiny images at
            // least 1 px. outWidth and outHeight are not used, so the output stays at quarter
            // size.
            Bitmap small = Bitmap.createScaledBitmap(toTransform,
                    Math.max(1, toTransform.getWidth() / 4), Math.max(1, toTransform.getHeight() / 4), true);
            return ImageUtils.stackBlur(small, 20);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(CHARSET));
        }
    }
}
