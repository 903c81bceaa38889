/*
 * Supplies a TLS socket factory and a hostname verifier for HTTPS clients. The factory comes from
 * a TLS SSLContext set up with the platform's default key and trust managers. The verifier passes
 * each check on to HttpsURLConnection's default verifier, so both certificate and host name checks
 * rest on platform defaults.
 */
package com.lorlenia.mile.http;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * SSL配置: uses the platform's default certificate and host name checks.
 */
public class SslManager {

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the installed defaults, and a fresh
            // SecureRandom seeds it.
            context.init(null, null, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Checked setup failures, such as a missing TLS algorithm, are rethrown unchecked, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Returns whatever the default verifier decides for this host and session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
