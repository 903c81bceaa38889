/*
 * Glide bitmap transformation that redraws the source into a pooled ARGB bitmap of the same size
 * through a clamped shader, clipped to a rounded rectangle inset by margin with only the chosen
 * corners rounded. equals, hashCode and the disk cache key are all built from radius, margin and
 * corner type. Glide can therefore reuse a cached result only for identical settings.
 */
package com.lorlenia.mile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 圆角变换：可只圆上/下/左/右两角，margin 为图片四周留白
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT
    }

    /**
     * Prefix for both hashCode and the disk cache key, so these keys differ from those of other
     * transformations that hash the same numbers.
     */
    private static final String ID = "com.lorlenia.mile.utils.RoundedCornersTransformation";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size and outWidth and outHeight are not used, so any scaling
        // has to happen in an earlier transformation.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The corners and the margin outside the path must stay see-through, so the bitmap is
        // marked as having alpha.
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // A corner gets the radius when the corner type names either of its two sides. For
        // example, LEFT rounds top-left and bottom-left and leaves both right corners square.
        float tl = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.LEFT ? r : 0;
        float tr = cornerType == CornerType.ALL || cornerType == CornerType.TOP || cornerType == CornerType.RIGHT ? r : 0;
        float br = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT ? r : 0;
        float bl = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT ? r : 0;
        Path path = new Path();
        // The radii array runs clockwise from top-left, with x then y for each corner. Pixels
        // outside the inset rectangle stay transparent, so margin 10 on a 100x100 image leaves a
        // 10-pixel clear border. The shader samples the source at the same coordinates, so the
        // image is cropped, not shrunk.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation other = (RoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Uses the same string as the disk key, so transformations that are equal by equals also
        // hash equally.
        return (ID + radius + "_" + margin + "_" + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "_" + margin + "_" + cornerType).getBytes(CHARSET));
    }
}
