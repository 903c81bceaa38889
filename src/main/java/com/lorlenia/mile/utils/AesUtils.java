/*
 * Wraps one AES transformation and a fixed key behind two string helpers: encrypt turns UTF-8 text
 * into Base64 ciphertext, and decrypt reverses it. Both build a fresh Cipher per call and turn
 * every failure into a printed stack trace and a null result.
 */
package com.lorlenia.mile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密：AES/ECB/PKCS5Padding，128位密钥，密文为标准Base64（无换行）。
 * 请求体 {"parm": encrypt(json)}，返回数据中的 sourceUrl 等字段为 encrypt(原文)。
 */
public class AesUtils {

    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    public static final String KEY = "lorleniamile2019";

    /**
     * Cipher.getInstance returns a new object, so calls never share cipher state.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static String encrypt(String content) {
        try {
            // A null content throws inside the try and also yields null.
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 明文，密文无效时返回 null
     */
    public static String decrypt(String content) {
        try {
            // Malformed Base64 or a padding failure lands in the catch and gives null.
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
