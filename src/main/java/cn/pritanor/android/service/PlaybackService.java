/*
 * Plays a radio channel's live stream in a background media-browser service, optionally preceded
 * by a preroll ad fetched from the API, through the wrapped ExoMediaPlayer. A request enters at
 * startLiveStreamService and runs through playChannel and requestPreroll to either playPreroll or
 * requestLiveStream; requestLiveStream refreshes the channel list, signs the stream URL and calls
 * startPlayback. Player callbacks then move the service's own state codes forward and retry failed
 * streams. Every state change is mirrored to the media session, the notification and a local
 * broadcast. Audio focus, call-state listening, the noisy-audio receiver and the wake and Wi-Fi
 * locks are taken together when playback starts and released together when it stops, and an alarm
 * check on create and on each start command can start a scheduled channel.
 */
package cn.pritanor.android.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.database.entity.Timetable;
import cn.pritanor.android.log.AppLogger;
import cn.pritanor.android.manager.ChannelManager;
import cn.pritanor.android.manager.CheckingManager;
import cn.pritanor.android.manager.IPManager;
import cn.pritanor.android.manager.MediaSessionManager;
import cn.pritanor.android.manager.NotificationManager;
import cn.pritanor.android.manager.TimeTableManager;
import cn.pritanor.android.manager.TrackingEventManager;
import cn.pritanor.android.player.ExoMediaPlayer;
import cn.pritanor.android.retrofit.common.ApiUtils;
import cn.pritanor.android.retrofit.response.ChannelBean;
import cn.pritanor.android.retrofit.response.Preroll;
import cn.pritanor.android.retrofit.response.PrerollAd;
import cn.pritanor.android.retrofit.response.restful.base.BaseCallback;
import cn.pritanor.android.retrofit.response.restful.base.BaseModel;
import cn.pritanor.android.retrofit.response.restful.exception.RetrofitException;
import cn.pritanor.android.util.AlarmUtils;
import cn.pritanor.android.util.DateUtils;
import cn.pritanor.android.util.NetworkUtils;
import cn.pritanor.android.util.RandomString;
import cn.pritanor.android.util.UrlUtils;
import cn.pritanor.android.util.Utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Registers itself as both the player's event listener and the audio focus listener, so
 * ExoMediaPlayer callbacks and focus changes all land on this one instance and share its fields.
 */
