/*
 * Holds the video metadata that UploadActivity turns into JSON with Gson and sends in the
 * "upload_data" form field. Each field's SerializedName is the key written to the JSON. Title,
 * size and language are strings, and the category is sent as its numeric id.
 */
package com.draverex.caberawit.upload_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadRequest {

    @SerializedName("u_video_size")
    @Expose
    private String mVSize;

    @SerializedName("u_video_title")
    @Expose
    private String mVTitle;

    @SerializedName("u_video_language")
    @Expose
    private String mVLanguage;

    @SerializedName("u_video_category")
    @Expose
    private int mVCategory;

    public String getVLanguage() {
        return mVLanguage;
    }

    public void setVLanguage(String mVLanguage) {
        this.mVLanguage = mVLanguage;
    }

    public String getVTitle() {
        return mVTitle;
    }

    public void setVTitle(String mVTitle) {
        this.mVTitle = mVTitle;
    }

    public String getVSize() {
        return mVSize;
    }

    public void setVSize(String mVSize) {
        this.mVSize = mVSize;
    }

    public int getVCategory() {
        return mVCategory;
    }

    public void setVCategory(int mVCategory) {
        this.mVCategory = mVCategory;
    }
}
