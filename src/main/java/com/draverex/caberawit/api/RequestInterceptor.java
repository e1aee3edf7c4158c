/*
 * Copies a fixed header map onto every outgoing request, then passes the rebuilt request down the
 * chain.
 */
package com.draverex.caberawit.api;

import android.support.v4.util.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    protected ArrayMap<String, String> mHeaders;

    public RequestInterceptor(ArrayMap<String, String> headers) {
        mHeaders = headers;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // addHeader appends rather than replaces, so a name already on the request ends up with
        // two values.
        for (String header : mHeaders.keySet()) {
            builder.addHeader(header, mHeaders.get(header));
        }

        Request request = builder.build();
        return chain.proceed(request);
    }
}
