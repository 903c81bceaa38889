/*
 * Reads a whole InputStream into a String in 4096-byte chunks. The bytes are decoded as UTF-8 only
 * after all of them are collected, so multi-byte characters split across chunk edges stay intact.
 */
package com.lorlenia.mile.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class StreamUtil {

    /**
     * 按UTF-8读出全部内容并关闭流，读取失败返回 null
     */
    public static String inputStream2String(InputStream in) {
        // The try-with-resources closes the caller's stream on both success and failure, so the
        // stream cannot be read again afterwards.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
