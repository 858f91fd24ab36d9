/*
 * Retrofit call that fetches any absolute action URL and returns the raw body; the client's base
 * URL path is not used.
 */
package com.lorvera.sdk.network.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LorveraActionService {
    /**
     * Requests an action url of an ad; its answer redirects to the target.
     */
    @GET
    Call<ResponseBody> action(@Url String url);
}
