/*
 * Turns a channel's icon drawable into an android.resource Uri of the form package/type/entry, for
 * callers that take a Uri rather than a resource id. Channels without an icon give null.
 */
package cn.pritanor.android.domain.usecase

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

class GetChannelIconDrawableUriUseCase(
    private val context: Context,
    private val getChannelIconDrawableResUseCase: GetChannelIconDrawableResUseCase
) {
    operator fun invoke(channelId: Int): Uri? =
        getChannelIconDrawableResUseCase(channelId)?.let { resId ->
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.resources.getResourcePackageName(resId))
                .appendPath(context.resources.getResourceTypeName(resId))
                .appendPath(context.resources.getResourceEntryName(resId))
                .build()
        }
}
