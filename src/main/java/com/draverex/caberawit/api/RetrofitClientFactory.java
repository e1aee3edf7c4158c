/*
 * Builds the RestApis proxy on demand from the app-wide OkHttpClient.
 */
package com.draverex.caberawit.api;

import com.draverex.caberawit.TheVideoStatusApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientFactory {
    private RetrofitClientFactory() {
    }

    /**
     * Each call creates a new Retrofit and proxy. The base URL comes from the api.base.url system
     * property, with a fallback, and the app instance must already hold its client.
     */
    public static RestApis get() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://203.0.113.10/public/index.php/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(TheVideoStatusApp.getAppInstance().getOkHttpClient());

        Retrofit retrofit = builder.build();
        return retrofit.create(RestApis.class);
    }
}
