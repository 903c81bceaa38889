/*
 * Generic wrapper for a server reply: a status code, messages, a typed payload in data and an
 * untyped JSON array in datas, with checks for success and for missing real-name verification.
 */
package com.lorlenia.mile.entity;

import com.google.gson.JsonArray;

/**
 * JSON返回实体类. 错误码。如果msg返回"status"："0"和后台约定的错误码具体为下列: 0 系统错误 1 用户没有登录 2 "验证码错误
 * 3 用户已存在 4 注册异常 5 用户名或密码错误 6 用户名或手机号码格式错误 99 未实名认证
 */

public class SpecialResponse<T> {

    public static final int SUCCESS = 200;
    public static final int UN_REAL_AUTH = 99;

    public String msg;
    public int code;
    public String message;
    public T data;
    public int dataCount;
    public JsonArray datas;
    public boolean isCache;

    /**
     * Leaves out msg, datas and isCache.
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

    /**
     * Only code 99 counts here; any other non-200 code is neither success nor this case.
     */
    public boolean isUnRealAuth() {
        return code == UN_REAL_AUTH;
    }
}
