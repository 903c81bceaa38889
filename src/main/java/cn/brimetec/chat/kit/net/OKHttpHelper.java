/*
 * Lazily builds one shared OkHttpClient whose cookie jar keeps cookies in a static in-memory map
 * keyed by host name. Each response merges its cookies into that host's list, and each request
 * gets that host's list back. clearCookies empties the map for every host, and the cookies last
 * only as long as the process.
 */
package cn.brimetec.chat.kit.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The kit's HTTP client, keeping the cookies servers set per host until clearCookies.
 */
public class OKHttpHelper {
    /**
     * Every read and write synchronizes on this map, because the jar's callbacks and clearCookies
     * can run on different threads.
     */
    private static final Map<String, List<Cookie>> cookieStore = new HashMap<>();
    private static OkHttpClient client;

    /**
     * Synchronized on the class so concurrent first callers build only one client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (cookieStore) {
                        List<Cookie> stored = cookieStore.get(url.host());
                        // Changes a copy and stores it at the end, so a list already handed out by
                        // loadForRequest is never modified underneath its user.
                        List<Cookie> merged = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
                        for (Cookie cookie : cookies) {
                            // A new cookie replaces any stored one with the same name, domain and
                            // path. Walking backwards keeps the remaining indexes valid while
                            // removing.
                            for (int i = merged.size() - 1; i >= 0; i--) {
                                Cookie old = merged.get(i);
                                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                        && old.path().equals(cookie.path())) {
                                    merged.remove(i);
                                }
                            }
                            merged.add(cookie);
                        }
                        cookieStore.put(url.host(), merged);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookieStore) {
                        // Keyed by host only, so a cookie stored for one host is never sent to a
                        // different host; an unknown host gets an empty list.
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies == null ? new ArrayList<>() : cookies;
                    }
                }
            }).build();
        }
        return client;
    }

    public static void clearCookies() {
        synchronized (cookieStore) {
            cookieStore.clear();
        }
    }
}
