/*
 * Gson body for the save-viewlike call, filled through setters. With Gson's default settings, an
 * unset phone id or type is left out of the JSON, while an unset video id is sent as 0.
 */
package com.draverex.caberawit.api;

import com.google.gson.annotations.SerializedName;

public class ViewRequest {
    @SerializedName("video_id")
    private int mVideoId;
    @SerializedName("phone_id")
    private String mPhoneId;
    @SerializedName("type")
    private String mType;

    public String getPhoneId() {
        return mPhoneId;
    }

    public void setPhoneId(String mPhoneId) {
        this.mPhoneId = mPhoneId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public int getVideoId() {
        return mVideoId;
    }

    public void setVideoId(int mVideoId) {
        this.mVideoId = mVideoId;
    }
}
