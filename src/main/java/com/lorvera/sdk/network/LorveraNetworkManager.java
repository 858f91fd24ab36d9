/*
 * Process-wide singleton that talks to an ad API host and a tracking host through Retrofit. The
 * constructor builds three services: the API and tracking services share one OkHttp client, and
 * the action service uses a second client that does not follow redirects. Each public method fills
 * a request model from device info, location and the clock, then enqueues the call asynchronously.
 * Settings, ad and action results go to a LorveraNetworkManagerListener through onSuccess or
 * onError, while tracking calls only log their outcome. dataTrack first waits for the advertising
 * id, then sends the event under HMDataCollection's current session id.
 */
package com.lorvera.sdk.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.annotation.NonNull;

import com.lorvera.sdk.core.location.LorveraLocationManager;
import com.lorvera.sdk.core.modal.ad.LorveraModal;
import com.lorvera.sdk.core.util.LorveraDeviceInfo;
import com.lorvera.sdk.core.util.LorveraLog;
import com.lorvera.sdk.core.util.LorveraUtil;
import com.lorvera.sdk.core.util.advertisingid.LorveraAdvertisingIdGetter;
import com.lorvera.sdk.core.util.advertisingid.LorveraAdvertisingIdGetterCallback;
import com.lorvera.sdk.datacollection.HMDataCollection;
import com.lorvera.sdk.network.requestmodal.LorveraAdsRequestModal;
import com.lorvera.sdk.network.requestmodal.LorveraDataTrackRequestModal;
import com.lorvera.sdk.network.requestmodal.LorveraSettingRequestModal;
import com.lorvera.sdk.network.requestmodal.LorveraTrackRequestModal;
import com.lorvera.sdk.network.responsemodal.LorveraModalResponse;
import com.lorvera.sdk.network.responsemodal.LorveraSettingResponse;
import com.lorvera.sdk.network.service.LorveraAPIService;
import com.lorvera.sdk.network.service.LorveraActionService;
import com.lorvera.sdk.network.service.LorveraTrackService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LorveraNetworkManager
{
    /**
     * Static, but assigned only in the constructor, which getInstance runs once.
     */
    private static LorveraAPIService apiService;
    private static LorveraTrackService trackService;
    private static LorveraActionService actionService;

    /**
     * Retrofit requires a base URL ending in a slash; relative endpoint paths resolve beneath this
     * version segment.
     */
    private static final String AD_BASE_URL = "https://ad.adservice.example/api/v2/";
    private static final String TRACK_BASE_URL = "https://trk.adservice.example/api/v1/";

    /** Connection timeout in milliseconds */
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static LorveraNetworkManager instance;
    /**
     * Built from whichever context first created the singleton.
     */
    private LorveraDeviceInfo deviceInfo;

    /**
     * Get singleton of LorveraNetworkManager
     * @param context Context
     * @return LorveraNetworkManager
     */
    public static LorveraNetworkManager getInstance(Context context)
    {
        // Only the first caller's context is used, and contexts passed later are ignored.
        if (instance == null)
        {
            instance = new LorveraNetworkManager(context);
        }

        return instance;
    }

    /**
     * Build the API, tracking and action services
     *
     * @param context Context
     */
    private LorveraNetworkManager(Context context)
    {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies for every call through both clients,
        // only when the app is debuggable.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // A null cache makes every call go to the network, and retrying on connection failure lets
        // OkHttp try again on a route or connection failure.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .cache(null)
                .retryOnConnectionFailure(true)
                .build();

        // The Gson converter parses response bodies into the settings and modal response classes.
        apiService = new Retrofit.Builder()
                .baseUrl(AD_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(LorveraAPIService.class);

        // Same client and converter as the API service; only the host differs.
        trackService = new Retrofit.Builder()
                .baseUrl(TRACK_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(LorveraTrackService.class);

        // Redirects are not followed so the Location header can be read
        OkHttpClient actionClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .cache(null)
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Added as a network interceptor, so each action request asks the server
                        // to close the connection after replying instead of keeping it for reuse.
                        request = request.newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        // No converter is added, so only Retrofit's built-in types, such as the ResponseBody this
        // service returns, can be used.
        actionService = new Retrofit.Builder()
                .baseUrl(AD_BASE_URL)
                .client(actionClient)
                .build()
                .create(LorveraActionService.class);

        this.deviceInfo = new LorveraDeviceInfo(context);
    }

    /**
     * Update settings from server
     *
     * @param advertisingId String
     * @param listener LorveraNetworkManagerListener
     */
    public void getSettings(String advertisingId, final LorveraNetworkManagerListener listener)
    {
        LorveraLog.debug("getSettings()", this);

        // Seconds since the epoch as a decimal string; integer division drops the milliseconds,
        // for example 12345678 ms becomes "12345".
        String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

        LorveraSettingRequestModal settingRequestModal = new LorveraSettingRequestModal();

        settingRequestModal.setAdvertisingId(advertisingId);
        settingRequestModal.setAppIdentifier(deviceInfo.getAppIdentifier());
        settingRequestModal.setOsType(deviceInfo.getOSType());
        settingRequestModal.setSdkType(deviceInfo.getSDKType());
        settingRequestModal.setSdkVersion(deviceInfo.getSdkVersion());
        settingRequestModal.setTimeStamp(timeStamp);

        LorveraLog.networkDebug("getSettings() params: " + settingRequestModal.getMap().toString(), this);

        // The request model is sent in its map form.
        Call<LorveraSettingResponse> modelResponseCall = apiService.getSettings(settingRequestModal.getMap());

        modelResponseCall.enqueue(new Callback<LorveraSettingResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<LorveraSettingResponse> call, @NonNull retrofit2.Response<LorveraSettingResponse> response)
            {
                // A non-2xx status or an empty body is reported as an error carrying the HTTP
                // code, for example "Network error - code: 404".
                if (response.isSuccessful() && response.body() != null)
                {
                    LorveraLog.networkDebug("getSettings() request success", LorveraNetworkManager.this);

                    // Only the setting part of the response reaches the listener.
                    listener.onSuccess(response.body().setting);
                }
                else
                {
                    listener.onError(new Exception("Network error - code: " + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LorveraSettingResponse> call, @NonNull Throwable t)
            {
                LorveraLog.error("getSettings() IOException:", t, LorveraNetworkManager.this);
                // Covers transport failures and failures to parse the body; the listener gets only
                // the message, while the full throwable is logged.
                listener.onError(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Get Lorvera modal from server
     *
     * @param listener LorveraNetworkManagerListener
     */
    public void getLorveraModal(String adIdentifler, String adCode, int width, String advertisingId, boolean advertisingIdStatus, final LorveraNetworkManagerListener listener)
    {
        LorveraLog.debug("getLorveraModal()", this);

        String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

        LorveraAdsRequestModal adsRequestModal = new LorveraAdsRequestModal();

        adsRequestModal.setAdCode(adCode);
        adsRequestModal.setAdIdentifler(adIdentifler);
        adsRequestModal.setAdvertisingIdStatus(advertisingIdStatus);
        adsRequestModal.setWidth(width);
        adsRequestModal.setAdvertisingId(advertisingId);
        adsRequestModal.setTimeStamp(timeStamp);
        // Location is read at request time, so the values are whatever LorveraLocationManager
        // holds at that moment.
        adsRequestModal.setLatitude(LorveraLocationManager.getLatitude());
        adsRequestModal.setLongitude(LorveraLocationManager.getLongitude());
        // A new unique token is generated for every ad request.
        adsRequestModal.setUniqueToken(LorveraUtil.getUniqueToken());
        adsRequestModal.setAppVersion(deviceInfo.getAppVersion());
        adsRequestModal.setAppIdentifier(deviceInfo.getAppIdentifier());
        adsRequestModal.setDeviceManufacturer(deviceInfo.getDeviceManufacturer());
        adsRequestModal.setDeviceModel(deviceInfo.getDeviceModel());
        adsRequestModal.setOsType(deviceInfo.getOSType());
        adsRequestModal.setOsVersion(deviceInfo.getOSVersion());
        adsRequestModal.setSDKType(deviceInfo.getSDKType());
        adsRequestModal.setSdkVersion(deviceInfo.getSdkVersion());
        adsRequestModal.setSdkBuildVersion(deviceInfo.getSDKBuildVersion());
        adsRequestModal.setScreenWidth(deviceInfo.getScreenWidth());
        adsRequestModal.setScreenHeight(deviceInfo.getScreenHeight());
        adsRequestModal.setScreenDensity(deviceInfo.getScreenDensity());

        LorveraLog.networkDebug("getLorveraModal() params: " + adsRequestModal.getMap().toString(), this);

        Call<LorveraModalResponse> modelResponseCall = apiService.getAds(adsRequestModal.getMap());

        modelResponseCall.enqueue(new Callback<LorveraModalResponse>()
        {
            @Override
            public void onResponse(@NonNull Call<LorveraModalResponse> call, @NonNull retrofit2.Response<LorveraModalResponse> response)
            {
                if (response.isSuccessful() && response.body() != null)
                {
                    // A successful body carries no modal when there is no fill; the controller
                    // reports a null modal as no ad.
                    LorveraModal lorveraModal = response.body().modal;

                    if (lorveraModal != null)
                    {
                        LorveraLog.networkDebug("getLorveraModal() request success with creative id: " + lorveraModal.getCreativeId(), LorveraNetworkManager.this);
                    }

                    // Called even when lorveraModal is null, so listeners must handle a null
                    // result.
                    listener.onSuccess(lorveraModal);
                }
                else
                {
                    listener.onError(new Exception("Network error - code: " + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<LorveraModalResponse> call, @NonNull Throwable t)
            {
                LorveraLog.error("getLorveraModal() IOException:", t, LorveraNetworkManager.this);
                listener.onError(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Send video action to server
     *
     * @param modal LorveraModal
     * @param adCode String
     * @param eventAction String
     */
    public void trackVideoAction(LorveraModal modal, String adCode, String eventAction)
    {
        // modal must be non-null, because its creative id and token are read directly.
        LorveraTrackRequestModal trackRequestModal = new LorveraTrackRequestModal();

        trackRequestModal.setId(modal.getCreativeId());
        trackRequestModal.setAdCode(adCode);
        trackRequestModal.setEventType("mam-video");
        trackRequestModal.setEventAction(eventAction);
        trackRequestModal.setToken(modal.getToken());

        // Fire and forget: the caller is never told whether tracking succeeded.
        Call<ResponseBody> modelResponseCall = trackService.track(trackRequestModal.getMap());

        modelResponseCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response)
            {
                if (response.isSuccessful() && response.body() != null)
                {
                    LorveraLog.debug("OK", LorveraNetworkManager.this);
                }
                else
                {
                    LorveraLog.error("Exception:", new Exception("Network error - code: " + response.code()), LorveraNetworkManager.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t)
            {
                LorveraLog.error("IOException:", t, LorveraNetworkManager.this);
            }
        });
    }

    /**
     * Send an action url to server and pass on the redirect location
     *
     * @param url action url in modal
     * @param listener LorveraNetworkManagerListener
     */
    public void lorveraAction(String url, final LorveraNetworkManagerListener listener)
    {
        // The action URL comes from the modal and is passed through as given.
        Call<ResponseBody> modelResponseCall = actionService.action(url);

        modelResponseCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response)
            {
                // Checked whatever the status code is: a 302 carrying Location calls onSuccess
                // with that URL, while a 200 without one calls onError with code 200.
                String location = response.headers().get("Location");

                if (location != null )
                {
                    listener.onSuccess(location);
                }
                else
                {
                    listener.onError(new Exception("Network error - code: " + response.code()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t)
            {
                LorveraLog.error("IOException:", t, LorveraNetworkManager.this);
                listener.onError(new Exception(t.getMessage()));
            }
        });
    }

    /**
     * Send data to server
     * @param event String
     * @param userParams String
     * @param duration long
     */
    public void dataTrack(Context context, final String event, final String userParams, final long duration)
    {
        // The request is built only once the advertising id has been resolved, so the timestamp
        // and location reflect that moment and not the moment of the call.
        LorveraAdvertisingIdGetter.getInstance(context).getAdvertisingId(new LorveraAdvertisingIdGetterCallback()
        {
            @Override
            public void didAdvertisingIdReceived(LorveraAdvertisingIdGetter getter)
            {
                String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

                LorveraDataTrackRequestModal requestModal = new LorveraDataTrackRequestModal();

                requestModal.setAdvertisingId(getter.getAdvertisingId());
                requestModal.setAdvertisingIdStatus(getter.getAdvertisingIdStatus());
                requestModal.setAppVersion(deviceInfo.getAppVersion());
                requestModal.setAppId(deviceInfo.getAppIdentifier());
                requestModal.setSdkType(2);
                requestModal.setSdkVersion(deviceInfo.getSdkVersion());
                requestModal.setSdkBuildVersion(deviceInfo.getSDKBuildVersion());

                requestModal.setType("sdk-event");
                requestModal.setEvent(event);
                requestModal.setUserParams(userParams);
                // Each event gets its own unique token.
                requestModal.setToken(LorveraUtil.getUniqueToken());
                requestModal.setTimestamp(timeStamp);
                requestModal.setLatitude(LorveraLocationManager.getLatitude());
                requestModal.setLongitude(LorveraLocationManager.getLongitude());

                requestModal.setDuration(duration);

                LorveraLog.networkDebug("dataTrack() params: " + requestModal.getMap().toString(), LorveraNetworkManager.this);

                // The session id is read when the event is sent and is null if
                // HMDataCollection.startNewSession has never been called.
                sendDataTrack(HMDataCollection.getSessionId(), requestModal);
            }
        });

    }

    /**
     * Send data to server
     * @param session_name String
     * @param requestModal LorveraDataTrackRequestModal
     */
    private void sendDataTrack(String session_name, LorveraDataTrackRequestModal requestModal)
    {
        // The tracking service overload that takes the session name and the whole request model.
        Call<ResponseBody> modelResponseCall = trackService.track(session_name, requestModal);

        modelResponseCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response)
            {
                // The result is only logged; no listener exists for data tracking.
                if (response.isSuccessful() && response.body() != null)
                {
                    LorveraLog.debug("OK", LorveraNetworkManager.this);
                }
                else
                {
                    LorveraLog.error("Exception:", new Exception("Network error - code: " + response.code()), LorveraNetworkManager.this);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t)
            {
                LorveraLog.error("IOException:", t, LorveraNetworkManager.this);
            }
        });
    }
}
