/*
 * Retrofit declaration of the backend calls, each bound to a path relative to the base URL set in
 * RetrofitClientFactory. Each method returns a Call that does nothing until it is executed or
 * enqueued. @Body arguments are turned into JSON by the Gson converter. Methods without parameters
 * post nothing of their own, and the only GET is the ids list.
 */
package com.draverex.caberawit.api;

import com.draverex.caberawit.AdsIdResponse;
import com.draverex.caberawit.BaseRequest;
import com.draverex.caberawit.category.model.CategoryResponse;
import com.draverex.caberawit.category.model.VideoListRequest;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.search.model.SearchResponse;
import com.draverex.caberawit.search.model.SearchVideoRequest;
import com.draverex.caberawit.videodetails.model.RelatedVideoRequest;
import com.draverex.caberawit.videodetails.model.ReportRequest;
import com.draverex.caberawit.widget.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RestApis {
    @POST("video-list")
    Call<VideoResponse> requestVideoList(@Body VideoListRequest videoListRequest);

    @POST("category-lang")
    Call<CategoryResponse> requestCategory();

    @POST("search-video")
    Call<VideoResponse> requestSearchVideo(@Body SearchVideoRequest searchVideoRequest);

    @POST("search-list")
    Call<SearchResponse> requestSimpleSearch();

    @POST("trending-video")
    Call<VideoResponse> requestTrending();

    @POST("popular-video")
    Call<VideoResponse> requestPopularVideo(@Body BaseRequest request);

    @POST("register-notificaton")
    Call<BaseResponse> requestRegister(@Body RegisterRequest request);

    /**
     * A RequestBody skips the Gson converter and is sent as built, so the caller sets its content
     * type and parts.
     */
    @POST("video-upload")
    Call<BaseResponse> uploadVideo(@Body RequestBody body);

    @POST("related-video")
    Call<VideoResponse> requestRelatedVideo(@Body RelatedVideoRequest request);

    @POST("save-viewlike")
    Call<BaseResponse> requestView(@Body ViewRequest request);

    @POST("reports")
    Call<BaseResponse> requestReportVideo(@Body ReportRequest request);

    @GET("ids-list")
    Call<AdsIdResponse> requestAdsId();
}
