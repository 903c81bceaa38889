/*
 * Lazily builds one default Gson on first use; synchronized so concurrent first calls cannot
 * create two instances.
 */
package com.lorlenia.publiclib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的Gson实例
 */
public class GsonAdapter {

    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }
}
