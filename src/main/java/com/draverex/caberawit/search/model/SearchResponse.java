package com.draverex.caberawit.search.model;

import com.draverex.caberawit.widget.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The search tags: the "data" array, null when the key is absent.
 */
public class SearchResponse extends BaseResponse {

    @SerializedName("data")
    private List<SearchModel> mSearchData;

    /**
     * Null when the response has no "data" key, so callers must check it.
     */
    public List<SearchModel> getSearchData() {
        return mSearchData;
    }

    /**
     * One search tag. Static, so it can be built without a response, and Serializable, so it can
     * travel in an Intent.
     */
    public static class SearchModel implements Serializable {

        /**
         * -1 for free text typed by the user.
         */
        @SerializedName("id")
        private int mTId;

        @SerializedName("title")
        private String mTTitle;

        /**
         * Free text typed by the user gets -1 here.
         */
        public void setTId(int tId) {
            mTId = tId;
        }

        public String getTTitle() {
            return mTTitle;
        }

        public void setTTitle(String tTitle) {
            mTTitle = tTitle;
        }
    }
}
