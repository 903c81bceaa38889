/*
 * Wraps a server reply: a status code, two message fields, a typed payload plus a raw JsonObject,
 * a count and a cache flag.
 */
package com.lorlenia.mile.entity;

import com.google.gson.JsonObject;

public class Response<T> {
    /**
     * isSuccess and isUnRealAuth simply compare code against these two constants.
     */
    public static final int SUCCESS = 200;
    public static final int UN_REAL_AUTH = 99;

    public int code;
    public String msg;
    public String message;
    public T data;
    public int dataCount;
    public JsonObject datas;
    public boolean isCache;

    public Response() {

    }

    /**
     * Leaves out msg, datas and isCache, so logs show only code, message, data and dataCount.
     */
    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", dataCount=" + dataCount +
                '}';
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public boolean isUnRealAuth() {
        return code == UN_REAL_AUTH;
    }
}
