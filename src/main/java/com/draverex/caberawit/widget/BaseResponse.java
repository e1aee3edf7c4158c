package com.draverex.caberawit.widget;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope every backend answer has: whether the call succeeded and a message.
 */
public class BaseResponse {

    /**
     * A key missing from the answer leaves status false and message null.
     */
    @SerializedName("status")
    private boolean mStatus;

    @SerializedName("message")
    private String mMessage;

    public boolean getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }
}
