/*
 * Wraps one SimpleExoPlayer, created in the constructor, together with OkHttp-backed data-source
 * factories that send a fixed app-version header. Callers bind a PlayerView and optionally an
 * ImaAdsLoader, then call preparePlayback or prepareIMAPlayback; these infer the stream type from
 * the URI and, for ads, wrap the content in an AdsMediaSource. releasePlayer nulls the player,
 * after which the bind and prepare methods do nothing and the null-checked getters return 0.
 */
package cn.pritanor.android.player;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import cn.pritanor.android.R;
import cn.pritanor.android.action.MainActivity;
import cn.pritanor.android.retrofit.common.OkHttpFactory;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import okhttp3.Call;

/**
 * ExoPlayer视频播放器Wrapper
 */
public class ExoMediaPlayer {

    /**
     * Application context, so the wrapper does not hold on to an Activity.
     */
    private final Context mContext;
    private SimpleExoPlayer mPlayer;
    private ImaAdsLoader mImaAdsLoader;
    /**
     * Used for DASH, SmoothStreaming and HLS chunks; the cached factory below serves only
     * progressive files.
     */
    private final DataSource.Factory mDataSourceFactory;
    private final DataSource.Factory mCachedDataSourceFactory;
    private final ExtractorsFactory mExtractorsFactory;
    /**
     * Remembered so releasePlayer can detach the same listener.
     */
    private Player.EventListener mEventListener;

    private PlayerView mPlayerView;
    /**
     * Built lazily on the first ad playback and reused for later ones.
     */
    private MediaSourceFactory mediaSourceFactory;

    /**
     * A null listener is skipped; a non-null one is attached right after the player is created.
     */
    public ExoMediaPlayer(Context context, Player.EventListener listener) {
        this(context);
        if (listener != null) {
            addPlayerEventListener(listener);
        }
    }

    private ExoMediaPlayer(Context context) {
        mContext = context.getApplicationContext();
        mDataSourceFactory = buildDataSourceFactory(true);
        mCachedDataSourceFactory = buildCachedDataSourceFactory(true);
        // Lets constant-bitrate progressive files that carry no seek index still be seeked.
        mExtractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
        initializePlayer();
    }

    /**
     * A null loader is ignored and any loader bound earlier stays in place.
     */
    public void bindImaAdsLoader(ImaAdsLoader imaAdsLoader) {
        if (null == mPlayer) {
            return;
        }
        if (imaAdsLoader != null) {
            imaAdsLoader.setPlayer(mPlayer);
            mImaAdsLoader = imaAdsLoader;
        }
    }

    public void bindPlayerView(PlayerView playerView) {
        if (null == mPlayer) {
            return;
        }
        if (null != playerView) {
            playerView.setPlayer(mPlayer);
            mPlayerView = playerView;
        }
    }

