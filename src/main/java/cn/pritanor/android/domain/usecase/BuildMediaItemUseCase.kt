/*
 * Builds a Media3 MediaItem for a live channel: the channel key becomes a resolvable URL, the
 * channel name and icon become metadata, and an optional preroll ad becomes the item's ads
 * configuration. The public invoke fills a private builder with live-stream settings: no cache key
 * and the M3U8 MIME type.
 */
package cn.pritanor.android.domain.usecase

import android.net.Uri
import androidx.annotation.OptIn
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.PrerollAd
import cn.pritanor.android.data.model.PrerollAdType
import cn.pritanor.android.player.PlaybackUrlResolver

class BuildMediaItemUseCase(
    private val getChannelIconDrawableUriUseCase: GetChannelIconDrawableUriUseCase,
) {
    /**
     * The subtitle is written both as subtitle and as artist, and a null cache key or MIME type
     * leaves those fields unset.
     */
    @OptIn(UnstableApi::class)
    private fun buildMediaItem(
        resolvableUrl: String,
        metadataTitle: String,
        metadataSubtitle: String,
        metadataArtworkUri: Uri? = null,
        cacheKey: String? = null,
        mimeType: String? = null,
        prerollAd: PrerollAd? = null,
    ): MediaItem =
        MediaItem.Builder()
            .setUri(resolvableUrl.toUri())
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(metadataTitle)
                    .setSubtitle(metadataSubtitle)
                    .setArtworkUri(metadataArtworkUri)
                    .setArtist(metadataSubtitle)
                    .build(),
            )
            .setCustomCacheKey(cacheKey)
            .setMimeType(mimeType)
            .setAdsConfiguration(
                prerollAd?.let {
                    // Picks the URL field that matches the ad type; any other type yields no URL.
                    val adUrl = when (prerollAd.adType) {
                        PrerollAdType.AUDIO -> prerollAd.audioUrl
                        PrerollAdType.VIDEO -> prerollAd.videoUrl
                        PrerollAdType.VAST -> prerollAd.vastUrl
                        else -> null
                    }
                    // A null URL, from an unmatched type or from an empty field for that type,
                    // leaves the item with no ads configuration, the same as a null preroll ad.
                    if (adUrl != null) {
                        MediaItem.AdsConfiguration.Builder(adUrl.toUri()).build()
                    } else {
                        null
                    }
                },
            )
            .build()

    /**
     * Live channels get an empty subtitle, so the artist is empty too; the artwork URI comes from
     * the channel icon lookup by channel id.
     */
    operator fun invoke(
        channel: Channel,
        prerollAd: PrerollAd?,
    ): MediaItem =
        buildMediaItem(
            resolvableUrl = PlaybackUrlResolver.resolvableUrlForLive(channel.channelKey),
            metadataTitle = channel.channelName,
            metadataSubtitle = "",
            metadataArtworkUri = getChannelIconDrawableUriUseCase(channel.channelId),
            cacheKey = null,
            mimeType = MimeTypes.APPLICATION_M3U8,
            prerollAd = prerollAd,
        )
}