public class PlaybackService extends MediaBrowserServiceCompat implements
        Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "PlaybackService";

    /**
     * State codes 0 to 12 are kept in mPlaybackState and sent as the broadcast's
     * ARGS_PLAYBACK_STATE extra. isPrerollPlaying counts codes 1 to 6 and isLiveStreamPlaying
     * counts 7 to 10, so IDLE and the live stream's ENDED and ERROR count as not playing.
     */
    final static int STATE_IDLE = 0;
    final static int STATE_PREROLL_REQUESTING = 1;
    final static int STATE_PREROLL_REQUESTED = 2;
    final static int STATE_PREROLL_PREPARING = 3;
    final static int STATE_PREROLL_BUFFERING = 4;
    final static int STATE_PREROLL_PLAYING = 5;
    final static int STATE_PREROLL_ENDED = 6;

    final static int STATE_LIVE_STREAM_REQUESTING = 7;
    final static int STATE_LIVE_STREAM_PREPARING = 8;
    final static int STATE_LIVE_STREAM_BUFFERING = 9;
    final static int STATE_LIVE_STREAM_PLAYING = 10;
    final static int STATE_LIVE_STREAM_ENDED = 11;
    final static int STATE_LIVE_STREAM_ERROR = 12;

    /**
     * Says which media the player holds. Buffering, ready, ended and error callbacks are mapped to
     * preroll or live-stream states by this value alone.
     */
    private final static int TYPE_LIVE_STREAM = 0;
    private final static int TYPE_PREROLL = 1;

    static {
        // Runs once when the class is loaded and provides the native t and cs methods; if the
        // library cannot be loaded, the class fails to load with an UnsatisfiedLinkError.
        System.loadLibrary("hktoolbar");
    }

    // Native: returns the app key used to sign stream URLs
    private native String t();
    // Native: computes the signature for a stream URL
    public native String cs(String url, long time, String r, String key);
    private final Context mContext = this;
    private ExoMediaPlayer mPlayer;
    private MediaSessionManager mMediaSessionManager;
    private NotificationManager mNotificationManager;
    /**
     * Counts consecutive failed live-stream attempts for doRetry. It is reset when the stream
     * reaches READY and in relaxResource, and a value of zero makes playLiveStream treat the
     * attempt as a fresh start for tracking.
     */
    private int mRetryCount = 0;

    /**
     * Time in milliseconds of the last requesting, preparing or buffering state; isPass needs at
     * least 1000 ms since then. It starts at zero, so isPass holds before any such state.
     */
    private long timeCheckXiaoMi = 0;

    private int mPlaybackType = TYPE_LIVE_STREAM;
    private int mPlaybackState = STATE_IDLE;

    private String mChannelKey;
    private String mAppKey;
    private Uri mUri;
    private Preroll mPreroll;
    /**
     * VAST tag URL of a type-3 preroll. While it is non-null, requestLiveStream reports
     * PREROLL_PREPARING, playLiveStream marks the playback as a preroll and startPlayback routes
     * it through the IMA loader. startIMAPreroll clears it once the player has it.
     */
    private String mVastUrl;
    /**
     * Decides whether requestPreroll fetches a preroll at all; each startLiveStreamService call
     * sets it, and reaching STATE_PREROLL_ENDED clears it.
     */
    private boolean mShouldPlayPreroll;

    /**
     * Carries the tracking timer, the channel-list retries and the playback retries; relaxResource
     * removes all of them at once with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler();

    Boolean vastPlaying = false;

    /**
     * Runs doTrackingLive and then reposts itself every 300 s (300 * 1000 ms), so it keeps running
     * until stopLiveStream removes it or relaxResource clears the handler.
     */
    private final Runnable mTrackingRunnable = new Runnable() {
        @Override
        public void run() {
            doTrackingLive();
            mHandler.postDelayed(this, 300 * 1000);
        }
    };

    /**
     * True while an incoming or active call has interrupted playback. While it is set, register
     * and unregister of the call listener are both skipped, so the listener survives the
     * stopLiveStream call and still hears the call return to idle, which restarts the stream once.
     */
    private boolean isPhoneStatePaused;

    /**
     * True when a focus loss stopped playback. getFocus then keeps the focus request instead of
     * abandoning it, so the later AUDIOFOCUS_GAIN can still arrive and restart the stream. A fresh
     * acquisition or a forced release clears it.
     */
    private boolean isAudioFocusAutoLoss;

    /**
     * Set when ducking lowered the volume, so the next focus gain restores full volume instead of
     * restarting playback.
     */
    private boolean volumeLowered;
    /**
     * Set when the channel-list update reports an error. requestLiveStream then plays from the
     * cached list through playProceed without refreshing again, until READY or relaxResource
     * clears it.
     */
    private boolean isChannelError;
    /**
     * Keeps receiver registration paired: a second register is skipped, and unregisterReceiver,
     * which throws for a receiver that is not registered, is only called after a successful
     * register.
     */
    private boolean mAudioNoisyReceiverRegistered;
    private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Stops the stream but keeps the notification when the system reports audio becoming noisy,
     * for example when wired or Bluetooth output goes away.
     */
    private final BroadcastReceiver mAudioNoisyReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        AppLogger.i("ACTION_AUDIO_BECOMING_NOISY");
                        stopLiveStream(false);
                    }
                }
            };

    /**
     * Call-state listener used below Android 12 (API 31). callStateListener does the same job from
     * API 31 on.
     */
    @SuppressWarnings("deprecation")
    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // OFFHOOK falls through into RINGING, so both answering and ringing pause playback.
            // The shared branch checks the state again so that only a ring is logged as RINGING.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    AppLogger.i("onCallStateChanged: state = %d, TelephonyManager.CALL_STATE_IDLE", state);
                    // Restarts only if a call paused the playback, so a call that ends while
                    // nothing was playing starts nothing.
                    if (isPhoneStatePaused) {
                        requestLiveStream();
                        isPhoneStatePaused = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    AppLogger.i("onCallStateChanged: state = %d, TelephonyManager.CALL_STATE_OFFHOOK", state);
                case TelephonyManager.CALL_STATE_RINGING:
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        AppLogger.i("onCallStateChanged: state = %d, TelephonyManager.CALL_STATE_RINGING", state);
                    }
                    // The isPlaying check leaves an idle service idle. The flag is set before
                    // stopLiveStream so that the unregister inside it, reached through getFocus,
                    // sees the flag and leaves the listener registered.
                    if (!isPhoneStatePaused && isPlaying()) {
                        isPhoneStatePaused = true;
                        stopLiveStream(false);
                    }
                    break;
                default:
                    AppLogger.e("onCallStateChanged: unknown state = %d", state);
                    break;
            }
        }
    };

    /**
     * Joins TelephonyCallback with its CallStateListener interface in one type, so a single
     * anonymous instance can be passed to registerTelephonyCallback.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private static abstract class CallStateListener extends TelephonyCallback implements
            TelephonyCallback.CallStateListener {
    }

    /**
     * Null below API 31, where registerPhoneStateListener uses mPhoneStateListener instead; the
     * body mirrors that listener case for case.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private final CallStateListener callStateListener = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            new CallStateListener() {
                @Override
                public void onCallStateChanged(int state) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            AppLogger.i("onCallStateChanged: state = %d, TelephonyManager.CALL_STATE_IDLE", state);
                            if (isPhoneStatePaused) {
                                requestLiveStream();
                                isPhoneStatePaused = false;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            AppLogger.i("onCallStateChanged: state = %d, TelephonyManager.CALL_STATE_OFFHOOK", state);
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (state == TelephonyManager.CALL_STATE_RINGING) {
                                AppLogger.i("onCallStateChanged: state = %d, TelephonyManager.CALL_STATE_RINGING", state);
                            }
                            if (!isPhoneStatePaused && isPlaying()) {
                                isPhoneStatePaused = true;
                                stopLiveStream(false);
                            }
                            break;
                        default:
                            AppLogger.e("onCallStateChanged: unknown state = %d", state);
                            break;
                    }
                }
            } : null;

    /**
     * Builds a new IMA ads loader for each VAST preroll. Ad completion, skip, ad error and the ad
     * player's onEnded each set STATE_PREROLL_ENDED, which clears mShouldPlayPreroll, then
     * STATE_LIVE_STREAM_PLAYING, and switch the type back to live. The content URI given to
     * prepareIMAPlayback is the signed live stream, so the same player carries on with it after
     * the ad.
     */
    private ImaAdsLoader getImaLoader() {
        return new ImaAdsLoader.Builder(mContext)
                .setAdEventListener(adEvent -> {
                    if (adEvent.getType() == AdEvent.AdEventType.COMPLETED ||
                            adEvent.getType() == AdEvent.AdEventType.SKIPPED) {
                        AppLogger.i("VAST preroll ended, AdEventType = COMPLETED or SKIPPED");
                        setPlaybackState(STATE_PREROLL_ENDED);
                        setPlaybackState(STATE_LIVE_STREAM_PLAYING);
                        mPlaybackType = TYPE_LIVE_STREAM;

                    }
                })
                .setAdErrorListener(adErrorEvent -> {
                    AppLogger.i("VAST preroll error: " + adErrorEvent.getError());
                    setPlaybackState(STATE_PREROLL_ENDED);
                    setPlaybackState(STATE_LIVE_STREAM_PLAYING);
                    mPlaybackType = TYPE_LIVE_STREAM;
                })
                .setVideoAdPlayerCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
                    @Override
                    public void onPlay(@NonNull final AdMediaInfo adMediaInfo) {
                    }

                    @Override
                    public void onVolumeChanged(@NonNull final AdMediaInfo adMediaInfo, final int percentage) {
                    }

                    @Override
                    public void onEnded(@NonNull final AdMediaInfo adMediaInfo) {
                        // onEnded also releases the loader before the states move on; the other
                        // ad-player callbacks are left empty.
                        mPlayer.releaseImaAdsLoader();


                        setPlaybackState(STATE_PREROLL_ENDED);
                        setPlaybackState(STATE_LIVE_STREAM_PLAYING);
                        mPlaybackType = TYPE_LIVE_STREAM;

                    }

                    @Override
                    public void onBuffering(@NonNull final AdMediaInfo adMediaInfo) {
                    }

                    @Override
                    public void onLoaded(@NonNull final AdMediaInfo adMediaInfo) {
                    }

                    @Override
                    public void onAdProgress(@NonNull final AdMediaInfo adMediaInfo, @NonNull final VideoProgressUpdate videoProgressUpdate) {
                    }

                    @Override
                    public void onPause(@NonNull final AdMediaInfo adMediaInfo) {
                    }

                    @Override
                    public void onResume(@NonNull final AdMediaInfo adMediaInfo) {
                    }

                    @Override
                    public void onError(@NonNull final AdMediaInfo adMediaInfo) {
                    }

                    @Override
                    public void onContentComplete() {
                    }
                })
                .build();



    }


    /**
     * If MainActivity is in the task stack and its static instance is set, the activity plays the
     * alarm channel. Otherwise PlaybackManager connects to the service and starts playback once
     * connected, with the snooze button shown in the notification. AlarmUtils.checkConfig runs
     * after either path.
     */
    private void playAlarmChannel() {

        final String alarmChannelKey = AlarmUtils.getAlarmChannelKey();

        // No configured alarm channel: nothing is played and checkConfig is not reached.
        if (TextUtils.isEmpty(alarmChannelKey)) {
            return;
        }

        final boolean exists = ActivityUtils.isActivityExistsInStack(MainActivity.class);
        AppLogger.i("main activity exists = %b", exists);

        final MainActivity activity = MainActivity.instance;

        if (exists && activity != null) {
            activity.playChannel(alarmChannelKey);
        } else {
            PlaybackManager.getInstance()
                    .connect(this, (connected, reason) -> {
                        if (connected) {
                            AppLogger.i("Alarm timer triggered, play channel %s from %s", alarmChannelKey, TAG);
                            mNotificationManager.setShowSnoozeButton(true);
                            PlaybackManager.getInstance().startPlayback(alarmChannelKey, false, false);
                        }
                    });
        }

        AlarmUtils.checkConfig();
    }

    /**
     * Does nothing below Android 10 (API 29) or when no alarm is set. Once the alarm time is
     * reached, the channel is played only if needTriggerAlarm agrees, but updateAlarm runs either
     * way. It is called from onCreate and from each onStartCommand.
     */
    public void checkAlarm() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (!AlarmUtils.alarmWasSet()) {
            return;
        }

        if (AlarmUtils.alarmTimeReached(TAG)) {
            if (AlarmUtils.needTriggerAlarm(TAG)) {
                playAlarmChannel();
            }
            AlarmUtils.updateAlarm(TAG);
        }
    }

    /**
     * Kept so that relaxResource can cancel a preroll fetch still in flight.
     */
    private Call<BaseModel<PrerollAd>> mPrerollRequest;
    private WifiManager.WifiLock mWifiLock;
    private PowerManager.WakeLock mWakeLock;

    public Preroll getPreroll() {
        return mPreroll;
    }

    /**
     * Only this app's own package gets a browser root, named by a string resource; for any other
     * caller null is returned, which refuses the connection.
     */
    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (TextUtils.equals(clientPackageName, this.getPackageName())) {
            return new BrowserRoot(getString(2131952183), null);
        }
        return null;
    }

    /**
     * Offers no browsable items: every request is answered with a null list.
     */
    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    /**
     * The session manager must exist before the notification manager, which takes it. checkAlarm
     * runs last because the alarm path uses mNotificationManager.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.i("%s: onCreate", TAG);
        initMediaPlayer();
        mMediaSessionManager = new MediaSessionManager(this);
        mNotificationManager = new NotificationManager(this, mMediaSessionManager);
        checkAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the intent to the media session so media-button presses become session commands;
        // other intents pass through it without effect.
        MediaButtonReceiver.handleIntent(mMediaSessionManager.getMediaSessionCompat(), intent);
        AppLogger.i("PlaybackService: onStartCommand, intent = " + intent);
        checkAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears isPhoneStatePaused first so that unregisterPhoneStateListener really unregisters.
     * getFocus(false, true) abandons audio focus even after an automatic loss, and
     * relaxResource(true) releases the player before the managers are released.
     */
    @Override
    public void onDestroy() {
        isPhoneStatePaused = false;
        getFocus(false, true);
        relaxResource(true);
        mNotificationManager.release();
        mMediaSessionManager.release();
        TrackingEventManager.getInstance().stopAll();
        AppLogger.i("%s: onDestroy", TAG);
        super.onDestroy();
    }


    /**
     * Name of a state code, used in logs only; unknown codes are logged as STATE_IDLE.
     */
    private String getPlaybackStateTypeMessage(int type) {
        String msg = "";
        switch (type) {

            case STATE_IDLE:
                msg = "STATE_IDLE";
                break;
            case STATE_PREROLL_REQUESTING:
                msg = "STATE_PREROLL_REQUESTING";
                break;
            case STATE_PREROLL_REQUESTED:
                msg = "STATE_PREROLL_REQUESTED";
                break;
            case STATE_PREROLL_PREPARING:
                msg = "STATE_PREROLL_PREPARING";
                break;
            case STATE_PREROLL_BUFFERING:
                msg = "STATE_PREROLL_BUFFERING";
                break;
            case STATE_PREROLL_PLAYING:
                msg = "STATE_PREROLL_PLAYING";
                break;
            case STATE_PREROLL_ENDED:
                msg = "STATE_PREROLL_ENDED";
                break;
            case STATE_LIVE_STREAM_REQUESTING:
                msg = "STATE_LIVE_STREAM_REQUESTING";
                break;
            case STATE_LIVE_STREAM_PREPARING:
                msg = "STATE_LIVE_STREAM_PREPARING";
                break;
            case STATE_LIVE_STREAM_BUFFERING:
                msg = "STATE_LIVE_STREAM_BUFFERING";
                break;
            case STATE_LIVE_STREAM_PLAYING:
                msg = "STATE_LIVE_STREAM_PLAYING";
                break;
            case STATE_LIVE_STREAM_ENDED:
                msg = "STATE_LIVE_STREAM_ENDED";
                break;
            case STATE_LIVE_STREAM_ERROR:
                msg = "STATE_LIVE_STREAM_ERROR";
                break;
            default:
                msg = "STATE_IDLE";
                break;
        }
        return msg;
    }

    /**
     * Name of a playback type for logs; an unknown type gives an empty string.
     */
    private String getPlaybackTypeMessage(int type) {
        String msg = "";
        switch (type) {
            case TYPE_LIVE_STREAM:
                msg = "TYPE_LIVE_STREAM";
                break;
            case TYPE_PREROLL:
                msg = "TYPE_PREROLL";
                break;
            default:
                break;
        }
        return msg;
    }


    /**
     * Builds the query text that replaces the "ak=[ak]" placeholder in a stream URL. The URL is
     * stripped of its parameters, a server time check is requested if time is not yet synced, then
     * the server-adjusted time, a 10-character random string and the app key are signed natively.
     * The result has the form "r=<10 chars>&t=<time>&c=<signature>".
     */
    public String getSuffix(String urlClean) {
        final String urlRemovedOfParams = UrlUtils.getRemoveParams(urlClean);

        CheckingManager manager = CheckingManager.getInstance();

        if (!manager.isTimeSynced()) {
            manager.checkServerTime();
        }
        long time = DateUtils.getAdjustedTimeForServer();

        String r = new RandomString(10).nextString();

        String urlSigned = cs(urlRemovedOfParams, time, r, getAppKey());

        return String.format("r=%s&t=%s&c=%s", r, time, urlSigned);
    }

    /**
     * Logs a player error with one line of context, such as "channelKey = 903, type = WIFI, state
     * = CONNECTED, carrier = ..., retryCount = 3/100, deviceID = ..., ipAddress = ...", and sends
     * both the line and the exception to Crashlytics. The 100 matches doRetry's limit. A null
     * throwable is ignored.
     */
    private void logPlaybackException(Throwable e) {

        if (e == null) {
            return;
        }

        String errorStr = "channelKey = " + mChannelKey;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivityManager != null) {
            info = connectivityManager.getActiveNetworkInfo();
        }

        if (info != null) {
            errorStr += ", type = " + NetworkUtils.getActiveNetworkTypeName(mContext) + ", state = " + info.getDetailedState();
        } else {
            errorStr += ", no active network";
        }


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        errorStr += ", carrier = " + (telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "null");

        errorStr += ", retryCount = " + mRetryCount + "/100";
        errorStr += ", deviceID = " + CheckingManager.getInstance().getAppToken();

        errorStr += ", ipAddress = " + IPManager.getInstance().getIp();

        AppLogger.e(e, "onPlayerError: %s", errorStr);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(errorStr);
        crashlytics.recordException(e);
    }


    /**
     * Takes or drops everything playback needs, as one unit. On release, audio focus is kept after
     * an automatic loss unless stopForce is set, because abandoning it would also stop the GAIN
     * callback that restarts playback.
     */
    private void getFocus(boolean focus, boolean stopForce) {
        if (focus) {
            acquireWakeLock();
            acquireWifiLock();
            requestAudioFocus();
            isAudioFocusAutoLoss = false;
            registerPhoneStateListener();
            registerAudioNoisyReceiver();
        } else {
            releaseWakeLock();
            releaseWifiLock();
            if (!isAudioFocusAutoLoss || stopForce) {
                abandonAudioFocus();
                isAudioFocusAutoLoss = false;
            }
            unregisterPhoneStateListener();
            unregisterAudioNoisyReceiver();
        }
    }

    private void registerAudioNoisyReceiver() {
        if (!mAudioNoisyReceiverRegistered) {
            AppLogger.i("registerAudioNoisyReceiver");
            registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
            mAudioNoisyReceiverRegistered = true;
        }
    }

    private void unregisterAudioNoisyReceiver() {
        if (mAudioNoisyReceiverRegistered) {
            AppLogger.i("unregisterAudioNoisyReceiver");
            unregisterReceiver(mAudioNoisyReceiver);
            mAudioNoisyReceiverRegistered = false;
        }
    }

    /**
     * Creates the player once, at full volume. relaxResource(true) sets it to null, after which
     * the methods that check mPlayer return early; in this class only onCreate calls this method.
     */
    private void initMediaPlayer() {
        if (mPlayer == null) {
            mPlayer = new ExoMediaPlayer(this, this);
            mPlayer.setVolume(1.0f);
        }
    }

    /**
     * Needs a player and a pending VAST URL, and mUri must already hold the live stream because
     * both URIs are handed to the player. Clearing mVastUrl afterwards makes the next
     * requestLiveStream or playLiveStream treat playback as live. Focus and session activation
     * repeat what startPlayback did; the non-counted locks and the guarded receiver make that
     * harmless.
     */
    public void startIMAPreroll() {
        if (mPlayer == null) {
            return;
        }

        if (mVastUrl != null) {
            AppLogger.i("going to startPlayback, type = %s, uri = %s", getPlaybackTypeMessage(mPlaybackType), mUri.toString());
            setPlaybackState(STATE_PREROLL_PREPARING);
            getFocus(true, false);
            Uri vastUri = Uri.parse(mVastUrl);

            mMediaSessionManager.setActive(true);

            mPlayer.prepareIMAPlayback(mUri, vastUri);


            mVastUrl = null;


        }
    }

    /**
     * Needs a player and a URI. With a VAST URL pending, a fresh IMA loader replaces any old one
     * and startIMAPreroll prepares the ad with the stream. Otherwise a plain preroll or the live
     * stream is prepared, and any IMA loader left over is released first when the media is a
     * preroll. The preparing state is published before preparePlayback so that player callbacks
     * follow it.
     */
    public void startPlayback() {
        if (mPlayer == null) {
            return;
        }

        if (mUri == null) {
            return;
        }
        AppLogger.i("going to startPlayback, type = %s, uri = %s", getPlaybackTypeMessage(mPlaybackType), mUri.toString());
        getFocus(true, false);
        mMediaSessionManager.setActive(true);


        if (mVastUrl != null) {
            if (mPlayer != null) {
                mPlayer.releaseImaAdsLoader();
                mPlayer.bindImaAdsLoader(getImaLoader());
            }
            startIMAPreroll();
        } else {


            if (mPlaybackType == TYPE_PREROLL) {


                if (mPlayer != null) {
                    mPlayer.releaseImaAdsLoader();
                }
            }
            setPlaybackState(mPlaybackType == TYPE_PREROLL ? STATE_PREROLL_PREPARING : STATE_LIVE_STREAM_PREPARING);
            mPlayer.preparePlayback(mUri);

        }

    }

    /**
     * Stops without marking an error; force decides whether the notification is removed.
     */
    public void stopLiveStream(boolean force) {
        stopLiveStream(force, false);
    }

    /**
     * Cancels the tracking timer, ends the tracking transaction, drops locks and listeners, then
     * stops the player without releasing it. relaxResource sets the state to IDLE, so ENDED or
     * ERROR is published afterwards and is the final state. With force, an error first shows
     * notification type 5 and then stops with false, otherwise it stops with true; without force
     * the notification stays as type 3.
     */
    public void stopLiveStream(boolean force, boolean error) {
        AppLogger.i("removeNotification = %s, hasError = %s", force, error);
        mHandler.removeCallbacks(mTrackingRunnable);
        TrackingEventManager.getInstance().doTrackingTransaction(false);
        getFocus(false, false);
        relaxResource(false);
        setPlaybackState(error ? STATE_LIVE_STREAM_ERROR : STATE_LIVE_STREAM_ENDED);
        if (force) {
            if (error) {
                updateNotification(5);
                mNotificationManager.stop(false);
            } else {
                mNotificationManager.stop(true);
            }
        } else {
            updateNotification(3);
        }
    }

    /**
     * Restores full volume, only when audio-overlap handling is enabled.
     */
    private void maxVolume() {
        if (mPlayer != null && handleOverlap()) {
            AppLogger.i("maxVolume");
            mPlayer.setVolume(1.0f);
        }
    }

    /**
     * Ducks to 20% volume (0.2) and records it, so the next focus gain restores full volume
     * instead of restarting playback.
     */
    private void lowerVolume() {
        if (mPlayer != null && handleOverlap()) {
            AppLogger.i("lowerVolume");
            mPlayer.setVolume(0.2f);
            volumeLowered = true;
        }
    }

    /**
     * An empty key is ignored. A known channel first goes through the preroll request, using the
     * channel's tracking id.
     */
    private void playChannel(String channelKey) {
        if (TextUtils.isEmpty(channelKey)) {
            return;
        }
        ChannelBean bean = ChannelManager.getInstance().getChannelByKey(channelKey);
        if (bean == null) {
            // Unknown channel: skip the preroll, the live stream request refreshes the channel list
            mPreroll = null;
            requestLiveStream();
            return;
        }
        requestPreroll(bean.getTrackingChannelId());
    }

    /**
     * Fetches a preroll only when mShouldPlayPreroll is set, passing 2001, the same value sent as
     * appID in the stream URL. A network failure, or a response with no preroll, goes straight to
     * the live stream, as does a request made with mShouldPlayPreroll off.
     */
    private void requestPreroll(Integer channelId) {
        if (mShouldPlayPreroll) {
            AppLogger.i("requestPreroll");
            setPlaybackState(STATE_PREROLL_REQUESTING);
            mPrerollRequest = ApiUtils.getApiInterface().getPreroll(2001, channelId);
            mPrerollRequest.enqueue(new BaseCallback<PrerollAd>() {

                @Override
                protected void onFailure(RetrofitException exception) {
                    super.onFailure(exception);
                    AppLogger.e(exception, "%s: onFailure", TAG);
                    mPreroll = null;
                    requestLiveStream();
                }

                @Override
                protected void onSuccess(PrerollAd data) {
                    mPreroll = data.getPreroll();
                    setPlaybackState(STATE_PREROLL_REQUESTED);
                    if (mPreroll != null) {

                        vastPlaying = false;

                        playPreroll(mPreroll);

                    } else {
                        requestLiveStream();
                    }
                }
            });
        } else {
            mPreroll = null;
            requestLiveStream();
        }
    }

    /**
     * Shared entry for a new stream and for every restart: preroll end, retry, call end, focus
     * regain and stopPreroll. It publishes PREROLL_PREPARING if a VAST ad is pending, otherwise
     * LIVE_STREAM_REQUESTING. After a channel-list error it plays from the cached list; otherwise
     * it refreshes the list first.
     */
    private void requestLiveStream() {
        AppLogger.i("requestLiveStream");
        if (mVastUrl != null) {
            setPlaybackState(STATE_PREROLL_PREPARING);
        } else {
            setPlaybackState(STATE_LIVE_STREAM_REQUESTING);
        }
        if (isChannelError) {
            playProceed();
        } else {
            updateChannel();
        }
    }

    /**
     * Refreshes the channel list and then plays. A response that still lacks the channel, or a
     * failure, retries after 3000 ms through mHandler, so relaxResource cancels pending retries.
     * An error sets isChannelError; if the cached list also lacks the channel, a toast is shown
     * and playback stops with an error and the notification removed.
     */
    private void updateChannel() {
        ChannelManager.getInstance().updateChannelList(false, new ChannelManager.ChannelListener() {
            @Override
            public void onSkip() {
                playProceed();
            }

            @Override
            public void onResponse(ArrayList<ChannelBean> data) {
                if (!playProceed()) {
                    mHandler.postDelayed(PlaybackService.this::updateChannel, 3000);
                }
            }

            @Override
            public void onFailure() {
                mHandler.postDelayed(PlaybackService.this::updateChannel, 3000);
            }

            @Override
            public void onError() {
                isChannelError = true;
                if (!playProceed()) {
                    ToastUtils.showLong(2131952255);
                    stopLiveStream(true, true);
                }
            }
        });
    }

    /**
     * Returns false without playing when mChannelKey is not in the current list, leaving the
     * caller to retry or give up.
     */
    private boolean playProceed() {
        ChannelBean bean = ChannelManager.getInstance().getChannelByKey(mChannelKey);
        if (bean == null) {
            return false;
        }
        playLiveStream(bean);
        return true;
    }

    private void playLiveStream(ChannelBean channel) {
        if (channel == null) {
            return;
        }
        AppLogger.i(
                "playLiveStream, channelKey = %s, channelName = %s",
                channel.getChannelKey(),
                channel.getChannelName()
        );

        boolean changedChannel = TrackingEventManager.getInstance().updateChannel(channel);
        if (mRetryCount == 0 || changedChannel) {
            TrackingEventManager.getInstance().doTrackingTransaction(true);
            TrackingEventManager.getInstance().saveTracking();
        }
        String urlClean = channel.getStreamUrl();
        // If the stream URL has no placeholder, replace leaves it unchanged and only the tracking
        // parameters are added.
        String urlSigned = urlClean.replace("ak=[ak]", getSuffix(urlClean));
        mUri = addStreamTrackingParams(urlSigned);

        // A pending VAST URL means the ad plays first on this URI, so the type is preroll until
        // the IMA callbacks switch it back.
        if (mVastUrl != null) {
            mPlaybackType = TYPE_PREROLL;
        } else {
            mPlaybackType = TYPE_LIVE_STREAM;
        }

        if (mPlayer != null && mUri != null) {
            mHandler.post(mTrackingRunnable);
        }
        startPlayback();
    }

    /**
     * A null preroll, type 0 or an unknown type goes straight to the live stream. Types 1 and 2
     * put the audio or video ad URL in mUri and play it at once as a preroll. Type 3 only stores
     * the VAST URL and requests the live stream, whose playLiveStream and startPlayback then play
     * the ad through IMA before the stream.
     */
    private void playPreroll(Preroll preroll) {

        if (preroll == null) {
            requestLiveStream();
            return;
        }

        if (preroll.getType() != 0) {

            String mUriString = null;
            // Cleared so that a VAST URL left from an earlier preroll is not replayed with an
            // audio or video preroll.
            mVastUrl = null;

            switch (preroll.getType()) {
                case 1:
                    mUriString = preroll.getAudioAdUrl();
                    break;
                case 2:
                    mUriString = preroll.getVideoAdUrl();
                    break;
                case 3:
                    mVastUrl = preroll.getVastAdUrl();
                    break;
                default:
                    AppLogger.e("%s: play preroll unknown type = %s", TAG, preroll.getType());
                    break;
            }


            // An empty audio or video URL, or a missing VAST URL, falls back to the live stream
            // without any preroll.
            if (!TextUtils.isEmpty(mUriString)) {
                mUri = Uri.parse(mUriString);
                mPlaybackType = TYPE_PREROLL;
                startPlayback();
            } else if (!TextUtils.isEmpty(mVastUrl)) {
                mPlaybackType = TYPE_PREROLL;
                requestLiveStream();
            } else {
                requestLiveStream();
            }
        } else {
            requestLiveStream();
        }
    }

    /**
     * Stores the code and maps it to a session state. Requesting, preparing and buffering stamp
     * timeCheckXiaoMi, and buffering also shows the notification's buffering form. Preroll and
     * live playing show notification types 2 and 1, and PREROLL_ENDED clears mShouldPlayPreroll.
     * Live ENDED keeps STATE_STOPPED and ERROR gives STATE_ERROR; IDLE and unknown codes stop the
     * notification with STATE_NONE. Each call ends with the session update and the broadcast.
     */
    private void setPlaybackState(final int state) {
        mPlaybackState = state;
        int mediaState = PlaybackStateCompat.STATE_STOPPED;
        switch (mPlaybackState) {

            case STATE_PREROLL_REQUESTING:
            case STATE_LIVE_STREAM_REQUESTING:


                timeCheckXiaoMi = System.currentTimeMillis();
                mediaState = PlaybackStateCompat.STATE_CONNECTING;
                break;
            case STATE_PREROLL_REQUESTED:
            case STATE_PREROLL_PREPARING:
            case STATE_LIVE_STREAM_PREPARING:

                timeCheckXiaoMi = System.currentTimeMillis();

                mediaState = PlaybackStateCompat.STATE_CONNECTING;
                break;
            case STATE_PREROLL_BUFFERING:
            case STATE_LIVE_STREAM_BUFFERING:

                timeCheckXiaoMi = System.currentTimeMillis();

                mediaState = PlaybackStateCompat.STATE_BUFFERING;
                mNotificationManager.buffering();
                break;
            case STATE_PREROLL_PLAYING:
                updateNotification(2);
                mediaState = PlaybackStateCompat.STATE_PLAYING;
                break;
            case STATE_PREROLL_ENDED:

                mShouldPlayPreroll = false ;

                mediaState = PlaybackStateCompat.STATE_NONE;
                break;
            case STATE_LIVE_STREAM_PLAYING:
                updateNotification(1);
                mediaState = PlaybackStateCompat.STATE_PLAYING;
                break;




            case STATE_LIVE_STREAM_ENDED:
                break;
            case STATE_LIVE_STREAM_ERROR:
                mediaState = PlaybackStateCompat.STATE_ERROR;
                break;
            default:
                mNotificationManager.stop();
                mediaState = PlaybackStateCompat.STATE_NONE;
        }
        setMediaPlaybackState(mediaState);
        sendStateChangedBroadcast(mPlaybackState);
    }

    private void setMediaPlaybackState(int state) {
        mMediaSessionManager.setMediaPlaybackState(state);
    }

    /**
     * Sends PLAYBACK_STATE_CHANGED_BROADCAST within the app with the state code; the channel key
     * and the preroll are added only when non-null, so receivers must handle their absence.
     */
    private void sendStateChangedBroadcast(int state) {
        AppLogger.i("sendStateChangedBroadcast: %s", getPlaybackStateTypeMessage(state));
        Intent intent = new Intent("PLAYBACK_STATE_CHANGED_BROADCAST");
        intent.putExtra("ARGS_PLAYBACK_STATE", state);
        if (mChannelKey != null) {
            intent.putExtra("ARGS_CHANNEL_KEY", mChannelKey);
        }
        if (mPreroll != null) {
            intent.putExtra("ARGS_PREROLL", mPreroll);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Created once and not reference-counted, so the repeated acquires from startPlayback and
     * startIMAPreroll are undone by one release. acquire without a timeout holds the partial wake
     * lock until releaseWakeLock.
     */
    private void acquireWakeLock() {
        AppLogger.i("acquireWakeLock");
        if (mWakeLock == null) {
            Context appContext = getApplicationContext();
            PowerManager powerManager = (PowerManager) appContext.getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "hktb:PlaybackService_wake_lock");
                mWakeLock.setReferenceCounted(false);
            }
        }
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    /**
     * Releases only a held lock, so calling it while stopped has no effect.
     */
    private void releaseWakeLock() {
        AppLogger.i("releaseWakeLock");
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Same scheme as the wake lock: a single non-counted full-mode Wi-Fi lock, created once and
     * held until releaseWifiLock.
     */
    private void acquireWifiLock() {
        AppLogger.i("acquireWifiLock");
        if (mWifiLock == null) {
            Context appContext = getApplicationContext();
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(WIFI_SERVICE);
            if (wifiManager != null) {
                mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "hktb:PlaybackService_wifi_lock");
                mWifiLock.setReferenceCounted(false);
            }
        }
        if (mWifiLock != null) {
            mWifiLock.acquire();
        }
    }

    /**
     * Releases only a held lock, so repeated stops have no effect.
     */
    private void releaseWifiLock() {
        AppLogger.i("releaseWifiLock");
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * Skipped while a call has paused playback, because the listener is still registered then.
     * From API 31 the callback is registered only with READ_PHONE_STATE granted and runs on the
     * main executor; older releases use listen with LISTEN_CALL_STATE.
     */
    private void registerPhoneStateListener() {
        AppLogger.i("registerPhoneStateListener");
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (manager != null && !isPhoneStatePaused) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    manager.registerTelephonyCallback(getMainExecutor(), callStateListener);
                    AppLogger.i("%s: registerPhoneStateListener", TAG);
                }
            } else {
                manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                AppLogger.i("%s: registerPhoneStateListener", TAG);
            }
        }
    }

    /**
     * Also skipped while a call has paused playback, so the idle event that restarts the stream
     * can still arrive.
     */
    private void unregisterPhoneStateListener() {
        AppLogger.i("unregisterPhoneStateListener");
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (manager != null && !isPhoneStatePaused) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                manager.unregisterTelephonyCallback(callStateListener);
                AppLogger.i("%s: unregisterPhoneStateListener", TAG);
            } else {
                manager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                AppLogger.i("%s: unregisterPhoneStateListener", TAG);
            }
        }
    }

    /**
     * Asks for lasting focus on the music stream through this service's listener; it returns true
     * only when the manager exists and grants the request.
     */
    private boolean requestAudioFocus() {
        AppLogger.i("requestAudioFocus");
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        return manager != null && manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Stops focus callbacks to this service, which is why getFocus avoids calling it after an
     * automatic loss.
     */
    private void abandonAudioFocus() {
        AppLogger.i("abandonAudioFocus");
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (manager != null) {
            manager.abandonAudioFocus(this);
        }
    }

    /**
     * When the app's task is removed, the PlaybackManager connection to this service is dropped.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AppLogger.i("%s: onTaskRemoved", TAG);
        PlaybackManager.getInstance().disconnect();
    }

    /**
     * True once at least 1000 ms have passed since the last requesting, preparing or buffering
     * state. With buffering at 10000 ms, a check at 10400 ms gives 400 and false; one at 11200 ms
     * gives 1200 and true.
     */
    private boolean isPass() {
        final long src = System.currentTimeMillis();
        final boolean result = src - timeCheckXiaoMi >= 1000;

        AppLogger.i("PlaybackService: check canProceed, isPass = " + result);

        return result;
    }

    /**
     * From Android 13 every device is held to the 1000 ms gate. Below that, only devices where
     * Utils.isXiaomi or Utils.isVivo is true and that run Android 10 or later are held to it; all
     * others may proceed at once.
     */
    public boolean canProceed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppLogger.i("PlaybackService: check canProceed, Android 13");
            return isPass();
        } else {

            AppLogger.i("PlaybackService: check canProceed, isXiaomi = " + Utils.isXiaomi() + ", isVivo = " + Utils.isVivo());
            if (!(Utils.isXiaomi() || Utils.isVivo())) {
                return true;
            }

            AppLogger.i("PlaybackService: check canProceed, isAndroid10OrAbove = " + Utils.isAndroid10OrAbove());
            return !Utils.isAndroid10OrAbove() ? true : isPass();
        }
    }

    public void updateNotification(final int type) {
        mNotificationManager.updateNotification(type);
    }

    /**
     * Caches the native key after the first non-empty result; an empty result is fetched from
     * native code again on the next call.
     */
    public String getAppKey() {
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = t();
        }
        return mAppKey;
    }

    public void bindPlayerView() {
        if (mPlayer == null) {
            return;
        }
        final MainActivity activity = MainActivity.instance;
        if (activity == null) {
            return;
        }
        // The main screen's player view is media3's and shows its own player; this ExoPlayer 2
        // player has no view there to bind.
    }

    /**
     * Deactivates the session and stops the player, and with stopForce also releases it and sets
     * it to null. It cancels the preroll fetch, resets retries, channel error, type, state and
     * preroll, and removes every handler callback. The state is set directly, with no session
     * update or broadcast, so callers publish afterwards. mChannelKey and mVastUrl are left as
     * they are.
     */
    public void relaxResource(boolean stopForce) {
        AppLogger.i("relaxResource, release = %b", stopForce);
        mMediaSessionManager.setActive(false);
        if (mPlayer != null) {
            mPlayer.stop();
            if (stopForce) {
                mPlayer.releasePlayer();
                mPlayer = null;
            }
        }
        if (mPrerollRequest != null) {
            mPrerollRequest.cancel();
            mPrerollRequest = null;
        }
        mRetryCount = 0;
        isChannelError = false;
        mPlaybackType = TYPE_LIVE_STREAM;
        mPlaybackState = STATE_IDLE;
        mPreroll = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the "handle_audio_overlap" preference, default true. When it is false, ducking,
     * stopping on focus loss, restarting on gain and setMute all do nothing.
     */
    private boolean handleOverlap() {
        return SPUtils.getInstance("all_version").getBoolean("handle_audio_overlap", true);
    }

    /**
     * Ducking lowers the volume. A lasting loss falls through into the transient case, and both
     * stop playback while keeping the notification. A gain restores volume after ducking, or
     * otherwise restarts the stream if a focus loss had stopped it and nothing is playing.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        boolean handleOverlap = handleOverlap();
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AppLogger.i("onAudioFocusChange: focusChange = %d, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK", focusChange);
                lowerVolume();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                AppLogger.i("onAudioFocusChange: focusChange = %d, AudioManager.AUDIOFOCUS_LOSS", focusChange);
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    AppLogger.i("onAudioFocusChange: focusChange = %d, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT", focusChange);
                }
                if (mPlayer != null && handleOverlap) {
                    // Set before stopLiveStream so that its getFocus keeps the focus request,
                    // leaving this listener able to receive the later gain.
                    isAudioFocusAutoLoss = true;
                    AppLogger.i("%s: isAudioFocusAutoLoss = %s", TAG, true);
                    AppLogger.i("%s: audio handleOverlap stop playback", TAG);
                    stopLiveStream(false);
                    volumeLowered = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                AppLogger.i("onAudioFocusChange: focusChange = %d, AudioManager.AUDIOFOCUS_GAIN", focusChange);
                if (mPlayer != null && handleOverlap) {
                    if (volumeLowered) {
                        maxVolume();
                    } else {
                        AppLogger.i("%s: isAudioFocusAutoLoss = %s", TAG, isAudioFocusAutoLoss);
                        if (isAudioFocusAutoLoss && !isPlaying()) {
                            AppLogger.i("%s: audio handleOverlap startPlayback", TAG);
                            requestLiveStream();
                        }
                    }
                    volumeLowered = false;
                }
                break;
            default:
                AppLogger.e("onAudioFocusChange: unknown focusChange = %d", focusChange);
                break;
        }
    }

    public String getChannelKey() {
        return mChannelKey;
    }

    /**
     * Mutes or unmutes the player, only when audio-overlap handling is enabled.
     */
    public void setMute(boolean mute) {
        if (mPlayer != null && handleOverlap()) {
            AppLogger.i("setMute = %b", mute);
            mPlayer.setMute(mute);
        }
    }

    /**
     * Includes the requesting and ended states, so it is true from the preroll fetch until a
     * live-stream state replaces it.
     */
    public boolean isPrerollPlaying() {
        return mPlaybackState == STATE_PREROLL_REQUESTING
                || mPlaybackState == STATE_PREROLL_REQUESTED
                || mPlaybackState == STATE_PREROLL_PREPARING
                || mPlaybackState == STATE_PREROLL_BUFFERING
                || mPlaybackState == STATE_PREROLL_PLAYING
                || mPlaybackState == STATE_PREROLL_ENDED;
    }

    /**
     * Requesting through playing; ENDED and ERROR are excluded, so a stopped or failed stream does
     * not count as playing.
     */
    public boolean isLiveStreamPlaying() {
        return mPlaybackState == STATE_LIVE_STREAM_REQUESTING
                || mPlaybackState == STATE_LIVE_STREAM_PREPARING
                || mPlaybackState == STATE_LIVE_STREAM_BUFFERING
                || mPlaybackState == STATE_LIVE_STREAM_PLAYING;
    }

    /**
     * Used by the call listeners and the focus-gain path to decide whether there is playback to
     * pause or resume.
     */
    public boolean isPlaying() {
        return isLiveStreamPlaying() || isPrerollPlaying();
    }

    /**
     * Acts only while a preroll is buffering or playing: the player is stopped and the live stream
     * requested. The type is reset to live by playLiveStream, because mVastUrl is null for these
     * prerolls.
     */
    public void stopPreroll() {
        if (mPlaybackState == STATE_PREROLL_BUFFERING
                || mPlaybackState == STATE_PREROLL_PLAYING) {
            if (mPlayer != null) {
                AppLogger.i("stopPreroll");
                mPlayer.stop();
            }
            requestLiveStream();
        }
    }

    /**
     * Returns zero when there is no player; the position getters below do the same.
     */
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDurationInt();
        }
        return 0;
    }

    public long getCurrentPositionLong() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getBufferedPosition() {
        if (mPlayer != null) {
            return mPlayer.getBufferedPosition();
        }
        return 0;
    }



    public int getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Stores the key and the preroll choice even when the key is empty, but only a non-empty key
     * starts playback.
     */
    public void startLiveStreamService(String key, boolean shouldPlayPreroll) {
        mChannelKey = key;
        mShouldPlayPreroll = shouldPlayPreroll;
        if (!TextUtils.isEmpty(mChannelKey)) {

            playChannel(mChannelKey);

        }
    }

    /**
     * No preroll is played here: without the main activity there is none, and the main activity
     * plays its prerolls itself (PrerollAdManager).
     */
    public void startLiveStreamService() {
        // Replays the stored key with prerolls turned off; nothing happens when no key has been
        // stored.
        if (!TextUtils.isEmpty(mChannelKey)) {
            mShouldPlayPreroll = false;
            playChannel(mChannelKey);
        }
    }

    /**
     * Appends six tracking query parameters. Uri.Builder encodes each value. The hardware value
     * joins maker and model and turns spaces into underscores, so "Maker" and "Tab X1" give
     * "Maker_Tab_X1"; a release "13" gives osVersion "Android13".
     */
    private Uri addStreamTrackingParams(String mUriString) {

        String token = CheckingManager.getInstance().getAppToken();

        String hardware = (Build.MANUFACTURER + "_" + Build.MODEL).replace(" ", "_");
        String network = NetworkUtils.getActiveNetworkTypeName(this.mContext);

        return Uri.parse(mUriString).buildUpon()
                .appendQueryParameter(
                        "appVersion",
                        "2.8.31")
                .appendQueryParameter(
                        "appID",
                        String.valueOf(2001))
                .appendQueryParameter(
                        "uuid",
                        token)
                .appendQueryParameter(
                        "hardware",
                        hardware)
                .appendQueryParameter(
                        "osVersion",
                        "Android" + Build.VERSION.RELEASE)
                .appendQueryParameter(
                        "network",
                        network)
                .build();
    }

    /**
     * On a cached background thread, maps the current channel key to a single entry: "am864" with
     * no timetable, "881" or "hd881" to key "881" with current timetable 1, "903" or "hd903" to
     * "903" with timetable 2, any other key to "" with none. onSuccess walks the entries, skips
     * null timetables and reads each program name.
     */
    private void doTrackingLive() {

        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<HashMap<String, Timetable>>() {
            @Override
            public HashMap<String, Timetable> doInBackground() {

                HashMap<String, Timetable> timetableHashMap = new HashMap<>();

                // The hd variants share their base channel's key and timetable.
                switch (mChannelKey) {
                    case "am864":
                        timetableHashMap.put("am864", null);
                        break;
                    case "881":
                    case "hd881":
                        Timetable timetable881 = TimeTableManager.getInstance().getCurrentTimetable(1);
                        timetableHashMap.put("881", timetable881);
                        break;
                    case "903":
                    case "hd903":
                        Timetable timetable903 = TimeTableManager.getInstance().getCurrentTimetable(2);
                        timetableHashMap.put("903", timetable903);
                        break;
                    default:
                        timetableHashMap.put("", null);
                        break;
                }

                return timetableHashMap;
            }

            @Override
            public void onSuccess(HashMap<String, Timetable> timetableHashMap) {

                Iterator iterator = timetableHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();

                    Timetable timetable = (Timetable) pair.getValue();

                    if (timetable == null) {
                        continue;
                    }

                    String programName = timetable.getProgramName();

                }
            }
        });

    }

    /**
     * Maps player states to preroll or live codes by mPlaybackType. READY on the live stream
     * resets the retry count and the channel-error flag. ENDED moves a preroll on to the live
     * stream, while ENDED of a live stream is ignored; IDLE is only logged.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                AppLogger.i("%s: onPlaybackStateChanged, changed state to %s", TAG, "ExoPlayer.STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:
                AppLogger.i("%s: onPlaybackStateChanged, changed state to %s", TAG, "ExoPlayer.STATE_BUFFERING");
                if (mPlaybackType == TYPE_PREROLL) {
                    setPlaybackState(STATE_PREROLL_BUFFERING);
                } else {
                    setPlaybackState(STATE_LIVE_STREAM_BUFFERING);
                }
                break;
            case Player.STATE_READY:
                AppLogger.i("%s: onPlaybackStateChanged, changed state to %s", TAG, "ExoPlayer.STATE_READY");
                if (mPlaybackType == TYPE_PREROLL) {
                    setPlaybackState(STATE_PREROLL_PLAYING);
                } else {
                    setPlaybackState(STATE_LIVE_STREAM_PLAYING);
                    mRetryCount = 0;
                    isChannelError = false;
                }
                break;
            case Player.STATE_ENDED:
                AppLogger.i("%s: onPlaybackStateChanged, changed state to %s", TAG, "ExoPlayer.STATE_ENDED");
                if (mPlaybackType == TYPE_PREROLL) {
                    setPlaybackState(STATE_PREROLL_ENDED);
                    requestLiveStream();
                }
                break;
            default:
                AppLogger.i("%s: onPlaybackStateChanged, changed state to %s", TAG, "UNKNOWN_STATE");
                break;
        }
    }

    /**
     * Logs the play-when-ready change and its reason; playback state is not changed here.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
        String reasonStr = "UNKNOWN_REASON";
        switch (reason) {
            case Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST:
                reasonStr = "PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS:
                reasonStr = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY:
                reasonStr = "PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE:
                reasonStr = "PLAY_WHEN_READY_CHANGE_REASON_REMOTE";
                break;
            case Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM:
                reasonStr = "PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM";
                break;
        }
        AppLogger.i("%s: onPlayWhenReadyChanged, playWhenReady = %s, reasonString = %s", TAG, playWhenReady, reasonStr);
    }

    /**
     * Unwraps the underlying cause for source, renderer and unexpected errors; remote and unknown
     * types log the wrapper itself. A failing preroll is abandoned for the live stream, and a
     * failing stream is retried.
     */
    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        String type = "TYPE_UNKNOWN";
        Throwable e = error;
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                type = "TYPE_SOURCE";
                e = error.getSourceException();
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                type = "TYPE_RENDERER";
                e = error.getRendererException();
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                type = "TYPE_UNEXPECTED";
                e = error.getUnexpectedException();
                break;
            case ExoPlaybackException.TYPE_REMOTE:
                type = "TYPE_REMOTE";
                break;
        }
        AppLogger.e("%s: onPlayerError, error type = %s", TAG, type);
        logPlaybackException(e);
        if (mPlaybackType == TYPE_PREROLL) {
            setPlaybackState(STATE_PREROLL_ENDED);
            requestLiveStream();
        } else {
            doRetry();
        }
    }

    /**
     * Retries every 3000 ms. The fifth consecutive failure also shows notification type 4.
     * Failures 1 to 100 retry, and the 101st shows a toast and stops with an error, removing the
     * notification. The counter returns to zero on READY or through relaxResource inside that
     * stop, so a later start begins again at one.
     */
    private void doRetry() {
        mRetryCount++;
        if (mRetryCount > 100) {
            ToastUtils.showLong(2131952255);
            AppLogger.i("%s: max retry count %d times reached", TAG, 100);
            stopLiveStream(true, true);
            return;
        }
        AppLogger.i("%s: onPlayerError doRetry = %d", TAG, mRetryCount);
        if (mRetryCount == 5) {
            updateNotification(4);
        }
        mHandler.postDelayed(this::requestLiveStream, 3000);
    }


}
