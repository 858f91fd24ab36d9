/*
 * Turns a Media3 playback error into the pair the player UI shows: the original error code and a
 * localized text. Network connection failures and timeouts get the network string, and every other
 * code gets the server string.
 */
package cn.pritanor.android.ui.articledetail.media

import android.content.Context
import android.util.Pair
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.PlaybackException
import cn.pritanor.android.R

class PlayerErrorMessageProvider(private val context: Context) :
    ErrorMessageProvider<PlaybackException> {
    override fun getErrorMessage(throwable: PlaybackException): Pair<Int, String> {
        val errorString: String =
            when (throwable.errorCode) {
                // Only these two codes count as network problems, so any new code falls to the
                // server message until it is added here.
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                    context.getString(R.string.exo_error_network)
                }

                else -> {
                    context.getString(R.string.exo_error_server)
                }
            }
        // The error code is passed through unchanged, which lets callers tell codes apart even
        // when several share one message.
        return Pair(throwable.errorCode, errorString)
    }
}
