/*
 * Formats numbers for display: decimal strings truncated to a scale, prices without a trailing .0,
 * and counts shortened to units of 万 or 亿.
 */
package com.lorlenia.mile.utils;

import java.math.BigDecimal;

/**
 * 数字格式工具类
 */
public class NumberUtil {

    /**
     * 保留指定位数（直接舍去）
     */
    public static String format(String number, int newScale) {
        // ROUND_DOWN truncates toward zero: 3.789 gives 3.78, -3.789 gives -3.78, and 5 pads to
        // 5.00; a non-numeric string throws NumberFormatException.
        return new BigDecimal(number)
                .setScale(newScale, BigDecimal.ROUND_DOWN)
                .toPlainString();
    }

    /**
     * 保留两位小数
     */
    public static String format(String number) {
        return format(number, 2);
    }

    /**
     * 对价格进行格式化，如无小数返回整数 不做四舍五入
     */
    public static String getPriceStr(double price) {
        String str;
        int priceInt = (int) price;

        double offset = price - priceInt;
        // 12.0 gives 12 and 12.5 gives 12.5.
        if (offset == 0) {
            str = String.valueOf(priceInt);
        } else {
            str = String.valueOf(price);
        }
        return str;
    }

    /**
     * 将整数转为展示形式
     * 规则：
     * （1）一万以下展示原数
     * （2）一亿以下展示数+万
     * （3）一亿及以上展示数+亿
     */
    public static String format2wy(int num) {
        if (num < 10000)
            return String.valueOf(num);
        // Example: 123456 gives 12.3456, truncated to 12.3万; 150000 gives 15万; 250000000 reaches
        // the 亿 range and gives 2.5亿.
        float aFloat = num / 10000.00f;
        boolean foeYi = false;
        if (aFloat >= 10000) {
            foeYi = true;
            aFloat = aFloat / 10000f;
        }

        int aInt = (int) aFloat;
        BigDecimal aDecimal = new BigDecimal(String.valueOf(aFloat)).setScale(1, BigDecimal.ROUND_DOWN);

        if (aDecimal.compareTo(BigDecimal.valueOf(aInt)) == 0)
            return aInt + (foeYi ? "亿" : "万");
        else
            return aDecimal.toPlainString() + (foeYi ? "亿" : "万");
    }

    public static int reversal(int reversal){
        // Maps 0 to 1 and every other value to 0.
        if (reversal == 0){
            return 1;
        }
        return 0;
    }
}
