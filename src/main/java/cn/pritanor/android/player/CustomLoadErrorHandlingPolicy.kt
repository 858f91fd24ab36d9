/*
 * Gives connection-level failures a fixed delay, while the retry count goes to the parent
 * constructor. With these values, a stream that keeps failing waits roughly twenty seconds in
 * total before the error reaches the player.
 */
package cn.pritanor.android.player

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * A live stream keeps retrying connection failures, every RETRY_DELAY_MS up to MAX_RETRY_COUNT
 * times, before playback fails; HTTP status errors are handled as by the default policy.
 */
@OptIn(UnstableApi::class)
class CustomLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy(MAX_RETRY_COUNT) {

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val exception = loadErrorInfo.exception
        // InvalidResponseCodeException is itself an HttpDataSourceException, so it has to be
        // excluded here to leave HTTP status errors to the default rule.
        return if (exception is HttpDataSource.HttpDataSourceException &&
            exception !is HttpDataSource.InvalidResponseCodeException
        ) {
            RETRY_DELAY_MS
        } else {
            super.getRetryDelayMsFor(loadErrorInfo)
        }
    }

    companion object {
        const val MAX_RETRY_COUNT = 10
        const val RETRY_DELAY_MS = 2_000L
    }
}
