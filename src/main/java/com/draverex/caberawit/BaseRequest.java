package com.draverex.caberawit;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the page number sent as "page"; it defaults to 0 when never set.
 */
public class BaseRequest {

    @SerializedName("page")
    private int mPage;

    /**
     * @return the page
     */

    public int getPage() {
        return mPage;
    }

    /**
     * @param page
     * the page to set
     */

    public void setPage(int page) {
        this.mPage = page;
    }

}
