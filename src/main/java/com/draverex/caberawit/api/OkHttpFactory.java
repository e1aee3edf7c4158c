/*
 * Assembles an OkHttpClient through a chaining Builder that wraps OkHttp's own builder. Each
 * Builder starts with retry on connection failure and a 90-second connect timeout. Each setter
 * changes the wrapped builder and returns the same Builder, so calls chain until build() produces
 * the client.
 */
package com.draverex.caberawit.api;

import android.support.v4.util.ArrayMap;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpFactory {
    private static final int DEFAULT_CONNECTION_TIMEOUT = 90;

    private OkHttpClient mOkHttpClient = new OkHttpClient();

    public static class Builder {
        private OkHttpClient.Builder mBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(true);

        /**
         * The default timeout is set here, so a later setConnectTimeOut call on the same Builder
         * overrides it.
         */
        public Builder() {
            setConnectTimeOut(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        }

        /**
         * Application interceptors run in the order they are added. A log interceptor added before
         * addHeaders therefore sees requests without those headers.
         */
        public Builder enableHttpLog(HttpLoggingInterceptor.Level httpLogLevel) {
            mBuilder.addInterceptor(new HttpLoggingInterceptor().setLevel(httpLogLevel));
            return this;
        }

        public Builder setConnectTimeOut(long timeout, TimeUnit unit) {
            mBuilder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder setReadTimeOut(long timeout, TimeUnit unit) {
            mBuilder.readTimeout(timeout, unit);
            return this;
        }

        /**
         * The map is handed to the interceptor as is, so later changes to it affect every request
         * the client sends.
         */
        public Builder addHeaders(ArrayMap<String, String> headers) {
            RequestInterceptor interceptor = new RequestInterceptor(headers);
            mBuilder.addInterceptor(interceptor);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            mBuilder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        public Builder addSSLException() {
            UnsafeOkHttpClient.getUnsafeOkHttpClient(mBuilder);
            return this;
        }

        public OkHttpClient build() {
            return mBuilder.build();
        }
    }
}
