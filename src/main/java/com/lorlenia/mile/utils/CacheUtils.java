/*
 * Passes string caching to the default CacheDiskUtils instance and measures or empties the
 * application's cache directory; this class holds no state of its own.
 */
package com.lorlenia.mile.utils;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.lorlenia.mile.config.JApplication;

/**
 * 接口数据缓存与应用缓存大小/清理
 */
public class CacheUtils {

    public static void putString(String key, String value) {
        CacheDiskUtils.getInstance().put(key, value);
    }

    public static String getString(String key) {
        return CacheDiskUtils.getInstance().getString(key);
    }

    /**
     * 应用缓存目录大小，如 "1.234MB"
     */
    public static String getCacheSize() {
        // Sums the file sizes under the cache directory and formats them with the library's unit
        // chooser.
        return ConvertUtils.byte2FitMemorySize(FileUtils.getLength(JApplication.getInstance().getCacheDir()));
    }

    public static void clearAllCache() {
        // Clears the disk cache instance first, then deletes everything inside the cache
        // directory, keeping the directory itself.
        CacheDiskUtils.getInstance().clear();
        FileUtils.deleteAllInDir(JApplication.getInstance().getCacheDir());
    }
}
