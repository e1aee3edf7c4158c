/*
 * Carries the parameters of a paged video list request, which Gson writes under the JSON keys
 * l_id, c_id, order_by, sort and page. Every field is a plain int, so any value that is never set
 * goes out as 0.
 */
package com.draverex.caberawit.category.model;

import com.google.gson.annotations.SerializedName;

public class VideoListRequest {

    @SerializedName("l_id")
    private int mLId;

    @SerializedName("c_id")
    private int mCId;

    @SerializedName("order_by")
    private int mOrderBy;

    @SerializedName("sort")
    private int mSort;

    /**
     * Sent as "page"; the request carries no page size, only this number.
     */
    @SerializedName("page")
    private int mPage;

    public int getCId() {
        return mCId;
    }

    public void setCId(int aCId) {
        mCId = aCId;
    }

    public int getLId() {
        return mLId;
    }

    public void setLId(int aLId) {
        mLId = aLId;
    }

    public int getOrderBy() {
        return mOrderBy;
    }

    public void setOrderBy(int aOrderBy) {
        mOrderBy = aOrderBy;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int aSort) {
        mSort = aSort;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int aPage) {
        mPage = aPage;
    }
}
