/*
 * Builds the fully qualified class name of each controller kind for a platform and creates an
 * instance by reflection. Every name is the shared package prefix, then the lower-cased platform,
 * then a fixed sub-package and class name. A platform is found only if its classes follow that
 * layout. newInstance then turns such a name into a singleton or a fresh object, returning null
 * when loading fails.
 */
package cn.ixdania.admobgensdk.factory;

import java.lang.reflect.Method;

/**
 * Finds a platform's controller by its class name, so a platform whose classes are absent just has
 * no controller.
 */
public final class ControllerFactory {

    private static final String BASE = "cn.ixdania.admobgensdk.";

    public static String getSplashControllerClass(String platform) {
        return name(platform, "splash.ADMobGenSplashAdControllerImp");
    }

    public static String getBannerControllerClass(String platform) {
        return name(platform, "banner.ADMobGenBannerAdControllerImp");
    }

    public static String getInformationControllerClass(String platform) {
        return name(platform, "information.ADMobGenInformationAdControllerImp");
    }

    public static String getNativeControllerClass(String platform) {
        return name(platform, "nativead.ADMobGenNativeAdControllerImp");
    }

    public static String getRewardVodControllerClass(String platform) {
        return name(platform, "rewardvod.ADMobGenRewardVodAdControllerImp");
    }

    public static String getDrawVodControllerClass(String platform) {
        return name(platform, "drawvod.ADMobGenDrawVodAdControllerImp");
    }

    public static String getSdkInitClass(String platform) {
        // Init class names differ by platform: "mobvsita" uses SdkInitializer, "inmobi" uses
        // InMobiInitManager and every other platform uses SdkInitImp. For example, "inmobi" gives
        // cn.ixdania.admobgensdk.inmobi.InMobiInitManager.
        if ("mobvsita".equals(platform)) {
            return name(platform, "SdkInitializer");
        }
        return name(platform, "inmobi".equals(platform) ? "InMobiInitManager" : "SdkInitImp");
    }

    /**
     * A class with a static getInstance() gives its single instance, any other a new one; null when
     * the class is missing.
     */
    public static Object newInstance(String className) {
        try {
            Class<?> cls = Class.forName(className);
            try {
                // getMethod finds only a public method, inherited ones included; invoke(null)
                // needs it to be static, and any exception it throws falls to the outer catch and
                // yields null.
                Method getInstance = cls.getMethod("getInstance");
                return getInstance.invoke(null);
            } catch (NoSuchMethodException e) {
                // Without getInstance, the public no-argument constructor is used; if there is
                // none, the exception goes to the outer catch.
                return cls.newInstance();
            }
        } catch (Exception e) {
            // Only Exception subclasses are caught here, so an Error raised while loading or
            // linking the class still propagates to the caller.
            return null;
        }
    }

    private static String name(String platform, String suffix) {
        // A null platform gives an empty name, which Class.forName cannot load, so newInstance
        // returns null for it.
        return platform == null ? "" : BASE + platform.toLowerCase() + "." + suffix;
    }
}
