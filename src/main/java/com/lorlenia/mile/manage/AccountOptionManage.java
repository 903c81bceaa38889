/*
 * Runs the side effects of signing in and out: push alias, analytics profile, chat connection,
 * saved credentials, cookies and the activity stack. onLogin reads the current user from
 * JApplication, so that user must already be set; it connects chat and saves the id and chat token
 * in the "config" preferences. logout() undoes that by disconnecting chat, clearing "config" and
 * cookies, running onLogout, and opening the login screen. logout(desc) runs only onLogout and
 * reopens InitActivity with a "desc" message. One shared instance is created lazily by
 * getInstance.
 */
package com.lorlenia.mile.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lorlenia.mile.config.Config;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.ui.activity.InitActivity;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 账号管理
 */
public class AccountOptionManage {

    private AccountOptionManage() {
    }

    /**
     * The null check and creation run under the class lock, so concurrent first calls still share
     * one instance.
     */
    public static AccountOptionManage getInstance() {
        synchronized (AccountOptionManage.class) {
            if (accountOptionManage == null) {
                accountOptionManage = new AccountOptionManage();
            }
            return accountOptionManage;
        }
    }

    private static AccountOptionManage accountOptionManage;

    /**
     * 登录成功
     */
    public void onLogin() {
        PushManage.getInstance().setAlias();
        // The user info is fetched again for each value, so it must stay non-null for the whole
        // method.
        MobclickAgent.onProfileSignIn(JApplication.getInstance().getUserInfo().getUserId());

        // The result of connect is only logged and never checked, so a failed connect does not
        // stop the preferences being written below.
        LogUtils.i("connect >> " + ChatManagerHolder.gChatManager.connect(JApplication.getInstance().getUserInfo().userId, JApplication.getInstance().getUserInfo().imToken));

        SharedPreferences sharedPreferences = JApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        // apply() writes in the background, and the same "config" file is wiped completely by
        // logout().
        sharedPreferences.edit()
                .putString("id", JApplication.getInstance().getUserInfo().userId)
                .putString("token", JApplication.getInstance().getUserInfo().imToken)
                .apply();
    }

    /**
     * 登出
     */
    public void onLogout() {
        // The application's own logout runs first. The push alias is then both deleted and reset
        // to an empty string.
        JApplication.getInstance().logout();

        PushManage.getInstance().deleteAlias();
        PushManage.getInstance().setAlias("");
        MobclickAgent.onProfileSignOff();
        MusicManager.getInstance().stopMusic();
        Config.getInstance().setImHasLoginSuccess(false);
    }

    public void logout() {
        ChatManagerHolder.gChatManager.disconnect(true, false);

        SharedPreferences sharedPreferences = JApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        // clear() removes every key in "config", not only the id and token that onLogin stored.
        sharedPreferences.edit().clear().apply();

        OKHttpHelper.clearCookies();

        AccountOptionManage.getInstance().onLogout();

        // All open activities are finished before the login screen starts, leaving it alone on the
        // stack.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(NewLoginActivity.class);
    }

    public void logout(String desc) {
        // Unlike logout(), this leaves the chat connection, the "config" preferences and the
        // cookies untouched.
        AccountOptionManage.getInstance().onLogout();

        ActivityUtils.finishAllActivities();
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        ActivityUtils.startActivity(bundle, InitActivity.class);
    }
}
