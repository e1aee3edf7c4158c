/*
 * Application object. In onCreate it publishes itself through a static getter, builds one Gson and
 * one OkHttpClient with a 90-second read timeout and basic HTTP logging, and starts OneSignal.
 * When OneSignal reports its ids, the user id and the device's ANDROID_ID are sent to the
 * backend's register call, and the outcome is only logged. getAppInstance returns null until
 * onCreate has run, which happens before any activity is created.
 */
package com.draverex.caberawit;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import com.draverex.caberawit.api.OkHttpFactory;
import com.draverex.caberawit.api.RegisterRequest;
import com.draverex.caberawit.api.RetrofitClientFactory;
import com.draverex.caberawit.widget.BaseResponse;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide singleton holding the shared OkHttpClient and Gson; registers the push id with the
 * backend at start.
 */
public class TheVideoStatusApp extends Application {
    private static final String TAG = TheVideoStatusApp.class.getSimpleName();
    /**
     * Static, so code without a Context of its own, such as SplashActivity's network check, can
     * reach the application.
     */
    private static TheVideoStatusApp mAppInstance;
    private OkHttpClient mOkHttpClient;
    private Gson mGson;

    public static TheVideoStatusApp getAppInstance() {
        return mAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppInstance = this;
        mGson = new Gson();
        mOkHttpClient = new OkHttpFactory.Builder()
                .setReadTimeOut(90, TimeUnit.SECONDS)
                .enableHttpLog(HttpLoggingInterceptor.Level.BASIC)
                .build();

        OneSignal.startInit(this).init();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // Only userId is sent as the push id; registrationId is not used.
                doRegister(userId);
            }
        });
    }

    private void doRegister(String pushId) {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RetrofitClientFactory.get().requestRegister(new RegisterRequest(pushId, deviceId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // On an error response body() is null, so the HTTP status code is logged instead.
                Log.d(TAG, "register: " + (response.body() != null ? response.body().getMessage() : response.code()));
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Log.d(TAG, "register failed: " + t.getMessage());
            }
        });
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Gson getGson() {
        return mGson;
    }
}
