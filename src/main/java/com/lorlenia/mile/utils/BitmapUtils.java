/*
 * Recompresses a bitmap as JPEG in 10-point quality steps until it fits the size limit or reaches
 * the lowest quality.
 */
package com.lorlenia.mile.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap工具
 */
public class BitmapUtils {

    /**
     * 压缩为JPEG字节，逐步降低质量直到不超过 maxKb（如微信缩略图限制32KB）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example with maxKb 32: stops at the first quality whose output is at most 32768 bytes.
        // At quality 10 the bytes are returned even if still larger.
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
