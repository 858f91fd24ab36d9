/*
 * Retrofit calls for the settings and for an ad. Both are GET requests relative to the client's
 * base URL, and every query parameter comes from the map passed in.
 */
package com.lorvera.sdk.network.service;

import com.lorvera.sdk.network.responsemodal.LorveraModalResponse;
import com.lorvera.sdk.network.responsemodal.LorveraSettingResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LorveraAPIService {
    @GET("setting")
    Call<LorveraSettingResponse> getSettings(@QueryMap Map<String, String> options);

    @GET("ad")
    Call<LorveraModalResponse> getAds(@QueryMap Map<String, String> options);
}
