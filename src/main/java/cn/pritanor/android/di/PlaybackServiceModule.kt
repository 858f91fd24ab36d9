/*
 * Assembles the Media3 playback pipeline, from the player's OkHttpClient up to the ExoPlayer.
 * DefaultDataSource serves non-HTTP URIs itself and hands HTTP ones to the OkHttp data source.
 * ResolvingDataSource wraps it so PlaybackUrlResolver can rewrite each request before it opens.
 * DefaultMediaSourceFactory adds the custom load error policy and local ad insertion on top, and
 * it is handed to the player.
 */
package cn.pritanor.android.di

import android.content.Context

import androidx.annotation.OptIn
import androidx.media3.common.AdViewProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader

import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource
import cn.pritanor.android.player.CustomLoadErrorHandlingPolicy
import cn.pritanor.android.player.ExtendedAnalyticsCollector
import cn.pritanor.android.player.PlaybackUrlResolver

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

import okhttp3.OkHttpClient

@OptIn(UnstableApi::class)
object PlaybackServiceModule {
    fun provideAudioAttributes(): AudioAttributes = AudioAttributes.DEFAULT

    fun provideExoPlayer(
        context: Context,
        audioAttributes: AudioAttributes,
        mediaSourceFactory: MediaSource.Factory,
        settingsLocalDataSource: SettingsLocalDataSource,
        analyticsCollector: ExtendedAnalyticsCollector
    ): ExoPlayer {
        // runBlocking blocks the calling thread until the settings flow emits once; the value is
        // read only here, so a later change does not reach an already built player.
        val shouldHandleOverlap = runBlocking { settingsLocalDataSource.shouldHandleOverlapStream.first() }
        // Seeks go 15 s back and 30 s forward. Passing the setting as the audio focus flag makes
        // the player manage audio focus only when it is true. The network wake mode keeps wake and
        // Wi-Fi locks while playing.
        return ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(15000)
            .setSeekForwardIncrementMs(30000)
            .setPauseAtEndOfMediaItems(true)
            .setAudioAttributes(audioAttributes, shouldHandleOverlap)
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setMediaSourceFactory(mediaSourceFactory)
            .setAnalyticsCollector(analyticsCollector)
            .build()
    }

    fun provideHttpDataSourceFactory(
        okHttpClient: OkHttpClient
    ): HttpDataSource.Factory = OkHttpDataSource.Factory(okHttpClient)

    fun provideMediaSourceFactory(
        dataSourceFactory: ResolvingDataSource.Factory,
        loadErrorHandlingPolicy: CustomLoadErrorHandlingPolicy,
        adsLoaderProvider: AdsLoader.Provider,
        adViewProvider: AdViewProvider
    ): MediaSource.Factory = DefaultMediaSourceFactory(dataSourceFactory)
        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        .setLocalAdInsertionComponents(adsLoaderProvider, adViewProvider)

    fun provideResolvingDataSourceFactory(
        upstreamFactory: DataSource.Factory,
        resolver: PlaybackUrlResolver
    ): ResolvingDataSource.Factory = ResolvingDataSource.Factory(upstreamFactory, resolver)

    fun provideUpstreamFactory(
        context: Context,
        dataSourceFactory: HttpDataSource.Factory
    ): DataSource.Factory = DefaultDataSource.Factory(context, dataSourceFactory)
}
