/*
 * Declares the Retrofit endpoints the app calls; each method returns an unexecuted Call that the
 * caller must enqueue or execute. Most responses are wrapped in BaseModel, but the server-time and
 * IP lookups are not. Those two lookups and tracking use absolute URLs, which bypass the base URL
 * set in RetrofitFactory. Relative paths resolve against that base URL, and the app_id path
 * segments take an integer app id.
 */
package cn.pritanor.android.retrofit.common

import cn.pritanor.android.retrofit.response.ChannelListResponse
import cn.pritanor.android.retrofit.response.EventBannerResponse
import cn.pritanor.android.retrofit.response.IpAddressResponse
import cn.pritanor.android.retrofit.response.NewsCategoryResponse
import cn.pritanor.android.retrofit.response.PrerollAd
import cn.pritanor.android.retrofit.response.ServerTimeResponse
import cn.pritanor.android.retrofit.response.restful.AppConfigResponse
import cn.pritanor.android.retrofit.response.restful.AppTokenResponse
import cn.pritanor.android.retrofit.response.restful.ArticleListResponse
import cn.pritanor.android.retrofit.response.restful.ArticleResponse
import cn.pritanor.android.retrofit.response.restful.DistrictListResponse
import cn.pritanor.android.retrofit.response.restful.DummyResponse
import cn.pritanor.android.retrofit.response.restful.MainPageArticleResponse
import cn.pritanor.android.retrofit.response.restful.ProgramHostResponse
import cn.pritanor.android.retrofit.response.restful.TimetableResponse
import cn.pritanor.android.retrofit.response.restful.TncListResponse
import cn.pritanor.android.retrofit.response.restful.base.BaseModel
import cn.pritanor.android.retrofit.response.restful.bean.DeviceTokenBean

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiInterface {

    /**
     * An absolute URL in the annotation replaces the Retrofit base URL entirely, so this request
     * goes to a different host than the relative endpoints.
     */
    @GET("https://playlist.radio.example/app/v1/serverTime.json")
    fun getServerTime(): Call<ServerTimeResponse>

    /**
     * Public IP lookup through a public IP-echo service; its JSON is parsed directly into
     * IpAddressResponse rather than BaseModel.
     */
    @GET("https://api.ipify.org/?format=json")
    fun getIpAddress(): Call<IpAddressResponse>

    @GET("eventbanner/{app_id}")
    fun getEventBanner(@Path("app_id") appId: Int): Call<BaseModel<EventBannerResponse>>

    @GET("live/channel/{app_id}")
    fun getChannelList(@Path("app_id") appId: Int): Call<BaseModel<ChannelListResponse>>

    @GET("live/preroll/{app_Id}/{channel_id}")
    fun getPreroll(@Path("app_Id") appId: Int,
                   @Path("channel_id") channelId: Int): Call<BaseModel<PrerollAd>>

    /**
     * A leading slash resolves from the host root instead of the base URL path; with a base path
     * of just a slash, the result is the same as without it. The column id goes out as the
     * article_column_id query parameter.
     */
    @GET("/article/{article_id}")
    fun getArticle(@Path("article_id") articleId: Int,
                   @Query("article_column_id") columnId: Int): Call<BaseModel<ArticleResponse>>

    @GET("article/column")
    fun getNewsCategory(): Call<BaseModel<NewsCategoryResponse>>

    @GET
    fun getArticleList(@Url url: String): Call<BaseModel<ArticleListResponse>>

    @GET("/soundcolumn/programhost")
    fun getProgramHost(): Call<BaseModel<ProgramHostResponse>>

    @GET("timetable")
    fun getTimetable(): Call<BaseModel<TimetableResponse>>

    /**
     * Sends the raw RequestBody unchanged, so the caller sets its content type and encoding; the
     * reply is parsed as BaseModel of DummyResponse.
     */
    @POST("https://t.radio.example/tracking")
    fun postTracking(@Body body: RequestBody): Call<BaseModel<DummyResponse>>

    @GET("app/config/{app_id}")
    fun getAppConfig(@Path("app_id") appId: Int): Call<BaseModel<AppConfigResponse>>

    @GET("/mainpage/article")
    fun getMainPageArticleList(): Call<BaseModel<MainPageArticleResponse>>

    /**
     * The DeviceTokenBean is serialized to JSON by the Gson converter factory registered in
     * RetrofitFactory.
     */
    @POST("app/devicetoken")
    fun postDeviceToken(@Body token: DeviceTokenBean): Call<BaseModel<DummyResponse>>

    @GET("user/tnc/{app_id}")
    fun getTnc(@Path("app_id") appId: Int): Call<BaseModel<TncListResponse>>

    @GET("/district")
    fun getDistrictList(): Call<BaseModel<DistrictListResponse>>

    @GET("app/apptoken/{app_id}")
    fun getAppToken(@Path("app_id") appId: Int): Call<BaseModel<AppTokenResponse>>
}
