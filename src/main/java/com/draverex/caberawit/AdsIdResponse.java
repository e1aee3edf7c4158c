/*
 * Describes a server response whose "data" array Gson fills into a list of AdsModel entries, each
 * with an id, a name, a string value and created and updated timestamps kept as raw strings. The
 * class adds this list to whatever BaseResponse carries, and every member is a plain getter or
 * setter with no checks.
 */
package com.draverex.caberawit;

import com.google.gson.annotations.SerializedName;
import com.draverex.caberawit.widget.BaseResponse;

import java.util.List;

public class AdsIdResponse extends BaseResponse {

    public List<AdsModel> getData() {
        return mData;
    }

    public void setData(List<AdsModel> data) {
        this.mData = data;
    }

    /**
     * Stays null when the JSON has no "data" key, while an empty array yields an empty list.
     */
    @SerializedName("data")
    private List<AdsModel> mData;


    public class AdsModel {
        @SerializedName("created_at")
        private String mCreatedAt;
        /**
         * Boxed, so an entry without "id" keeps null rather than zero.
         */
        @SerializedName("id")
        private Long mId;
        @SerializedName("id_name")
        private String mIdName;
        @SerializedName("updated_at")
        private String mUpdatedAt;
        @SerializedName("value")
        private String mValue;

        public String getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(String createdAt) {
            this.mCreatedAt = createdAt;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            this.mId = id;
        }

        public String getIdName() {
            return mIdName;
        }

        public void setIdName(String idName) {
            this.mIdName = idName;
        }

        public String getUpdatedAt() {
            return mUpdatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.mUpdatedAt = updatedAt;
        }

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            this.mValue = value;
        }

    }
}
