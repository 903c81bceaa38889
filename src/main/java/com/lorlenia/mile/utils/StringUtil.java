/*
 * Builds resource and image URLs, formats counts, takes a suffix or first item from strings, and
 * checks blank text and password shape; every thumbnail helper goes through processUrlSize, which
 * calls getUrl.
 */
package com.lorlenia.mile.utils;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.BaseUrl;

import java.util.regex.Pattern;

/**
 * <p>描述：字符串工具类</p>
 */
public class StringUtil {

    /**
     * 获取资源请求完整地址
     *
     * @param url 不完整Url
     * @return 完整url
     */
    public static String getUrl(String url) {
        // Paths starting with http: or https: are kept; others are joined directly after
        // BaseUrl.getResourceUrl(), with no separator added here.
        if (!isFillUrl(url)) {
            return String.format("%s%s", BaseUrl.getResourceUrl(), url);
        }
        return url;
    }

    /**
     * 设置一个图片url的大小
     *
     * @param url  自动拼接host
     * @param size 宽度大小
     * @return x-oss-process=image/resize,w_200,limit_0,q_80
     */
    public static String processUrlSize(String url, int size) {
        // Example: size 200 appends ?x-oss-process=image/resize,w_200,limit_0,q_80 to the full
        // URL.
        return String.format("%s?x-oss-process=image/resize,w_%s,limit_0,q_80", getUrl(url), size);
    }

    /**
     * 设置一个图片url的大小为 300
     * 通用缩略图
     */
    public static String processUrlThumbSize(String url) {
        return processUrlSize(url, 300);
    }

    /**
     * 设置一个图片url的大小为 200像素
     * 小缩略图
     */
    public static String processUrlSmallThumb(String url) {
        return processUrlSize(url, 200);
    }

    /**
     * 设置一个图片url的大小为 150像素
     * 图标
     */
    public static String processUrlThumbIcon(String url) {
        return processUrlSize(url, 150);
    }


    /**
     * 设置一个图片url的大小为 80像素
     * 缩略小图标
     */
    public static String processUrlThumbSmallIcon(String url) {
        return processUrlSize(url, 80);
    }

    /**
     * 获取多媒体第一个地址
     *
     * @param url 地址 以逗号（,）分割
     * @return 第一个地址
     */
    public static String getFirstUrl(String url) {
        // For "a.jpg,b.jpg" the result is "a.jpg"; input without commas comes back whole.
        String[] list = url.split(",");
        if (list.length > 0) {
            return list[0];
        }
        return url;
    }

    /**
     * 数字保留位数.
     * 规则:
     * 如果是 0~999  就显示
     * 如果是 1000~ 就显示整千数加k
     *
     * @param num 数字
     * @return 123k
     */
    public static String numberFormatTok(int num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        // Integer division truncates: 1999 gives "1k", 25400 gives "25k"; anything below 1000,
        // negatives included, is shown as is.
        return String.format("%sk", (num / 1000));
    }

    /**
     * 是否是完整路径
     *
     * @return 是否以http:或https:开头
     */
    public static boolean isFillUrl(String path) {
        if (StringUtils.isEmpty(path))
            return false;
        // The check is case-insensitive, so HTTPS: also counts as a full URL.
        return path.toLowerCase().startsWith("http:") || path.toLowerCase().startsWith("https:");

    }

    /**
     * 获取后缀名
     */
    public static String getSuffix(String path) {
        if (StringUtils.isEmpty(path))
            return path;
        int index = path.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        // The suffix keeps the dot and follows the last one: "a/b.tar.gz" gives ".gz"; no dot
        // gives an empty string, while null or empty input is returned unchanged.
        return path.substring(index);
    }

    /**
     * 判断是否为空.
     *
     * @return true 空， false 非空
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        // Only space characters are stripped, so a string of tabs or newlines counts as non-empty.
        if (str.replaceAll(" ", "").equals("")) {
            return true;
        }
        return false;
    }

    /** 密码长度 && 格式（8位及以上数字、字母组合规则，不能纯数字或者纯字母）
     * 1.不能纯字母
     * 2.不能纯数字
     * 3.字母加数字.长度至少8
     */
    final static String passwordRule = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,}$";

    /**
     * 校验密码是否合法
     *
     * @return true 密码有效
     */
    public static boolean passwordValid(String password) {
        if (isEmpty(password)) {
            return false;
        }
        // The lookaheads reject all-digit and all-letter strings, and only ASCII letters and
        // digits are allowed, at least 8: "abc12345" passes, "12345678" and "abc_1234" fail.
        return Pattern.matches(passwordRule, password);
    }

}
