/*
 * Splits everything after the first '?' of a url into name-value pairs and percent-decodes the
 * values through decode. A null url or one without '?' gives an empty map.
 */
package com.lorlenia.mile.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析url中的参数（也支持 "#/path?a=1" 形式的前端路由地址）
 */
public class UrlParse {

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped. A repeated name keeps its last
            // value, so "?a=1&a=2" gives a=2.
            if (eq <= 0) {
                continue;
            }
            params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        return params;
    }

    /**
     * Malformed escapes, such as a lone '%', return the raw value instead of throwing.
     */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
