/*
 * Builds the playback stack in dependency order. A process-wide bandwidth meter observes transfers
 * from the HTTP data source. That source is wrapped in a DefaultDataSource so local and other
 * non-HTTP URIs also resolve. A media source factory sits on top, and the player is built on that.
 * Each function takes the previous one's result, so they must be called in that sequence.
 */
package cn.pritanor.android.di

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

object ExoPlayerModule {

    /**
     * getSingletonInstance returns one meter per process, so bandwidth estimates are shared by all
     * players.
     */
    @UnstableApi
    fun provideBandwidthMeter(
        context: Context
    ): BandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)

    /**
     * Every HTTP request carries the fixed user agent. The transfer listener lets the meter
     * measure throughput from real downloads.
     */
    @UnstableApi
    fun provideDataSourceFactory(
        context: Context,
        bandwidthMeter: BandwidthMeter
    ): DataSource.Factory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory()
            .setUserAgent("HKToolbar_Android/2.8.42")
            .setTransferListener(bandwidthMeter.transferListener)

    )

    @UnstableApi
    fun provideMediaSourceFactory(
        dataSourceFactory: DataSource.Factory
    ): MediaSource.Factory = DefaultMediaSourceFactory(dataSourceFactory)

    /**
     * Seek back and forward move 15000 ms (15 seconds). WAKE_MODE_NETWORK holds wake and Wi-Fi
     * locks during playback. Playback pauses when audio becomes noisy, such as when headphones are
     * unplugged.
     */
    @UnstableApi
    fun provideExoPlayerCrVideo(
        context: Context,
        mediaSourceFactory: MediaSource.Factory
    ): Player {
        return ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(15000)
            .setSeekForwardIncrementMs(15000)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setHandleAudioBecomingNoisy(true)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
    }
}
