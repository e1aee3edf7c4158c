/*
 * Gson body for a video search, sent as the "keyword" field.
 */
package com.draverex.caberawit.search.model;

import com.google.gson.annotations.SerializedName;

public class SearchVideoRequest {

    @SerializedName("keyword")
    private String mKeyword;

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }
}
