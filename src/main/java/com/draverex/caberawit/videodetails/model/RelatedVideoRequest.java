package com.draverex.caberawit.videodetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the videos related to one video.
 */
public class RelatedVideoRequest {

    /**
     * Gson writes this field under the JSON key video_id.
     */
    @SerializedName("video_id")
    private int mVideoId;

    public RelatedVideoRequest(int videoId) {
        mVideoId = videoId;
    }
}
