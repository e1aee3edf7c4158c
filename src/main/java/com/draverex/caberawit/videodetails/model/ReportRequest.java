package com.draverex.caberawit.videodetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user's report about a video: the chosen reason and the user's own words.
 */
public class ReportRequest {

    /**
     * Gson writes each field under the key in its annotation, so renaming a field keeps the keys
     * sent.
     */
    @SerializedName("v_id")
    private int mReportVId;

    @SerializedName("report_content")
    private String mReportVContent;

    @SerializedName("report_description")
    private String mReportDescription;

    /**
     * There is no constructor, so fields never set stay 0 or null.
     */
    public void setReportVId(int reportVId) {
        mReportVId = reportVId;
    }

    public void setReportVContent(String reportVContent) {
        mReportVContent = reportVContent;
    }

    public void setReportDescription(String reportDescription) {
        mReportDescription = reportDescription;
    }
}
