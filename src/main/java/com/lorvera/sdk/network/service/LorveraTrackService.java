/*
 * Declares two Retrofit tracking calls: a GET to "dc" with the map entries as query parameters,
 * and a POST to "dc/{id}" that sends a data-track model as the body. Both return the raw response
 * body.
 */
package com.lorvera.sdk.network.service;

import com.lorvera.sdk.network.requestmodal.LorveraDataTrackRequestModal;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LorveraTrackService {
    @GET("dc")
    Call<ResponseBody> track(@QueryMap Map<String, String> options);

    @POST("dc/{id}")
    Call<ResponseBody> track(@Path("id") String id, @Body LorveraDataTrackRequestModal lorveraDataTrackRequestModal);
}
