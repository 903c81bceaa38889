/*
 * Process-wide entry point that keeps the application context and the platform names.
 * initWithConfigurations records each configuration's SDK name in the given order and runs that
 * platform's ISdkInit when the factory provides one. Only then does it hand all configurations to
 * ConfigManager, which releases any loads waiting for them. Loaders read getPlatforms to decide
 * which controllers to build, so a loader built before this call has none.
 */
package cn.ixdania.admobgensdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.factory.ControllerFactory;

import zalverio.library.core.GlobalContext;

/**
 * Entry of the ad layer: the app calls initSdkContext, then initWithConfigurations with one
 * configuration per platform, in the order the platforms are tried.
 */
public final class ADMobGenSDK {

    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();

    private Context context;
    /**
     * An empty array, not null, before initWithConfigurations.
     */
    private String[] platforms = new String[0];
    private int downLoadTip;

    public static ADMobGenSDK instance() {
        return INSTANCE;
    }

    public ADMobGenSDK initSdkContext(Context context) {
        // Only the application context is kept, so no Activity is held.
        this.context = context.getApplicationContext();
        GlobalContext.getInstance().setContext(this.context);
        return this;
    }

    public void initWithConfigurations(IADMobGenConfiguration... configurations) {
        platforms = new String[configurations.length];
        for (int i = 0; i < configurations.length; i++) {
            platforms[i] = configurations[i].getSdkName();
            ISdkInit sdkInit = (ISdkInit) ControllerFactory.newInstance(ControllerFactory.getSdkInitClass(platforms[i]));
            if (sdkInit != null) {
                // For each platform, in configuration order, beforInit runs before init.
                sdkInit.beforInit();
                sdkInit.init(configurations[i]);
            }
        }
        // Runs after the platform inits, so waiting loads start only once the SDKs are set up.
        ConfigManager.getInstance().setConfigurations(configurations);
    }

    public Context getAdMobSdkContext() {
        return context;
    }

    public String[] getPlatforms() {
        return platforms;
    }

    public boolean checkWeb() {
        return true;
    }

    public boolean isOpenDebugLog() {
        // True only when the app is built debuggable, and false before initSdkContext.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 0: ask before downloading on every network, 1: never ask, other: ask on mobile data only.
     */
    public int getDownLoadTip() {
        return downLoadTip;
    }

    public void setDownLoadTip(int downLoadTip) {
        this.downLoadTip = downLoadTip;
    }

    public void toast(final String message) {
        // No toast is shown before initSdkContext.
        if (context == null) {
            return;
        }
        // Posting to the main looper lets callers on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
