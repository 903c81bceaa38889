/*
 * Sets and removes the push alias for the logged-in user through JPushInterface. setAlias() builds
 * the alias from an environment prefix picked by BaseUrl.getNetWork, the literal "jgts" and the
 * user id, and bumps the shared static sequence first. The other two methods reuse the current
 * sequence unchanged.
 */
package com.lorlenia.mile.manage;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.JApplication;

/**
 * 推送管理类
 */
public class PushManage {

    private static PushManage loginManage;
    /**
     * Public static counter passed as the sequence argument to every JPushInterface call here.
     */
    public static int sequence = 0;

    private PushManage() {

    }

    public static PushManage getInstance() {
        synchronized (PushManage.class) {
            if (loginManage == null) {
                loginManage = new PushManage();
            }
            return loginManage;
        }
    }

    /**
     * 设置推送别名
     */
    public void setAlias() {
        // No alias is set until the app reports a logged-in user.
        if (!JApplication.getInstance().isLogined()) {
            return;
        }
        sequence++;
        String userId = JApplication.getInstance().getUserInfo().getUserId();
        String ret = getNetFlag() + "jgts" + userId;
        LogUtils.i("alias>> " + ret);
        JPushInterface.setAlias(JApplication.getInstance(), sequence, ret);
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(JApplication.getInstance(), sequence, alias);
    }

    private String getNetFlag() {
        // Network 0, 1 and 2 give "dev", "test" and "pro"; any other value falls back to "dev".
        // Example: network 2 and user id 42 give the alias "projgts42".
        switch (BaseUrl.getNetWork()) {
            case 0:
                return "dev";
            case 1:
                return "test";
            case 2:
                return "pro";
            default:
                return "dev";
        }
    }

    public void deleteAlias() {
        JPushInterface.deleteAlias(JApplication.getInstance(), sequence);
    }
}
