// Stand-in for JPush's JPushInterface: no push server; init derives a stable registration id from the device and install and broadcasts it to the app's receiver; the alias is kept locally.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences prefs(Context c) { return c.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE); }

    public static void init(Context context) {
        Intent i = new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(context.getPackageName());
        i.putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context));
        context.sendBroadcast(i);
    }

    public static String getRegistrationID(Context context) {
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "/" + context.getPackageName();
        try {
            seed += "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception ignored) {
        }
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").substring(0, 19);
    }

    /**
     * This stub ignores sequence and only saves the alias locally, while JPush sends the alias to
     * its server and reports the result under that sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }
}
