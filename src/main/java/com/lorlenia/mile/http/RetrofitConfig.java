/*
 * Builds the Retrofit ApiService used for network calls. getApiService makes an OkHttp client
 * through initOkhttp and pairs it with the decrypting ScConverterFactory and RxJava call adapters.
 * Every request passes through one interceptor, which logs the URL and form fields and then adds
 * session and device headers before sending the request on. The base URL comes from the system
 * property mile.baseUrl when it is set, and from BaseUrl otherwise.
 */
package com.lorlenia.mile.http;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络配置
 */

public class RetrofitConfig {

    /**
     * All three timeouts are in milliseconds, so 120 * 1000 gives 120000 ms, two minutes, for
     * connect, read and write alike.
     */
    public static final int TIMEOUT = 120 * 1000;
    public static final int READ_TIMEOUT = 120 * 1000;
    public static final int WRITE_TIMEOUT = 120 * 1000;
    /** 请求缓存大小限制 */
    public static final int CACHE_MAX_SIZE = 30 * 1024 * 1024;

    public RetrofitConfig() {
        init();
    }

    private void init() {
        initOkhttp();
    }

    /** 初始化Retrofit */
    public ApiService getApiService() {
        // Each call builds a fresh Retrofit with a fresh OkHttpClient from initOkhttp; nothing is
        // cached between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("mile.baseUrl", BaseUrl.getBaseUrl()))
                .client(initOkhttp())
                .addConverterFactory(ScConverterFactory.create(GsonAdapter.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //增加对rxjava的支持
                .build();
        return retrofit.create(ApiService.class);
    }

    /** 初始化okhttp */
    private OkHttpClient initOkhttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 拦截请求的token
        builder.addInterceptor(chain -> {

            /** 网络请求的数据 */
            Request request = chain.request();
            /** 请求的地址 */
            HttpUrl url = request.url().newBuilder().build();
            // Only FormBody bodies have their fields listed in the log; JSON or multipart bodies
            // log just their toString.
            RequestBody body = request.body();
            FormBody formBody = null;
            if (body instanceof FormBody) {
                formBody = (FormBody) body;
            }

            StringBuilder fieldBuilder = new StringBuilder();

            if (formBody != null) {
                for (int i = 0; i < formBody.size(); i++) {
                    fieldBuilder.append("\n").append(formBody.name(i)).append(":")
                            .append(formBody.value(i));
                }
            }

            LogUtils.i(String.format("request url : %s\nField : %s\nreq json:%s",
                    url.toString(), fieldBuilder.toString(), body == null ? "" : body.toString()));

            // Rebuilding from the original request keeps its method, body and existing headers,
            // and the addHeader calls below only append to them.
            Request.Builder builder1 = request.newBuilder().url(url);

            //添加token
            if (JApplication.getInstance().isLogined()) {
                // The token header is sent only while a user is logged in, so requests made before
                // login or after logout carry no session token.
                builder1.addHeader("token", JApplication.getInstance().getUserInfo().token);
            }

            // The imei header needs READ_PHONE_STATE. Without that permission, the header and its
            // log line are both skipped, and an empty value is also left out.
            if (ActivityCompat.checkSelfPermission(JApplication.getInstance()
                    , Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                String imei = PhoneUtils.getMEID();//设备imei号
                if (!StringUtils.isEmpty(imei)) {
                    builder1.addHeader("imei", imei);
                }
                LogUtils.i("imei >> " + imei + "   devId :" + DeviceUtils.getAndroidID());
            }
            // The mac header is likewise dropped when it is empty, while deviceId, versionId and
            // deviceType below are added to every request.
            String mac = DeviceUtils.getMacAddress();
            if (!StringUtils.isEmpty(mac)) {
                builder1.addHeader("mac", mac);
            }

            builder1.addHeader("deviceId", DeviceUtils.getAndroidID());
            builder1.addHeader("versionId", AppUtils.getAppVersionName());
            builder1.addHeader("deviceType", "2");

            Response proceed = chain.proceed(builder1.build());

            return proceed;
        });

        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        // Lets OkHttp retry on a connection failure by itself, before any error reaches the RxJava
        // caller.
        builder.retryOnConnectionFailure(true);

        initSsl(builder);

        return builder.build();

    }

    /** 设置SSL */
    private void initSsl(OkHttpClient.Builder builder) {
        // TLS uses the socket factory from SslManager together with the platform's default
        // hostname verifier.
        builder.sslSocketFactory(SslManager.createSSLSocketFactory());
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }
}
