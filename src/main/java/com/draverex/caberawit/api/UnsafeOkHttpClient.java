/*
 * Fits a given OkHttp builder with an SSL context whose trust manager accepts every certificate
 * chain and a host name verifier that returns true for every host. It then returns that same
 * builder, so the caller can go on chaining settings before build().
 */
package com.draverex.caberawit.api;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Turns off certificate and host name checks on an OkHttp builder. Anyone on the network path can
 * then read and change the traffic.
 */
public class UnsafeOkHttpClient {
    private UnsafeOkHttpClient() {
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClient(OkHttpClient.Builder builder) {
        // getAcceptedIssuers returns an empty array; the same object is passed to OkHttp along
        // with the socket factory, because that overload of sslSocketFactory takes both.
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
                // Every certificate is accepted.
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
                // Every certificate is accepted.
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            // A missing TLS provider or a failed init comes out as an unchecked RuntimeException,
            // so callers need no throws clause.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        return builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
    }
}