    public long getBufferedPosition() {
        return mPlayer != null ? mPlayer.getBufferedPosition() : 0;
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentWindowIndex() {
        return mPlayer.getCurrentWindowIndex();
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    /**
     * Milliseconds to whole seconds, truncated: 90500 ms gives 90.
     */
    public int getDurationInt() {
        return (int) (getDuration() / 1000L);
    }

    public boolean getPlayWhenReady() {
        return mPlayer.getPlayWhenReady();
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    public int getRendererType(int index) {
        return mPlayer.getRendererType(index);
    }

    public boolean isCurrentWindowSeekable() {
        return mPlayer.isCurrentWindowSeekable();
    }

    /**
     * play() sets play-when-ready first, so playback starts on its own once prepare completes.
     */
    public void prepareIMAPlayback(Uri mediaUri, Uri adTagUri) {
        if (null != mPlayer) {
            // Despite its name this is the content source; the ads wrap it in
            // createAdsMediaSource.
            MediaSource prerollSource = buildMediaSource(mediaUri);
            mPlayer.play();
            MediaSource mediaSource = createAdsMediaSource(prerollSource, adTagUri);
            mPlayer.setMediaSource(mediaSource);
            mPlayer.prepare();
        }
    }

    public void preparePlayback(Uri mediaUri) {
        if (null != mPlayer) {
            MediaSource mediaSource = buildMediaSource(mediaUri);
            mPlayer.play();
            mPlayer.setMediaSource(mediaSource);
            mPlayer.prepare();
        }
    }

    /**
     * The loader stays referenced after release.
     */
    public void releaseImaAdsLoader() {
        if (mImaAdsLoader != null) {
            mImaAdsLoader.release();
        }
    }

    /**
     * The listener is removed before release while the player still exists; nulling the field
     * turns later calls into no-ops.
     */
    public void releasePlayer() {
        if (mPlayer != null) {
            removePlayerEventListener();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void seekTo(int windowIndex, long positionMs) {
        mPlayer.seekTo(windowIndex, positionMs);
    }

    /**
     * Mute maps to volume 0, unmute to full volume 1.
     */
    public void setMute(boolean isMute) {
        setVolume(isMute ? 0f : 1f);
    }

    /**
     * 设置播放器音量
     *
     * @param volume 音量
     */
    public void setVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume);
        }
    }

    /**
     * 停止播放视频
     */
    public void stop() {
        // 释放广告播放
        releaseImaAdsLoader();
        // 停止播放视频
        if (mPlayer != null) {
            // Unlike releasePlayer, stop keeps the player so it can be prepared again.
            mPlayer.stop();
        }
    }

    /**
     * Only one listener is tracked in the field; it is attached only when a player exists.
     */
    private void addPlayerEventListener(Player.EventListener eventListener) {
        if (null != mPlayer) {
            this.mEventListener = eventListener;
            mPlayer.addListener(mEventListener);
        }
    }

    private DataSource.Factory buildCachedDataSourceFactory(boolean useBandwidthMeter) {
        return buildFactory(useBandwidthMeter, OkHttpFactory.getCachedPlayerClient());
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildFactory(useBandwidthMeter, OkHttpFactory.getPlayerClient());
    }

    /**
     * Both factories share the bandwidth-meter singleton, and the same fixed string is sent as
     * User-Agent and as the App-Version header.
     */
    private DataSource.Factory buildFactory(boolean useBandwidthMeter, Call.Factory client) {
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter
                ? DefaultBandwidthMeter.getSingletonInstance(mContext) : null;
        HttpDataSource.BaseFactory httpDataFactory = new OkHttpDataSourceFactory(client, "HKToolbar_Android/2.8.31", bandwidthMeter);
        // App Version
        httpDataFactory.getDefaultRequestProperties().set("App-Version", "HKToolbar_Android/2.8.31");
        // DefaultDataSourceFactory serves local schemes such as file, asset or content itself and
        // passes http(s) to the OkHttp factory.
        return new DefaultDataSourceFactory(mContext, bandwidthMeter, httpDataFactory);
    }

    private MediaSource buildMediaSource(Uri mediaUri) {
        return buildMediaSource(mediaUri, null);
    }

    /**
     * 创建带IMA广告的MediaSource
     *
     * @param mediaSource 视频内容
     * @param adTagUri    广告Tag地址
     * @return the ads media source
     */
    private AdsMediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) {
        // The factory is built only when MainActivity.instance is non-null at call time; otherwise
        // the next call tries again. It also relies on bindPlayerView having set mPlayerView.
        if (null == mediaSourceFactory) {
            MainActivity context = MainActivity.instance;
            if (null != context) {
                // The main activity's player view is media3's; the view passed earlier to
                // bindPlayerView stays.
                DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, StringUtils.getString(R.string.app_name)));
                mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                        .setAdsLoaderProvider(unusedAdTagUri -> mImaAdsLoader)
                        .setAdViewProvider(mPlayerView);
                mPlayerView.setPlayer(mPlayer);
            }
        }
        // The DataSpec of the ad tag identifies the ads request; the bound PlayerView supplies the
        // overlay for ad UI.
        return new AdsMediaSource(mediaSource, new DataSpec(adTagUri), adTagUri, mediaSourceFactory, mImaAdsLoader, mPlayerView);
    }

    /**
     * 初始化ExoPlayer
     */
    private void initializePlayer() {
        mPlayer = new SimpleExoPlayer.Builder(mContext).build();
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                // The manifest is loaded through a fresh factory without a bandwidth meter, while
                // chunks go through the meter-backed factory.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mDataSourceFactory), buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                // Chunkless preparation lets HLS prepare from playlist data alone when it declares
                // the formats, without downloading segments first.
                return new HlsMediaSource.Factory(mDataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                // Only progressive files go through the cached OkHttp client, using the
                // constant-bitrate extractors from the constructor.
                return new ProgressiveMediaSource.Factory(mCachedDataSourceFactory, mExtractorsFactory).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // Thrown out of preparePlayback or prepareIMAPlayback to the caller; nothing in
                // this class catches it.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void removePlayerEventListener() {
        // Both checks are needed: the player may already be released, or no listener was ever
        // added.
        if (null != mPlayer && null != mEventListener) {
            mPlayer.removeListener(mEventListener);
        }
    }
}
