/*
 * Checks a password against one compiled pattern: the two lookaheads require a digit and a letter
 * somewhere, and null fails without matching.
 */
package com.lorlenia.mile.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegUtils {

    /**
     * 密码：最少8位，须同时包含数字和字母
     */
    private static final Pattern PWD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,}$");

    public static boolean matchesPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
