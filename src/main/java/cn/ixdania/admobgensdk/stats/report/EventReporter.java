/*
 * Each event becomes one info log line; for example, ad type "splash", index 0, platform "inmobi"
 * and event "click" log "splash0 inmobi click".
 */
package cn.ixdania.admobgensdk.stats.report;

import android.util.Log;

/**
 * Ad statistics (request, display, click, failure). With no statistics server here, events go to
 * the log.
 */
public final class EventReporter {

    public static void report(String platform, String adType, String event, int adIndex) {
        Log.i("ADMobGen_Report", adType + adIndex + " " + platform + " " + event);
    }
}
