/*
 * Holds a parsed reply with two lists, languages and categories, which Gson fills from the JSON
 * arrays "language" and "category" by the names in the annotations. A list stays null when its key
 * is missing from the JSON. Each entry pairs a numeric id with a name, and categories also carry a
 * logo string.
 */
package com.draverex.caberawit.category.model;

import com.google.gson.annotations.SerializedName;
import com.draverex.caberawit.widget.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {

    @SerializedName("language")
    private List<Language> mLanguage;

    @SerializedName("category")
    private List<Category> mCategory;

    public List<Category> getCategory() {
        return mCategory;
    }

    public void setCategory(List<Category> aCategory) {
        mCategory = aCategory;
    }

    public List<Language> getLanguage() {
        return mLanguage;
    }

    public void setLanguage(List<Language> aLanguage) {
        mLanguage = aLanguage;
    }

    /**
     * A language entry: the JSON keys "id" and "value" map to the id and to the name that getLName
     * returns.
     */
    public static class Language {

        @SerializedName("id")
        private int mLId;

        @SerializedName("value")
        private String mLName;

        public int getLId() {
            return mLId;
        }

        public void setLId(int aLId) {
            mLId = aLId;
        }

        public String getLName() {
            return mLName;
        }

        public void setLName(String aLName) {
            mLName = aLName;
        }
    }

    /**
     * A category entry whose id, name and logo come from the JSON keys set on its fields.
     */
    public class Category {
        @SerializedName("id")
        private int mCId;

        @SerializedName("name")
        private String mCName;

        @SerializedName("logo")
        private String mCLogo;

        public int getCId() {
            return mCId;
        }

        public void setCId(int aCId) {
            mCId = aCId;
        }

        public String getCLogo() {
            return mCLogo;
        }

        public void setCLogo(String aCLogo) {
            mCLogo = aCLogo;
        }

        public String getCName() {
            return mCName;
        }

        public void setCName(String aCName) {
            mCName = aCName;
        }
    }
}
