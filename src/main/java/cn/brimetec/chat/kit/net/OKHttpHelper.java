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
    private static final Map<String, List<Cookie>> cookieStore = new HashMap<>();
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (cookieStore) {
                        cookieStore.put(url.host(), new ArrayList<>(cookies));
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    synchronized (cookieStore) {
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
