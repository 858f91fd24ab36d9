/*
 * Declares the Retrofit endpoints the app calls for config, tokens, channels, articles, schedules,
 * games, banners, preroll ads and tracking, and each gives its outcome as a Result. Paths resolve
 * against the base URL set when Retrofit is built. The three absolute URLs and the two @Url
 * parameters replace that base URL. Methods marked SkipLogBody carry that annotation for
 * request-handling code that reads it.
 */
package cn.pritanor.android.data.source.network

import cn.pritanor.android.data.source.network.request.DeviceTokenRequestBody
import cn.pritanor.android.data.source.network.response.AppConfigResponse
import cn.pritanor.android.data.source.network.response.AppTokenResponse
import cn.pritanor.android.data.source.network.response.ArticleColumnResponse
import cn.pritanor.android.data.source.network.response.ArticleListResponse
import cn.pritanor.android.data.source.network.response.ArticleResponse
import cn.pritanor.android.data.source.network.response.ChannelResponse
import cn.pritanor.android.data.source.network.response.DistrictResponse
import cn.pritanor.android.data.source.network.response.EmptyBodyResponse
import cn.pritanor.android.data.source.network.response.EventBannerResponse
import cn.pritanor.android.data.source.network.response.GameResponse
import cn.pritanor.android.data.source.network.response.IpAddressResponse
import cn.pritanor.android.data.source.network.response.PrerollAdResponse
import cn.pritanor.android.data.source.network.response.ProgramHostResponse
import cn.pritanor.android.data.source.network.response.ServerTimeResponse
import cn.pritanor.android.data.source.network.response.TimetableResponse
import cn.pritanor.android.data.source.network.response.TncConfigResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * The app id path segment defaults to 2001 here and in the other app-scoped endpoints, so
     * callers can omit it.
     */
    @GET("app/config/{app_id}")
    suspend fun getAppConfig(
        @Path("app_id") appId: Int = 2001
    ): Result<AppConfigResponse>

    @GET("app/apptoken/{app_id}")
    suspend fun getAppToken(
        @Path("app_id") appId: Int = 2001
    ): Result<AppTokenResponse>

    @POST("app/devicetoken")
    suspend fun postDeviceToken(
        @Body body: DeviceTokenRequestBody,
    ): Result<EmptyBodyResponse>

    @GET("user/tnc/{app_id}")
    suspend fun getTnc(
        @Path("app_id") appId: Int = 2001
    ): Result<TncConfigResponse>

    @GET("live/channel/{app_id}")
    suspend fun getChannelList(
        @Path("app_id") appId: Int = 2001,
    ): Result<ChannelResponse>

    /**
     * The caller supplies the full URL, and the declared body type is Unit, so no response model
     * is built.
     */
    @SkipLogBody
    @GET()
    suspend fun get(
        @Url url: String,
    ): Result<Unit>

    @SkipLogBody
    @GET("timetable")
    suspend fun getTimetable(): Result<TimetableResponse>

    /**
     * The URL is built by the caller, so any query string must already be part of it.
     */
    @SkipLogBody
    @GET()
    suspend fun getArticleList(
        @Url url: String,
    ): Result<ArticleListResponse>

    /**
     * Sends the article id in the path and the column id as the article_column_id query parameter.
     */
    @SkipLogBody
    @GET("article/{article_id}")
    suspend fun getArticle(
        @Path("article_id") articleId: Int,
        @Query("article_column_id") articleColumnId: Int,
    ): Result<ArticleResponse>

    @SkipLogBody
    @GET("article/column")
    suspend fun getArticleColumn(): Result<ArticleColumnResponse>

    @SkipLogBody
    @GET("soundcolumn/programhost")
    suspend fun getProgramHost(): Result<ProgramHostResponse>

    @SkipLogBody
    @GET("district")
    suspend fun getDistrictList(): Result<DistrictResponse>

    @SkipLogBody
    @GET("v2/app/game/{app_id}")
    suspend fun getGameList(
        @Path("app_id") appId: Int = 2001,
    ): Result<GameResponse>

    @SkipLogBody
    @GET("eventbanner/{app_id}")
    suspend fun getEventBanner(
        @Path("app_id") appId: Int = 2001,
        @Query("preview") preview: Int? = null
    ): Result<EventBannerResponse>

    @GET("live/preroll/{app_Id}/{channel_id}")
    suspend fun getPreroll(
        @Path("app_Id") appId: Int = 2001,
        @Path("channel_id") channelId: Int,
        @Query("preview") preview: Int? = null
    ): Result<PrerollAdResponse>

    @GET("https://api.ipify.org/?format=json")
    suspend fun getIpAddress(): Result<IpAddressResponse>

    @GET("https://playlist.radio.example/app/v1/serverTime.json")
    suspend fun getServerTime(): Result<ServerTimeResponse>

    /**
     * The body is sent exactly as given, for example one built by
     * JsonRequestBody.fromTrackingEntity.
     */
    @POST("https://t.radio.example/tracking")
    suspend fun postTracking(@Body jsonBody: RequestBody): Result<EmptyBodyResponse>
}
