/*
 * Draws QR codes with zxing onto a Bitmap of any size and can stamp an icon in the middle.
 * CreateQRCodeDotPlus gets a module matrix at its natural size, then paints each dark module as a
 * circle or a square scaled to the target pixels. withIcon copies that bitmap and draws the icon
 * centered on it, and readBitMap decodes a resource to use as that icon.
 */
package com.lorlenia.mile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class CreateDCode {

    /**
     * @param content  二维码内容
     * @param dotScale 码点为圆点时的半径占模块宽度的比例，0 为方块
     * @param size     {宽, 高}
     * @param colors   {码点颜色, 背景颜色}
     * @param margin   静区宽度（模块数）
     */
    public static Bitmap CreateQRCodeDotPlus(String content, float dotScale, int[] size, int[] colors, int margin)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 中间会盖上图标，用最高纠错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        // Width and height 0 keep the matrix at one cell per module, quiet zone included, so the
        // drawing below controls the scaling.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
        int modules = matrix.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(colors[1]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colors[0]);
        // Cells are non-square when width and height differ. For example, 580×580 over 29 cells
        // gives 20 px each, and a dotScale of 0.4 makes a radius of 8 px.
        float cw = size[0] / (float) modules;
        float ch = size[1] / (float) modules;
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                if (!matrix.get(x, y)) {
                    continue;
                }
                if (dotScale > 0) {
                    canvas.drawCircle((x + 0.5f) * cw, (y + 0.5f) * ch, Math.min(cw, ch) * dotScale, paint);
                } else {
                    canvas.drawRect(new RectF(x * cw, y * ch, (x + 1) * cw, (y + 1) * ch), paint);
                }
            }
        }
        return bitmap;
    }

    /**
     * 在二维码中间盖上图标，图标宽度为二维码宽度的 scale 倍
     */
    public static Bitmap withIcon(Bitmap qrCode, Bitmap icon, float scale) {
        if (icon == null) {
            return qrCode;
        }
        // Drawing happens on a mutable copy, so the passed QR bitmap is left unchanged; a null
        // icon returns that same bitmap, not a copy.
        Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float w = result.getWidth() * scale;
        // Height follows the icon's aspect ratio: a 600 px code with scale 0.2 and a 100×50 icon
        // gives a 120×60 box at left 240, top 270.
        float h = w * icon.getHeight() / icon.getWidth();
        float left = (result.getWidth() - w) / 2;
        float top = (result.getHeight() - h) / 2;
        canvas.drawBitmap(icon, null, new RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
