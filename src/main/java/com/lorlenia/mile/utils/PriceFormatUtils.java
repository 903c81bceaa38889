/*
 * Converts integer prices in the smallest unit to decimal values with BigDecimal, shifting the
 * decimal point by scale places.
 */
package com.lorlenia.mile.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格换算：服务端以最小单位的整数保存价格，scale 为最小单位的小数位数（分为2），如 fromMin(1299, 2) = "12.99"
 */
public class PriceFormatUtils {

    public static String fromMin(long price, int scale) {
        // The scale is kept, so fromMin(1200, 2) gives "12.00", not "12".
        return BigDecimal.valueOf(price).movePointLeft(scale).toPlainString();
    }

    public static String fromMin(double price, int scale) {
        // A fractional smallest-unit price rounds half up: 1299.5 with scale 2 is 12.995 and gives
        // "13.00".
        return BigDecimal.valueOf(price).movePointLeft(scale).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double fromMin2Double(long price, int scale) {
        return BigDecimal.valueOf(price).movePointLeft(scale).doubleValue();
    }

    public static int fromMin2Int(long price, int scale) {
        return BigDecimal.valueOf(price).movePointLeft(scale).intValue();
    }
}
