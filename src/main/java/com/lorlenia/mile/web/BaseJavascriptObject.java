/*
 * Base for objects exposed to WebView JavaScript: the @JavascriptInterface methods return
 * Gson-built JSON strings that mix the logged-in user from JApplication with spuId and backType,
 * which Java code sets beforehand.
 */
package com.lorlenia.mile.web;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：Javascript公共接口</p>
 */
public abstract class BaseJavascriptObject {
    /**
     * Read only by getBasicInformation; stays null until setSpuId is called.
     */
    private String spuId;
    private int backType;

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public int getBackType() {
        return backType;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    /**
     * 获取用户基本信息
     *
     * @return spuId, userId, token
     */
    @JavascriptInterface
    public String getBasicInformation() {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        // Yields a JSON object with keys spuId, userId and token, read fresh on every call.
        Map<String, Object> map = new HashMap<>();
        map.put("spuId", spuId);
        map.put("userId", userInfo.getUserId());
        map.put("token", userInfo.getToken());
        return GsonAdapter.getGson().toJson(map);
    }

    /**
     * 获取用户的userId
     *
     * @return userId
     */
    @JavascriptInterface
    public String getUserId() {
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        // Unlike getBasicInformation, pairs userId with backType instead of the token.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("backType", backType);
        return GsonAdapter.getGson().toJson(map);
    }


    /**
     * 获取app的版本号
     *
     * @return version
     */
    @JavascriptInterface
    public int getVersionCode() {
        // Returned as a plain int, not as JSON.
        return AppUtils.getAppVersionCode();
    }
}
