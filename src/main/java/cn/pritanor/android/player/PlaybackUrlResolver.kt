package cn.pritanor.android.player

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import cn.pritanor.android.data.repository.AppTokenRepository
import cn.pritanor.android.data.repository.ChannelRepository
import cn.pritanor.android.data.repository.ServerTimeRepository
import cn.pritanor.android.extension.randomString
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class PlaybackUrlResolver(
    private val channelRepository: ChannelRepository,
    private val serverTimeRepository: ServerTimeRepository,
    private val appTokenRepository: AppTokenRepository,
) : ResolvingDataSource.Resolver {
    companion object {
        fun resolvableUrlForLive(channelKey: String): String {
            return "playbackurlresolver://live/$channelKey"
        }
    }

    sealed interface PlaybackUri {
        data class Live(val channelKey: String) : PlaybackUri
    }

    private fun parsePlaybackUri(uri: Uri): PlaybackUri? {
        return when (uri.host) {
            "live" -> {
                // A live URI with no path has no key, so this yields null, which resolveDataSpec
                // turns into an exception.
                val channelKey = uri.pathSegments.firstOrNull()
                if (channelKey != null) {
                    PlaybackUri.Live(channelKey)
                } else {
                    null
                }
            }
            else -> {
                Timber.e("unknown playback type = ${uri.host}")
                null
            }
        }
    }

    private external fun t(): String
    /**
     * Computed on first access only, then reused for every resolution.
     */
    private val appKey: String by lazy {
         t()
    }

    @OptIn(UnstableApi::class)
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        // Non-placeholder URIs, such as plain https streams, are returned unchanged.
        if (dataSpec.uri.scheme != "playbackurlresolver") {
            return dataSpec
        }
        val playbackUrl = parsePlaybackUri(dataSpec.uri) ?: throw Exception("failed to resolve uri: ${dataSpec.uri}")
        return runBlocking {
            when (playbackUrl) {
                is PlaybackUri.Live -> {
                    // A missing stream URL fails the load with an exception.
                    val streamUrl = channelRepository.getStreamUrl(playbackUrl.channelKey) ?: throw Exception("failed to get streamUrl of channelKey = ${playbackUrl.channelKey}")
                    // Any existing query is dropped, so baseUrl has no query and only the
                    // parameters appended below are sent.
                    val streamUrlObj = Uri.parse(streamUrl).buildUpon()
                        .clearQuery()

                    val baseUrl = streamUrlObj.build().toString()
                    val now = serverTimeRepository.getCurrentTime()
                    val randomString = String.randomString(10)

                    // The exact randomString and now passed here are also appended below as r and
                    // t.
                    val c = cs(baseUrl, now, randomString, appKey)

                    val liveUriObject = streamUrlObj
                        .appendQueryParameter("r", randomString)
                        .appendQueryParameter("t", now.toString())
                        .appendQueryParameter("c", c)
                        .appendDebugParams(appTokenRepository.getAppToken())
                        .build()
                        .apply {
                            // The query carries the app token and signature, so it is left out of the log
                            Timber.i("live url: ${buildUpon().clearQuery().build()}")
                        }
                    // Only the URI is replaced; the rest of dataSpec is kept.
                    dataSpec.withUri(liveUriObject)
                }
            }
        }
    }

    private external fun cs(streamUrl: String, now: Long, randomString: String, appKey: String): String
}
