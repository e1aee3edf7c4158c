/*
 * Holds one page of videos that Gson parses from "data" and "count", and can splice ad
 * placeholders into that list. Each entry is a VideoModel whose type tells a list row from a
 * loading or ad row. The type is not set from the annotated keys, so parsed entries get TYPE_LIST
 * from the no-argument constructor that Gson calls. addAds changes the data list in place, so
 * calling it twice adds a second set of ads.
 */
package com.draverex.caberawit.category.model;

import com.google.gson.annotations.SerializedName;
import com.draverex.caberawit.widget.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoResponse extends BaseResponse {

    @SerializedName("data")
    private List<VideoModel> mData;

    @SerializedName("count")
    private int mCount;

    public List<VideoModel> getData() {
        return mData;
    }

    public void setData(List<VideoModel> aData) {
        mData = aData;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int aCount) {
        mCount = aCount;
    }

    /**
     * Does nothing when the data is null or empty, and a list of three items or fewer gets no ad.
     */
    public void addAds() {

        if (mData != null && mData.size() > 0) {

            int index = 0;

            // The loop walks a copy because adding to mData while iterating over mData itself
            // would throw ConcurrentModificationException.
            List<VideoModel> copy = new ArrayList<>(mData);
            for (VideoModel element : copy) {
                // index counts original items only, while inserts go into the growing list, so the
                // ad goes where that item stands now. With 7 items, ads land before items 3 and 6.
                if (index != 0 && index % 3 == 0) {
                    // VideoModel does not override equals, so indexOf finds this exact object and
                    // not another entry with the same values.
                    mData.add(mData.indexOf(element), new VideoModel(VideoModel.TYPE_AD));
                }
                index++;
            }
        }
    }

    /**
     * Serializable, so a whole entry, type included, can go through Java serialization.
     */
    public static class VideoModel implements Serializable {

        public static final int TYPE_LIST = 1;
        public static final int TYPE_LOAD = 2;
        public static final int TYPE_AD = 3;

        @SerializedName("id")
        private int mVId;

        @SerializedName("thumbnail")
        private String mVThumbnail;

        @SerializedName("path")
        private String mVPath;

        @SerializedName("size")
        private String mVSize;

        @SerializedName("view")
        private String mVView;

        @SerializedName("category_name")
        private String mVCategory;

        @SerializedName("title")
        private String mVTitle;

        @SerializedName("language_name")
        private String mVLanguage;

        @SerializedName("language_id")
        private int mVLanguageId;

        @SerializedName("video_of_day")
        private int mVVideoOfDay;

        /**
         * The row kind, one of the TYPE_ constants; it has no SerializedName, so Gson maps it only
         * under its field name "mType" when the JSON has that key.
         */
        private int mType;

        public VideoModel(int type) {
            this.mType = type;
        }

        /**
         * The constructor Gson calls for each parsed entry, so data rows start as TYPE_LIST.
         */
        public VideoModel() {
            this(TYPE_LIST);
        }

        public int getType() {

            return mType;
        }

        public String getVCategory() {
            return mVCategory;
        }

        public void setVCategory(String aVCategory) {
            mVCategory = aVCategory;
        }

        public int getVId() {
            return mVId;
        }

        public void setVId(int aVId) {
            mVId = aVId;
        }

        public String getVSize() {
            return mVSize;
        }

        public void setVSize(String aVSize) {
            mVSize = aVSize;
        }

        public String getVLanguage() {
            return mVLanguage;
        }

        public void setVLanguage(String aVLanguage) {
            mVLanguage = aVLanguage;
        }

        public int getVLanguageId() {
            return mVLanguageId;
        }

        public void setVLanguageId(int aVLanguageId) {
            mVLanguageId = aVLanguageId;
        }

        public String getVPath() {
            return mVPath;
        }

        public void setVPath(String aVPath) {
            mVPath = aVPath;
        }

        public String getVThumbnail() {
            return mVThumbnail;
        }

        public void setVThumbnail(String aVThumbnail) {
            mVThumbnail = aVThumbnail;
        }

        public String getVTitle() {
            return mVTitle;
        }

        public void setVTitle(String aVTitle) {
            mVTitle = aVTitle;
        }

        public int getVVideoOfDay() {
            return mVVideoOfDay;
        }

        public void setVVideoOfDay(int aVVideoOfDay) {
            mVVideoOfDay = aVVideoOfDay;
        }

        public String getVView() {
            return mVView;
        }

        public void setVView(String aVView) {
            mVView = aVView;
        }
    }
}
