/*
 * Gson body for the register call; the constructor takes the registration id first, then the
 * device id.
 */
package com.draverex.caberawit.api;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @SerializedName("device_id")
    String mDeviceId;
    @SerializedName("register_id")
    String mRegId;

    public RegisterRequest(String id, String deviceId) {
        mRegId = id;
        mDeviceId = deviceId;
    }
}
