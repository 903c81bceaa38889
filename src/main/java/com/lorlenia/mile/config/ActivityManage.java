/*
 * Keeps a process-wide stack of live activities behind a lazily created singleton.
 */
package com.lorlenia.mile.config;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时加入，销毁时移除
 */
public class ActivityManage {

    private static ActivityManage instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManage() {
    }

    public static synchronized ActivityManage getInstance() {
        if (instance == null) {
            instance = new ActivityManage();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first match, so an activity that was added twice stays listed once.
        activityStack.remove(activity);
    }
}
